/*
 * Stores the sedentary-reminder setting: an on/off flag, an interval length and a start and end
 * time as hour and minute ints. Like the do-not-disturb model, it only holds values; the setters
 * accept any int, so callers must keep the interval positive, the hours within 0–23 and the
 * minutes within 0–59, and must decide what an end earlier than the start means.
 */
package com.belnono.itech.model;

/**
 * The reminder to stand up after sitting too long. duration is in minutes.
 */
public class SedentarinessModel {

    /**
     * Null until an id is assigned.
     */
    private Long _id;
    /**
     * Read through isOpenSedentariness() and written through setOpenSedentariness().
     */
    private boolean isOpenSedentariness;
    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    private int duration;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * The no-arg form leaves the reminder off, with duration and all times 0.
     */
    public SedentarinessModel() {
    }

    /**
     * The int parameters come in the order duration, start hour, start minute, end hour, end
     * minute, so the compiler cannot catch two swapped arguments.
     */
    public SedentarinessModel(Long _id, boolean isOpenSedentariness, int duration, int startHour, int startMinute, int endHour, int endMinute) {
        this._id = _id;
        this.isOpenSedentariness = isOpenSedentariness;
        this.duration = duration;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean isOpenSedentariness() {
        return isOpenSedentariness;
    }

    public void setOpenSedentariness(boolean isOpenSedentariness) {
        this.isOpenSedentariness = isOpenSedentariness;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * Prints every field, including duration.
     */
    @Override
    public String toString() {
        return "SedentarinessModel{" +
                "_id=" + _id +
                ", isOpenSedentariness=" + isOpenSedentariness +
                ", duration=" + duration +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}

/*
 * Stores the on/off switch for the do-not-disturb period and its start and end as separate hour
 * and minute ints. The class only holds values: it neither validates them nor compares start with
 * end, so a period that wraps past midnight, such as 22:00 to 07:00, is stored as given and left
 * for callers to interpret.
 */
package com.belnono.itech.model;

/**
 * The "do not disturb" period, in 24-hour time.
 */
public class DisturbanceModel {

    /**
     * Nullable until an id is assigned.
     */
    private Long _id;
    /**
     * The getter is isOpenDisturbanceModel() and the setter setOpenDisturbanceModel(), both
     * without the field's "is" prefix.
     */
    private boolean isOpenDisturbanceModel;
    /**
     * No range check; any int is accepted for the hours and minutes.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * With the no-arg form the period is off and every time is 0.
     */
    public DisturbanceModel() {
    }

    public DisturbanceModel(Long _id, boolean isOpenDisturbanceModel, int startHour, int startMinute, int endHour, int endMinute) {
        this._id = _id;
        this.isOpenDisturbanceModel = isOpenDisturbanceModel;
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

    public boolean isOpenDisturbanceModel() {
        return isOpenDisturbanceModel;
    }

    public void setOpenDisturbanceModel(boolean isOpenDisturbanceModel) {
        this.isOpenDisturbanceModel = isOpenDisturbanceModel;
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
     * Prints all six fields, including the on/off flag.
     */
    @Override
    public String toString() {
        return "DisturbanceModel{" +
                "_id=" + _id +
                ", isOpenDisturbanceModel=" + isOpenDisturbanceModel +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}

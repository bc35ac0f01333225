/*
 * Holds one heart-rate record: a nullable id, a MAC-address string, a millisecond timestamp with a
 * separate time string, and three int rates. It is a plain holder: the constructors and setters
 * store values as given, and nothing checks that min_hr ≤ avg_hr ≤ max_hr.
 */
package com.belnono.itech.model;

/**
 * One heart-rate record: the highest, lowest and average rate measured in one minute.
 */
public class DBModel {

    /**
     * Boxed Long so a record can exist with no id yet.
     */
    private Long _id;
    private String macAddress;
    private long timeInMillis;
    private String measureTime;
    private int max_hr;
    private int min_hr;
    private int avg_hr;

    /**
     * Leaves the id and strings null and all numbers 0.
     */
    public DBModel() {
    }

    /**
     * Parameter order is id, address, timestamp, time string, then max, min and average rate;
     * swapping two int arguments compiles silently.
     */
    public DBModel(Long _id, String macAddress, long timeInMillis, String measureTime, int max_hr, int min_hr, int avg_hr) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.max_hr = max_hr;
        this.min_hr = min_hr;
        this.avg_hr = avg_hr;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    public int getMin_hr() {
        return min_hr;
    }

    public void setMin_hr(int min_hr) {
        this.min_hr = min_hr;
    }

    public int getAvg_hr() {
        return avg_hr;
    }

    public void setAvg_hr(int avg_hr) {
        this.avg_hr = avg_hr;
    }

    /**
     * Prints every field, with the two string values in single quotes.
     */
    @Override
    public String toString() {
        return "DBModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", max_hr=" + max_hr +
                ", min_hr=" + min_hr +
                ", avg_hr=" + avg_hr +
                '}';
    }
}

/*
 * Data holder for one water-log entry, filled by either constructor or by the setters, read back
 * through getters and printed by toString. The moment is stored twice, as epoch milliseconds and
 * as text, and nothing here keeps the two in step.
 */
package com.belnono.itech.model;

/**
 * Cups of water logged in one minute.
 */
public class WaterModel {

    /**
     * A nullable Long, so an entry can exist before it has an id.
     */
    private Long _id;
    private String macAddress;
    /**
     * Each setter changes only its own field, so timeInMillis and measureTime must be set
     * together.
     */
    private long timeInMillis;
    private String measureTime;
    /**
     * Whole cups only. The no-argument constructor leaves it at 0.
     */
    private int waterCount;

    public WaterModel() {
    }

    public WaterModel(Long _id, String macAddress, long timeInMillis, String measureTime, int waterCount) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.waterCount = waterCount;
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

    public int getWaterCount() {
        return waterCount;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }

    @Override
    public String toString() {
        return "WaterModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", waterCount=" + waterCount +
                '}';
    }
}

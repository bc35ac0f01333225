/*
 * Data holder for one weight entry tied to a user id and a device address, filled by either
 * constructor or by the setters and printed by toString. The moment is kept both as epoch
 * milliseconds and as measureTime text, and no method checks that they agree.
 */
package com.belnono.itech.model;

/**
 * One weight entry, in lbs.
 */
public class WeightModel {

    private Long _id;
    /**
     * A String, unlike the Long _id of UserInfo; no conversion between the two happens here.
     */
    private String userId;
    private String macAddress;
    /**
     * timeInMillis and measureTime change independently, so callers must update both together.
     */
    private long timeInMillis;
    private String measureTime;
    /**
     * An int, so any fraction of a pound is dropped before it reaches this field. For example,
     * 150.7 stored through a cast becomes 150.
     */
    private int weight;

    public WeightModel() {
    }

    public WeightModel(Long _id, String userId, String macAddress, long timeInMillis, String measureTime, int weight) {
        this._id = _id;
        this.userId = userId;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.weight = weight;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightModel{" +
                "_id=" + _id +
                ", userId='" + userId + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", weight=" + weight +
                '}';
    }
}

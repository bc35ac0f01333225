/*
 * Carries one exercise record: a nullable Long id, a MAC address string, a start time both as a
 * long and as a text measure time, and int figures for type, duration, steps, distance, calories
 * and the highest and lowest heart rate. A record can be filled at once through the
 * eleven-argument constructor or built empty and filled with setters. No value is checked or
 * derived from another, and units are not fixed in this class.
 */
package com.belnono.itech.model;

public class SportDataModel {

    /**
     * _id is a boxed Long rather than a long, so it can hold null, which is what the empty
     * constructor leaves it as.
     */
    private Long _id;
    private String macAddress;
    /**
     * start_timeInMillis and measureTime are set independently, so nothing keeps the text form
     * matching the numeric one.
     */
    private long start_timeInMillis;
    private String measureTime;
    private int sport_type;//运动类型
    private int sport_duration;//运动持续时间
    private int step;//步数
    private int distance;//距离
    private int cal;//卡路里
    /**
     * max_hr and min_hr are not compared, so a caller could store a maximum below the minimum.
     */
    private int max_hr;//最大心率
    private int min_hr;//最小心率

    /**
     * Arguments are assigned strictly by position; the seven trailing parameters are all int, so
     * swapping two of them, such as step and distance, still compiles and silently stores the
     * values in the wrong fields.
     */
    public SportDataModel(Long _id, String macAddress, long start_timeInMillis, String measureTime, int sport_type, int sport_duration, int step, int distance, int cal, int max_hr, int min_hr) {
        this._id = _id;
        this.macAddress = macAddress;
        this.start_timeInMillis = start_timeInMillis;
        this.measureTime = measureTime;
        this.sport_type = sport_type;
        this.sport_duration = sport_duration;
        this.step = step;
        this.distance = distance;
        this.cal = cal;
        this.max_hr = max_hr;
        this.min_hr = min_hr;
    }

    /**
     * Leaves _id, macAddress and measureTime null and every numeric field zero.
     */
    public SportDataModel() {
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

    public long getStart_timeInMillis() {
        return start_timeInMillis;
    }

    public void setStart_timeInMillis(long start_timeInMillis) {
        this.start_timeInMillis = start_timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getSport_duration() {
        return sport_duration;
    }

    public void setSport_duration(int sport_duration) {
        this.sport_duration = sport_duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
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

    @Override
    public String toString() {
        // String fields print in quotes, showing 'null' when unset, and a null _id prints as null.
        return "SportDataModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", start_timeInMillis=" + start_timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", sport_type=" + sport_type +
                ", sport_duration=" + sport_duration +
                ", step=" + step +
                ", distance=" + distance +
                ", cal=" + cal +
                ", max_hr=" + max_hr +
                ", min_hr=" + min_hr +
                '}';
    }
}

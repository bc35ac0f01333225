/*
 * Holds one record that mixes step fields (steps, distance, calories, run steps) with sleep fields
 * (total and deep sleep time, quality, wake count), plus an id, MAC address, a timestamp in
 * numeric and text form, and an int data_type. The class never reads data_type, so which group of
 * fields is meaningful for a given record is left to callers. It is filled either by the
 * thirteen-argument constructor or by setters after the empty constructor, and stores every value
 * as given.
 */
package com.belnono.itech.model;

public class StepAndSleepModel {

    private Long _id;
    private String macAddress;
    private long timeInMillis;
    private String measureTime;
    /**
     * Setting data_type neither clears nor validates the step or sleep fields; all of them remain
     * stored whatever its value.
     */
    private int data_type;
    private int step;//步数
    private int distance;//距离
    private int cal;//热量
    private int run_step;//跑步步数
    /**
     * Sleep durations are longs while step figures are ints, and deep_sleep_time is not checked
     * against total_sleep_time.
     */
    private long total_sleep_time;//总睡眠时长
    private long deep_sleep_time;//深度睡眠时长
    private int sleep_quality;//睡眠质量
    private int sober_count;//清醒次数

    /**
     * Assignment follows parameter position only; data_type through run_step are five adjacent
     * ints and the two sleep times are adjacent longs, so reordering arguments in a call compiles
     * without error and mixes up the fields.
     */
    public StepAndSleepModel(Long _id, String macAddress, long timeInMillis, String measureTime, int data_type, int step, int distance, int cal, int run_step, long total_sleep_time, long deep_sleep_time, int sleep_quality, int sober_count) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.data_type = data_type;
        this.step = step;
        this.distance = distance;
        this.cal = cal;
        this.run_step = run_step;
        this.total_sleep_time = total_sleep_time;
        this.deep_sleep_time = deep_sleep_time;
        this.sleep_quality = sleep_quality;
        this.sober_count = sober_count;
    }

    /**
     * Leaves _id, macAddress and measureTime null and all numeric fields zero.
     */
    public StepAndSleepModel() {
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

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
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

    public int getRun_step() {
        return run_step;
    }

    public void setRun_step(int run_step) {
        this.run_step = run_step;
    }

    public long getTotal_sleep_time() {
        return total_sleep_time;
    }

    public void setTotal_sleep_time(long total_sleep_time) {
        this.total_sleep_time = total_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public int getSleep_quality() {
        return sleep_quality;
    }

    public void setSleep_quality(int sleep_quality) {
        this.sleep_quality = sleep_quality;
    }

    public int getSober_count() {
        return sober_count;
    }

    public void setSober_count(int sober_count) {
        this.sober_count = sober_count;
    }

    /**
     * _id is boxed, so get_id can return null when the record was built empty or given a null id.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // String fields appear in quotes and show 'null' when unset.
        return "StepAndSleepModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", data_type=" + data_type +
                ", step=" + step +
                ", distance=" + distance +
                ", cal=" + cal +
                ", run_step=" + run_step +
                ", total_sleep_time=" + total_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", sleep_quality=" + sleep_quality +
                ", sober_count=" + sober_count +
                '}';
    }
}

/*
 * Holds one sleep summary as a mutable bean: a start and end time, a score and efficiency with
 * their difference values, total, deep and light sleep durations, two integer-to-integer maps, and
 * resting heart-rate figures. Each of the seventeen private fields has a getter and setter that
 * read or write it directly, with no checks, conversion or derivation between fields. There is no
 * explicit constructor, so the implicit one leaves numbers at zero and the maps and strings null
 * until a caller sets them. toString prints every field for logging.
 */
package com.belnono.itech.model;

import java.util.Map;

public class SleepTempModel {

    /**
     * startTime and endTime are plain longs with no unit or ordering rule here, so nothing stops
     * endTime from being smaller than startTime.
     */
    private long startTime;
    private long endTime;
    /**
     * itemCount is set on its own and is not computed from the size of sleepDatas or hrDatas, so a
     * caller must keep the two in step if it relies on that.
     */
    private int itemCount;
    private int sleep_score;
    private long sleep_time;
    /**
     * The diff fields are stored values, not computed here from sleep_time or sleep_efficient;
     * their sign and scale are whatever the caller passes in.
     */
    private long sleep_time_diff;
    /**
     * Deep and light sleep times are not checked against sleep_time, so their sum may differ from
     * the total.
     */
    private long deep_sleep_time;
    private long light_sleep_time;
    private int sleep_efficient;
    private int sleep_efficient_diff;
    /**
     * Both maps are kept by reference: the setter stores the caller's map and the getter returns
     * that same object, so edits through either side show up in this model.
     */
    private Map<Integer, Integer> sleepDatas;
    private Map<Integer, Integer> hrDatas;
    private int avg_resting_hr;
    /**
     * The two time-of-extreme fields are strings, so their format is fixed by whoever sets them;
     * they stay null until set.
     */
    private String highest_resting_time;
    private int highest_resting_hr;
    private String lowest_resting_hr_time;
    private int lowest_resting_hr;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSleep_score() {
        return sleep_score;
    }

    public void setSleep_score(int sleep_score) {
        this.sleep_score = sleep_score;
    }

    public long getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public long getSleep_time_diff() {
        return sleep_time_diff;
    }

    public void setSleep_time_diff(long sleep_time_diff) {
        this.sleep_time_diff = sleep_time_diff;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public long getLight_sleep_time() {
        return light_sleep_time;
    }

    public void setLight_sleep_time(long light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public int getSleep_efficient() {
        return sleep_efficient;
    }

    public void setSleep_efficient(int sleep_efficient) {
        this.sleep_efficient = sleep_efficient;
    }

    public int getSleep_efficient_diff() {
        return sleep_efficient_diff;
    }

    public void setSleep_efficient_diff(int sleep_efficient_diff) {
        this.sleep_efficient_diff = sleep_efficient_diff;
    }

    public Map<Integer, Integer> getSleepDatas() {
        return sleepDatas;
    }

    public void setSleepDatas(Map<Integer, Integer> sleepDatas) {
        this.sleepDatas = sleepDatas;
    }

    public Map<Integer, Integer> getHrDatas() {
        return hrDatas;
    }

    public void setHrDatas(Map<Integer, Integer> hrDatas) {
        this.hrDatas = hrDatas;
    }

    public int getAvg_resting_hr() {
        return avg_resting_hr;
    }

    public void setAvg_resting_hr(int avg_resting_hr) {
        this.avg_resting_hr = avg_resting_hr;
    }

    public String getHighest_resting_time() {
        return highest_resting_time;
    }

    public void setHighest_resting_time(String highest_resting_time) {
        this.highest_resting_time = highest_resting_time;
    }

    public int getHighest_resting_hr() {
        return highest_resting_hr;
    }

    public void setHighest_resting_hr(int highest_resting_hr) {
        this.highest_resting_hr = highest_resting_hr;
    }

    public String getLowest_resting_hr_time() {
        return lowest_resting_hr_time;
    }

    public void setLowest_resting_hr_time(String lowest_resting_hr_time) {
        this.lowest_resting_hr_time = lowest_resting_hr_time;
    }

    public int getLowest_resting_hr() {
        return lowest_resting_hr;
    }

    public void setLowest_resting_hr(int lowest_resting_hr) {
        this.lowest_resting_hr = lowest_resting_hr;
    }

    @Override
    public String toString() {
        // Null string fields print as 'null' inside the quotes, and the maps print through their
        // own toString, or as null when unset.
        return "SleepTempModel{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", itemCount=" + itemCount +
                ", sleep_score=" + sleep_score +
                ", sleep_time=" + sleep_time +
                ", sleep_time_diff=" + sleep_time_diff +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", sleep_efficient=" + sleep_efficient +
                ", sleep_efficient_diff=" + sleep_efficient_diff +
                ", sleepDatas=" + sleepDatas +
                ", hrDatas=" + hrDatas +
                ", avg_resting_hr=" + avg_resting_hr +
                ", highest_resting_time='" + highest_resting_time + '\'' +
                ", highest_resting_hr=" + highest_resting_hr +
                ", lowest_resting_hr_time='" + lowest_resting_hr_time + '\'' +
                ", lowest_resting_hr=" + lowest_resting_hr +
                '}';
    }
}

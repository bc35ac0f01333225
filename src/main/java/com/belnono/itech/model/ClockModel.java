package com.belnono.itech.model;

import java.io.Serializable;

/**
 * Holds one alarm: an optional database id, type, hour, minute, repeat value, event text, on/off
 * state and a millisecond timestamp. It is Serializable, with a fixed serialVersionUID, so it can
 * be passed in serialized form. The full constructor takes its arguments in the order id, isOpen,
 * type, hour, minute, timeInMillis, repeat, event_content, which differs from the field order, so
 * callers must follow the parameter list. The empty constructor leaves every field at its default.
 */
public class ClockModel implements Serializable {
    /**
     * 用于区分序列号是否一致
     */
    private static final long serialVersionUID = 536871008L;
    /**
     * A boxed Long, so it can be null for an alarm that has no id yet.
     */
    private Long _id;
    private int type;
    private int hour;
    private int minute;
    /**
     * Stored as given; this class does not check the range of hour, minute or repeat.
     */
    private int repeat;
    private String event_content;
    private boolean isOpen; //是否打开闹钟
    private long timeInMillis; //当前时间毫秒数

    public ClockModel(Long _id, boolean isOpen, int type, int hour, int minute, long timeInMillis, int repeat, String event_content) {
        this._id = _id;
        this.isOpen = isOpen;
        this.type = type;
        this.hour = hour;
        this.minute = minute;
        this.timeInMillis = timeInMillis;
        this.repeat = repeat;
        this.event_content = event_content;
    }

    public ClockModel() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    @Override
    public String toString() {
        return "ClockModel{" +
                "_id=" + _id +
                "isOpen=" + isOpen +
                ", type=" + type +
                ", hour=" + hour +
                ", minute=" + minute +
                ", timeInMillis=" + timeInMillis +
                ", repeat=" + repeat +
                ", event_content=" + event_content +
                '}';
    }
}

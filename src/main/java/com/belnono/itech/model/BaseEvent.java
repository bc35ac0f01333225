/*
 * Carries an event kind together with up to two untyped payloads. Each constructor fills only part
 * of the object: one sets the type alone, and the other sets the two payloads and leaves the type
 * null until setEventType is called. Receivers must cast the payloads themselves, because nothing
 * here ties a payload type to an event type.
 */
package com.belnono.itech.model;

/**
 * 事件管理类
 */
public class BaseEvent {
    //事件类型
    public enum EventType {
        //设备连接成功、服务发现、设备断开连接、时间同步完成
        DEVICE_CONNECTED, SERVICES_DISCOVERED, DEVICE_DISCONNECTED, TIME_SYNC_COMPLETED,
        //App下发报警、手表内置闹钟报警、久坐提醒报警、请勿打扰、拍照
        APP_ALERT, CLOCK_ALERT, SEDENTARINESS_ALERT, DISTURBANCE_MODE, TAKE_PHOTO,
        //数据透传指令下发、数据同步
        DATA_DISTRIBUTES, SYNCING_DATA, SYNC_REAL_TIME_DATA, SYNC_CUR_DAY_DATA_FINISH, MEASURE_DATA_FINISH, SELECT_DEVICE_CHANGE,
        //发送OTA数据, 电池电量变化, 手表系统信息
        SEND_OTA_DATA, BATTERY_CHANGE, BAND_INFO,
        //用户资料与目标变化
        UPDATE_HEAD_PORTRAIT, CLEAR_PHONE_DATA, TARGET_STEP_CHANGE, TARGET_WEIGHT_CHANGE, TARGET_SLEEP_CHANGE, TARGET_WATER_CHANGE,
        UPDATE_SEX, UPDATE_WATER_CUPS, UPDATE_WEIGHT,
        FIND_LATEST_FIRMWARE, SYNCING_SPORT_DATA, SYNC_HR_MEASURE_DATA
    }

    public BaseEvent(EventType type) {
        this.mEventType = type;
    }

    /**
     * The event type stays null with this constructor, so a receiver that switches on getEventType
     * must have it set first.
     */
    public BaseEvent(Object object, Object object2) {
        this.mObject = object;
        this.mObject2 = object2;
    }

    private EventType mEventType;
    private Object mObject;
    private Object mObject2;

    public void setEventType(EventType mEventType) {
        this.mEventType = mEventType;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Object getmObject() {
        return mObject;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }

    public Object getmObject2() {
        return mObject2;
    }

    public void setmObject2(Object mObject2) {
        this.mObject2 = mObject2;
    }

}

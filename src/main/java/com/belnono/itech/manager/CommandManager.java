/*
 * Builds fixed-layout command packets for a Bluetooth band and hands them, as a "send_data"
 * byte-array extra, to in-process local broadcasts picked up by whatever receiver listens for the
 * two action strings. Most methods fill a 20-byte array whose byte 0 is the command code and whose
 * later bytes carry parameters, and all of those go through broadcastData. broadcastData silently
 * drops a packet while isUpdateFirmware is true or while AppApplication reports no connection. The
 * OTA methods use broadcastOtaData instead, which uses a separate action and skips both checks.
 * One shared instance holds the application context in a static field for building intents and
 * reading SPUtils settings.
 */
package com.belnono.itech.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.itech.AppApplication;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CommandManager {

    /**
     * Created lazily under the class lock in getInstance; the context from the first call is kept,
     * and later arguments are ignored.
     */
    private static CommandManager instance;
    /**
     * Holds the application context, not the caller's, so the singleton keeps no Activity alive.
     */
    private static Context mContext;
    /**
     * While true, every non-OTA command is discarded in broadcastData, so OTA packets do not
     * interleave with normal commands.
     */
    public boolean isUpdateFirmware;

    private CommandManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CommandManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommandManager(context);
        }
        return instance;
    }

    public void setIsUpdateFirmware(boolean isUpdateFirmware) {
        this.isUpdateFirmware = isUpdateFirmware;
    }

    /**
     * 同步手表时间
     */
    public void sendSyncTimeCommand() {
        // The UTC time plus the zone offset in effect at that moment gives local wall-clock
        // seconds rather than UTC seconds.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        TimeZone timeZome = TimeZone.getDefault();
        long lOffset = timeZome.getOffset(currentTime);
        long localSeconds = (currentTime + lOffset) / 1000;

        byte[] data = new byte[20];
        data[0] = 0x01;
        // Written little-endian in bytes 1 to 4; for example, 0x12345678 is sent as 78 56 34 12.
        data[1] = (byte) (localSeconds & 0x000000FF);
        data[2] = (byte) ((localSeconds & 0x0000FF00) >> 8);
        data[3] = (byte) ((localSeconds & 0x00FF0000) >> 16);
        data[4] = (byte) ((localSeconds & 0xFF000000) >> 24);
        broadcastData(data);
    }

    /**
     * 设置用户基础数据
     */
    public void setUserInfo(UserInfo userInfo) {
        if (null != userInfo) {
            String sex = userInfo.getSex();
            int age = userInfo.getAge();
            int height = userInfo.getHeight();
            int weight = userInfo.getWeight();
            int targetStep = SPUtils.getInt(mContext, SPUtils.TARGET_STEP, 10000);

            byte[] data = new byte[20];
            data[0] = 0x02;
            // Byte 1 carries the age, with 128 added unless sex is exactly "0". An empty sex also
            // adds 128: for age 30 with sex "1" or empty, the byte is 158 (0x9E), and with sex "0"
            // it is 30.
            if (TextUtils.isEmpty(sex)) {
                data[1] = (byte) (age + 128);
            } else {
                data[1] = (byte) ((!"0".equals(sex)) ? age + 128 : age);
            }
            // Zero falls back to 180; otherwise the value is scaled by 2.54 and truncated, for
            // example 70 becomes 177.
            data[2] = (byte) (height == 0 ? 180 : height * 2.54f);
            // Zero falls back to 65; otherwise the value is scaled by 0.4535 and truncated, for
            // example 150 becomes 68.
            data[3] = (byte) (weight == 0 ? 65 : weight * 0.4535f);
            data[4] = 0x00;
            // The target step goal is big-endian in bytes 13 to 15: the default 10000 (0x002710)
            // goes out as 00 27 10.
            data[13] = (byte) (targetStep >> 16 & 0xFF); //target step
            data[14] = (byte) (targetStep >> 8 & 0xFF);  //target step
            data[15] = (byte) ((targetStep) & 0xFF);
            broadcastData(data);
        }
    }

    public void sendFindBandCommand(int mode) {
        byte[] data = new byte[20];
        data[0] = 0x04;
        data[1] = (byte) (mode);
        broadcastData(data);
    }

    /**
     * 抬手亮屏
     */
    public void setUpHandLightScreen(int msgIndex) {
        byte[] data = new byte[20];
        data[0] = 0x1B;
        data[1] = (byte) (msgIndex);
        broadcastData(data);
    }

    /**
     * 设置设备断开提醒
     */
    public void setDisconnectedAlert(int msgIndex) {
        byte[] data = new byte[20];
        data[0] = 0x05;
        data[1] = (byte) (msgIndex);
        broadcastData(data);
    }

    /**
     * 设置照相监控模式
     */
    public void setTakePhotoMode(int msgIndex) {
        byte[] data = new byte[20];
        data[0] = 0x07;
        data[1] = (byte) (msgIndex);
        broadcastData(data);
    }

    /**
     * 设置久坐提醒
     */
    public void setSedentarinessAlert(SedentarinessModel sedentarinessModel) {

        // With a null model only the command code is set and byte 9, the on/off flag, is 0; bytes
        // 1 to 8 stay zero.
        byte[] data = new byte[20];
        data[0] = 0x08;
        if (null != sedentarinessModel) {
            int isOpenSwitch = sedentarinessModel.isOpenSedentariness() ? 0x01 : 0x00;
            // The duration is multiplied by 60 and sent little-endian in bytes 1 to 4: 60 becomes
            // 3600 (0x0E10), giving 10 0E 00 00.
            int frequency = sedentarinessModel.getDuration() * 60;
            data[1] = (byte) (frequency & 0x000000FF);
            data[2] = (byte) ((frequency & 0x0000FF00) >> 8);
            data[3] = (byte) ((frequency & 0x00FF0000) >> 16);
            data[4] = (byte) ((frequency & 0xFF000000) >> 24);

            data[5] = (byte) sedentarinessModel.getStartHour();
            data[6] = (byte) sedentarinessModel.getStartMinute();
            data[7] = (byte) sedentarinessModel.getEndHour();
            data[8] = (byte) sedentarinessModel.getEndMinute();
            data[9] = (byte) isOpenSwitch;
        } else {
            data[9] = 0;
        }

        broadcastData(data);
    }


    /**
     * 设置勿扰模式
     */
    public void setDisturbanceModeCommand(DisturbanceModel disturbanceModel) {
        byte[] data = new byte[20];
        data[0] = 0x21;
        // A null model sends the command with byte 1, the on/off flag, set to 0 and no time
        // window.
        if (null != disturbanceModel) {
            int isOpenDisturbanceModel = disturbanceModel.isOpenDisturbanceModel() ? 0x01 : 0x00;
            data[1] = (byte) isOpenDisturbanceModel;
            data[2] = (byte) disturbanceModel.getStartHour();
            data[3] = (byte) disturbanceModel.getStartMinute();
            data[4] = (byte) disturbanceModel.getEndHour();
            data[5] = (byte) disturbanceModel.getEndMinute();
        } else {
            data[1] = 0;
        }

        broadcastData(data);
    }

    /**
     * 设置睡眠时间段
     */
    public void setSleepTimeRange() {

        // Reads the window from SPUtils, defaulting to 21:00 to 09:00; bytes 1 to 4 are always
        // sent as zero.
        int sleepHourStart = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_START_HOUR, 21);
        int sleepMinuteStart = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_START_MINUTE, 0);
        int sleepHourEnd = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_END_HOUR, 9);
        int sleepMinuteEnd = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_END_MINUTE, 0);

        byte[] data = new byte[20];
        data[0] = 0x09;
        data[1] = 0x00;
        data[2] = 0x00;
        data[3] = 0x00;
        data[4] = 0x00;
        data[5] = (byte) sleepHourStart;
        data[6] = (byte) sleepMinuteStart;
        data[7] = (byte) sleepHourEnd;
        data[8] = (byte) sleepMinuteEnd;
        broadcastData(data);
    }

    /**
     * 获取蓝牙设备电池包电量
     */
    public void getBatteryLeavel() {
        byte[] data = new byte[20];
        data[0] = 0x0B;
        broadcastData(data);
    }

    /**
     * 同步设备信息
     */
    public void sendSyncDeviceInfoCommand() {
        byte[] data = new byte[20];
        data[0] = 0x0C;
        broadcastData(data);
    }


    /**
     * 设置闹钟
     */
    public void setClockAlert(ClockModel clockModel, int clockTag) {

        byte[] data = new byte[20];
        data[0] = 0x0D;
        // The clock slot number goes in byte 1 whether or not a model is given; a null model sends
        // only the slot with byte 2 off.
        data[1] = (byte) clockTag;
        if (null != clockModel) {
            LogUtils.i("", "clockModel:" + clockModel.toString());
            int isOpenSwitch = clockModel.getIsOpen() ? 0x01 : 0x00;
            int getClockHour = clockModel.getHour();
            int getClockMinute = clockModel.getMinute();
            int getClockRepeat = clockModel.getRepeat();

            data[2] = (byte) isOpenSwitch;
            data[3] = (byte) getClockHour;
            data[4] = (byte) getClockMinute;
            // Each repeat bit is spread into its own 0/1 byte: bits 0x01 to 0x20 go to bytes 6 to
            // 11, 0x40 to byte 5 and 0x80 to byte 12. So a repeat of 0x41 sets bytes 5 and 6 to 1.
            data[5] = (byte) ((getClockRepeat & 0x40) == 0 ? 0 : 1);
            data[6] = (byte) ((getClockRepeat & 0x01) == 0 ? 0 : 1); //repeat date is multiple selection
            data[7] = (byte) ((getClockRepeat & 0x02) == 0 ? 0 : 1);
            data[8] = (byte) ((getClockRepeat & 0x04) == 0 ? 0 : 1);
            data[9] = (byte) ((getClockRepeat & 0x08) == 0 ? 0 : 1);
            data[10] = (byte) ((getClockRepeat & 0x10) == 0 ? 0 : 1);
            data[11] = (byte) ((getClockRepeat & 0x20) == 0 ? 0 : 1);
            data[12] = (byte) ((getClockRepeat & 0x80) == 0 ? 0 : 1);
        } else {
            data[2] = 0;
        }
        broadcastData(data);
    }


    public void setClockAlertContent(ClockModel clockModel, int clockTag) {
        if (null != clockModel) {
            int type = clockModel.getType();
            String event_content = clockModel.getEvent_content();
            // Only type 2 clocks with non-empty text send a content packet; for every other case
            // nothing is broadcast.
            if (type == 2 && !TextUtils.isEmpty(event_content)) {
                byte[] data = new byte[20];
                data[0] = 0x1C;
                data[1] = (byte) clockTag;
                // The text is encoded with the platform default charset and cut to 18 bytes, the
                // room left after the code and slot bytes.
                byte[] src = event_content.getBytes();
                int copyNumber = src.length > 18 ? 18 : src.length;
                System.arraycopy(src, 0, data, 2, copyNumber);
                broadcastData(data);
            }
        }
    }


    /**
     * 重启设备
     */
    public void sendRebootCommand() {
        byte[] data = new byte[20];
        data[0] = 0x0E;
        data[1] = 0x01;
        broadcastData(data);
    }

    /**
     * 恢复出厂设置
     */
    public void setClearData() {
        byte[] data = new byte[20];
        data[0] = 0x0E;
        data[1] = 0x02;
        broadcastData(data);
    }

    /**
     * 查看设备数据分布
     */
    public void sendFindDataDistribute() {
        byte[] data = new byte[20];
        data[0] = 0x0F;
        broadcastData(data);
    }

    /**
     * 同步当前步数
     */
    public void sendSyncCurrentDataCommand() {
        byte[] data = new byte[20];
        data[0] = 0x03;
        broadcastData(data);
    }

    /**
     * 同步指定日期运动数据
     */
    public void sendSyncDetailDataByDay(int dayIndex) {
        byte[] data = new byte[20];
        data[0] = 0x10;
        data[1] = (byte) dayIndex;
        broadcastData(data);
    }

    /**
     * Values for byte 4 of setMsgAlert, one per notification source.
     */
    public static final int MASSAGE_CALL_ID = 0x01;
    public static final int MASSAGE_SMS_ID = 0x02;
    public static final int MASSAGE_WECHAT_ID = 0x03;
    public static final int MASSAGE_QQ_ID = 0x04;
    public static final int MASSAGE_FACEBOOK_MESSENGER_ID = 0x05;
    public static final int MASSAGE_SKYPE_ID = 0x06;
    public static final int MASSAGE_TWITTER_ID = 0x07;
    public static final int MASSAGE_WHATSAPP_ID = 0x08;
    public static final int MASSAGE_Q365_ID = 0x09;
    public static final int MASSAGE_ANDDO_ID = 0x0A;
    public static final int MASSAGE_SYSREMINDER_ID = 0x0B;
    public static final int MASSAGE_INSTAGRAM_ID = 0x0C;
    public static final int MASSAGE_AMAZON_ID = 0x0D;
    public static final int MASSAGE_SNAPCHAT_ID = 0x0E;
    public static final int MASSAGE_GOOGLE_ID = 0x0F;
    public static final int MASSAGE_YOUTUBE_ID = 0x10;
    public static final int MASSAGE_FACEBOOK_ID = 0x11;
    public static final int MASSAGE_LINKEDIN_ID = 0x12;
    public static final int MASSAGE_LINE_ID = 0x13;
    public static final int MASSAGE_VIMEO_ID = 0x14;
    public static final int MASSAGE_PINTEREST_ID = 0x15;

    /**
     * 设置消息开关
     */
    public void setMsgAlert(int packetCount, int massageID) {
        byte[] data = new byte[20];
        data[0] = 0x12;
        // Byte 2 is fixed at 0x01 here, while setMsgAlertContent uses 0x03 at the same position
        // under the same command code.
        data[1] = (byte) packetCount;
        data[2] = 0x01;
        data[3] = 0x00;
        data[4] = (byte) massageID;
        broadcastData(data);
    }

    public void setMsgAlertContent(int packetCount, byte[] data) {
        // A null payload is replaced by 16 zero bytes, so a header-only content packet is still
        // sent.
        if (data == null) data = new byte[16];
        byte[] descr = {(byte) 0x12, (byte) packetCount, (byte) 0x03};
        data = ConvertUtils.addBytes(descr, data);
        byte[] command;
        // After the three header bytes are joined with the payload, a result shorter than 20 is
        // zero-padded to 20. A result of exactly 20 is copied into 21 bytes with one trailing
        // zero, and a longer result is sent as it is.
        if (data.length < 20) {
            command = new byte[20];
            System.arraycopy(data, 0, command, 0, data.length);
        } else if (data.length == 20) {
            command = new byte[21];
            System.arraycopy(data, 0, command, 0, data.length);
        } else {
            command = data;
        }
        broadcastData(command);
    }

    /**
     * 手动测量命令
     */
    public void sendOnceOrRealTimeMeasureCommand(int measureType) {
        byte[] data = new byte[20];
        data[0] = 0x14;
        data[1] = (byte) measureType;
        broadcastData(data);
    }

    /**
     * 自动测量
     */
    public void sendAutoMeasureCommand(int switchState, int frequency) {
        // Bytes 1 to 4 are left zero; the switch state and frequency sit in bytes 5 and 6.
        byte[] data = new byte[20];
        data[0] = 0x19;
        data[5] = (byte) switchState;
        data[6] = (byte) frequency;
        broadcastData(data);
    }

    /**
     * 同步体温
     */
    public void sendTempCommand(int mode) {
        byte[] data = new byte[20];
        data[0] = 0x1D;
        data[1] = (byte) mode;
        broadcastData(data);
    }

    /**
     * 设置是否缓存消息命令
     */

    public void sendSaveHistoryMessageCommand(int enaleMessage) {
        byte[] data = new byte[20];
        data[0] = 0x20;
        data[1] = (byte) enaleMessage;
        broadcastData(data);
    }

    /**
     * 删除消息命令
     */
    public void sendDeleteMessageCommand() {
        byte[] data = new byte[20];
        data[0] = 0x11;
        broadcastData(data);
    }

    /**
     * 设置12和24小时制命令
     */
    public void send12Or24HourSystemCommand(int enable) {
        byte[] data = new byte[20];
        data[0] = 0x15;
        data[1] = (byte) enable;
        broadcastData(data);
    }

    /**
     * 同步实时运动数据
     */
    public void sendSyncRunRealtimeDataCommand() {
        byte[] data = new byte[20];
        data[0] = 0x16;
        broadcastData(data);
    }

    /**
     * 同步运动历史数据
     */
    public void sendSyncSportHistoryDataCommand() {
        byte[] data = new byte[20];
        data[0] = 0x17;
        broadcastData(data);
    }

    /**
     * 设置自动同步数据
     */
    public void sendAutoSyncDataCommand(int enable) {
        byte[] data = new byte[20];
        data[0] = 0x22;
        data[1] = (byte) enable;
        broadcastData(data);
    }

    /**
     * 设置语言
     */
    public void sendLanuageCommand(int language) {
        byte[] data = new byte[20];
        data[0] = 0x1A;
        data[1] = (byte) language;
        broadcastData(data);
    }

    /**
     * 启动Ota升级命令
     */
    public void setStartOtaCommand() {
        // Sends a zero-length payload on the OTA action, outside the firmware-update and
        // connection checks.
        byte[] data = new byte[0];
        broadcastOtaData(data);
    }

    /**
     * 传输OTA数据
     */
    public void sendOtaDataCommand(byte[] otaData) {
        // The chunk is passed through unchanged; the caller chooses its size and framing.
        broadcastOtaData(otaData);
    }

    /**
     * 通知设备OTA升压数据传输最后一包
     */
    public void sendOtaLastCommand(int sumCheckValue) {
        byte[] data = new byte[6];
        data[0] = (byte) 0x02;
        data[1] = (byte) 0xFF;
        // The checksum goes low byte first, then its two bytes are repeated as complements. For
        // 0x1234, bytes 2 to 5 are 34 12 CB ED.
        data[2] = (byte) (sumCheckValue & 0xFF);//高位在后
        data[3] = (byte) ((sumCheckValue >> 8) & 0xFF);//低位在前
        data[4] = (byte) ((0xFF - sumCheckValue) & 0xFF);
        data[5] = (byte) ((0xFF - ((sumCheckValue >> 8) & 0xFF)) & 0xFF);
        broadcastOtaData(data);
    }

    /**
     * 结束Ota升级命令
     */
    public void setEndOtaCommand() {
        // Same zero-length OTA payload as setStartOtaCommand.
        byte[] data = new byte[0];
        broadcastOtaData(data);
    }

    /**
     * 设置运动模式命令
     */
    public void sendSportModeCommand(int state) {
        byte[] data = new byte[20];
        data[0] = 0x1E;
        data[1] = (byte) state;
        broadcastData(data);
    }

    /**
     * 发送数据命令
     */
    private static final String ACTION_SEND_DATA_TO_BLE = "ACTION_SEND_DATA_TO_BLE";

    /**
     * Packets are dropped silently during a firmware update or when no band is connected, so
     * callers get no sign that nothing was sent.
     */
    private void broadcastData(byte[] data) {
        if (isUpdateFirmware) {
            return;
        }
        if (AppApplication.getInstance().isConnected) {
            final Intent intent = new Intent(ACTION_SEND_DATA_TO_BLE);
            intent.putExtra("send_data", data);
            try {
                // The broadcast stays inside this app's process; an exception is only printed, and
                // the packet is lost.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 发送OTA升级
     */
    private static final String ACTION_SEND_OTA_DATA_TO_BLE = "ACTION_SEND_OTA_DATA_TO_BLE";

    /**
     * Unlike broadcastData, this sends even when isUpdateFirmware is set or no connection is
     * reported.
     */
    private void broadcastOtaData(byte[] data) {
        final Intent intent = new Intent(ACTION_SEND_OTA_DATA_TO_BLE);
        intent.putExtra("send_data", data);
        try {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}

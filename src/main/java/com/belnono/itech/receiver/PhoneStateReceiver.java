/*
 * Forwards incoming-call alerts through CommandManager. Any broadcast other than a new outgoing
 * call is gated by the incoming-call preference. It then reads the caller's number and contact
 * name and branches on the call state. Ringing sends an alert header and then up to 128 bytes of
 * text, while off-hook and idle only reset phone_state on AppApplication.
 */
package com.belnono.itech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belnono.itech.AppApplication;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.PhoneUtils;
import com.belnono.itech.util.SPUtils;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Static, so the value survives across receiver instances, which the system creates per
     * broadcast.
     */
    private static boolean isOffhook;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.i("lq", "call_phone");
        String action = intent.getAction();
        String phone;
        if (!action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // Alerts are on by default: only an explicit false stored under IN_COMING_ALERT stops
            // call handling.
            boolean incomingCallAlert = SPUtils.getBoolean(context, SPUtils.IN_COMING_ALERT, true);
            if (!incomingCallAlert) {
                return;
            }
            // 如果是来电
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A broadcast without a number extra is dropped before any state changes.
            if(TextUtils.isEmpty(phone)){
                return;
            }
            String contactNameByPhoneNumber = PhoneUtils.getContactNameByNumber(context, phone);
            LogUtils.i("lq", "CALL:" + contactNameByPhoneNumber + "," + phone);
            int state = tManager.getCallState();
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    AppApplication.getInstance().phone_state = 1;
                    String incomingContent = "Incoming Call: " + contactNameByPhoneNumber;
                    byte[] contentBytes = incomingContent.getBytes();
                    LogUtils.i("lq", "incomingContent: " + ConvertUtils.bytes2HexString(contentBytes));
                    byte[] tempContentBytes = null;
                    int totalNumber = 1;
                    if (contentBytes != null && contentBytes.length != 0) {
                        // The text is capped at 128 bytes of its default-charset encoding, so the
                        // cut counts bytes, not characters.
                        if (contentBytes.length > 128) {
                            tempContentBytes = new byte[128];
                            System.arraycopy(contentBytes, 0, tempContentBytes, 0, 128);
                        } else {
                            tempContentBytes = contentBytes;
                        }

                        int length = tempContentBytes.length;
                        // Counts 16-byte chunks, rounded up, with a minimum of one. For example,
                        // "Incoming Call: Alice" is 20 bytes: 20/16 = 1 remainder 4, which gives 2
                        // chunks.
                        if (length > 16) {
                            if (length % 16 == 0) {
                                totalNumber = length / 16;
                            } else {
                                totalNumber = length / 16 + 1;
                            }
                        }
                    }
                    // The header carries the chunk count plus two and the call message ID, and the
                    // content call repeats the same count; in the 20-byte example both calls
                    // receive 4.
                    CommandManager.getInstance(context).setMsgAlert(totalNumber + 2, CommandManager.MASSAGE_CALL_ID);
                    CommandManager.getInstance(context).setMsgAlertContent(totalNumber + 2, tempContentBytes);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接通
                    isOffhook = true;
                    // Answering or ending a call both return phone_state to 0, undoing the 1 set
                    // while ringing.
                    AppApplication.getInstance().phone_state = 0;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:// 无任何状态时
                    AppApplication.getInstance().phone_state = 0;
                    break;
            }

        }
    }

}

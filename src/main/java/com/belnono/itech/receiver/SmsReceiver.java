/*
 * Turns a received SMS into an alert sent through CommandManager. The PDUs are decoded and joined,
 * and the sender is replaced by its contact name when one exists. The resulting "sender:body" text
 * is cut to 128 bytes and counted in 16-byte chunks before the header and content calls.
 */
package com.belnono.itech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.PhoneUtils;
import com.belnono.itech.util.SPUtils;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            SmsMessage[] msgs = null;
            String address = "";// 发件人电话号码
            StringBuffer content = new StringBuffer();// 保存短信内容

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // 获取短信内容，以pdu为单位
                Object[] pdus = (Object[]) extras.get("pdus");
                msgs = new SmsMessage[pdus.length];
                // A long SMS arrives as several PDUs; each is decoded on its own and the bodies
                // are appended in order below.
                for (int i = 0; i < pdus.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);// 由pdu还原成短信
                }
            }

            // 拼接短信
            for (SmsMessage msg : msgs) {
                content.append(msg.getMessageBody());// 短信内容
                // Each part overwrites the address, so the sender of the last PDU is the one used.
                address = msg.getOriginatingAddress();// 发件人地址
            }
            String phoneContactName = PhoneUtils.getContactNameByNumber(context, address);
            // With no matching contact, the raw originating address becomes the prefix before the
            // colon.
            if (TextUtils.isEmpty(phoneContactName)) {
                phoneContactName = address + ":" + content.toString();
            } else {
                phoneContactName = phoneContactName + ":" + content.toString();
            }

            LogUtils.i("lq", "sms content:" + phoneContactName);
            byte[] contentData = null;
            byte[] tempContentBytes = null;
            int totalNumber = 1;
            if (!TextUtils.isEmpty(phoneContactName)) {
                contentData = phoneContactName.getBytes();
                if (contentData.length > 128) {
                    tempContentBytes = new byte[128];
                    System.arraycopy(contentData, 0, tempContentBytes, 0, 128);
                } else {
                    tempContentBytes = contentData;
                }
                int length = tempContentBytes.length;
                // The count rounds up with a minimum of one. A 40-byte text gives 40/16 = 2
                // remainder 8, so 3 chunks and a count of 5 below; exactly 128 bytes gives 8
                // chunks.
                if (length > 16) {
                    if (length % 16 == 0) {
                        totalNumber = length / 16;
                    } else {
                        totalNumber = length / 16 + 1;
                    }
                }
            }
            // The preference defaults to true and is read only after the content is built, so the
            // contact lookup runs even when alerts are off.
            boolean msgAlert = SPUtils.getBoolean(context, SPUtils.MSG_ALERT, true);
            if (msgAlert) {
                CommandManager.getInstance(context).setMsgAlert(2 + totalNumber, CommandManager.MASSAGE_SMS_ID);
                CommandManager.getInstance(context).setMsgAlertContent(2 + totalNumber, tempContentBytes);
            }

        }

    }
}

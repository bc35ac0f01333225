/*
 * Listens for posted notifications and forwards those from five messaging apps as alerts through
 * CommandManager. Notifications are filtered per app by their flags and text. The body text
 * usually gets a title prefix and is capped at 255 bytes before 16-byte chunks are counted. The
 * package's index in packageNames also picks the message ID in commandTypes and the enabling bit
 * of APP_ALERT_TYPE. A shared timestamp drops matches that arrive within 100 ms of the previous
 * one.
 */
package com.belnono.itech.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;

public class NotificationService extends NotificationListenerService {

    /**
     * Index i is bit i of the alert mask and pairs with commandTypes[i]; bit 3 selects Instagram
     * in this list.
     */
    private String[] packageNames = {"com.twitter.android",
            "com.facebook.katana",
            "com.whatsapp",
            "com.instagram.android",
            "com.facebook.orca"};
    private int[] commandTypes = {CommandManager.MASSAGE_TWITTER_ID,
            CommandManager.MASSAGE_FACEBOOK_ID,
            CommandManager.MASSAGE_WHATSAPP_ID,
            CommandManager.MASSAGE_INSTAGRAM_ID,
            CommandManager.MASSAGE_FACEBOOK_MESSENGER_ID};
    private CommandManager mManager;
    /**
     * Time of the last matching notification from any listed package; all five share this one
     * value.
     */
    private long lastAlertTimeInMills;

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = CommandManager.getInstance(this);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // 判断是持续还是单次通知的
        boolean isOnGoing = sbn.isOngoing();
        Notification notification = sbn.getNotification();
        String title = "";
        CharSequence text = null;
        int flags = 0;
        if (null != notification) {
            // 获得Flag
            flags = notification.flags;
            LogUtils.e("lq", "packageName:" + packageName + "，flags:"
                            + Integer.toHexString(flags) + "，ongoing:" + isOnGoing);
            if ("com.facebook.orca".equals(packageName)) {
                // Messenger and WhatsApp notifications whose flags equal exactly 98 are ignored.
                if (flags == 98) {
                    return;
                }
            } else if ("com.whatsapp".equals(packageName)) {
                if (flags == 98) {
                    return;
                }
            }


            // The test is whole-value equality. Flags equal to only FLAG_AUTO_CANCEL yield no text
            // unless the notification is a non-ongoing WhatsApp one, while AUTO_CANCEL combined
            // with any other flag is read normally.
            if (flags != Notification.FLAG_AUTO_CANCEL) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    title = extras.getString("android.title");
                    text = extras.getCharSequence("android.text");
                }
            } else if ("com.whatsapp".equals(packageName) && !isOnGoing) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    title = extras.getString("android.title");
                    text = extras.getCharSequence("android.text");
                }
            }
        }

        // Missing extras, a skipped branch and empty text all end here, so nothing is sent without
        // body text.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String content = text.toString();
        if ("com.facebook.orca".equals(packageName)) {
            if (isOnGoing) {
                // Ongoing Messenger placeholders are dropped by a case-insensitive match on these
                // two strings.
                if ("Start a conversation".equalsIgnoreCase(content) || "1 conversation".equalsIgnoreCase(content)) {
                    return;
                }
            }
        }


        // Every package except Instagram gets a "title:" prefix when a title exists.
        if (!"com.instagram.android".equals(packageName)) {
            if (!TextUtils.isEmpty(title)) {
                content = title + ":" + content;
            }
        }

        LogUtils.e("lq", "packageName:" + packageName + ",content:" + content);

        int totalNumber = 1;
        byte[] notificationContent = null;
        byte[] tempContentBytes = null;

        if (!TextUtils.isEmpty(content)) {
            notificationContent = content.getBytes();

            // The cap here is 255 bytes: 255/16 = 15 remainder 15, so 16 chunks and a count of 18.
            if (notificationContent.length > 255) {
                tempContentBytes = new byte[255];
                System.arraycopy(notificationContent, 0, tempContentBytes, 0, 255);
            } else {
                tempContentBytes = notificationContent;
            }

            int length = tempContentBytes.length;
            if (length > 16) {
                if (length % 16 == 0) {
                    totalNumber = length / 16;
                } else {
                    totalNumber = length / 16 + 1;
                }
            }
        }


        int type = SPUtils.getInt(NotificationService.this, SPUtils.APP_ALERT_TYPE, 0);
        for (int i = 0; i < packageNames.length; i++) {
            if (packageNames[i].equals(packageName)) {
                // A match within 100 ms of the previous one is dropped. The timestamp is updated
                // before the bit test, so a disabled app still restarts the window.
                if (System.currentTimeMillis() - lastAlertTimeInMills < 100) {
                    return;
                }
                lastAlertTimeInMills = System.currentTimeMillis();
                if (((type) & (1 << i)) != 0) {
                    mManager.setMsgAlert(totalNumber + 2, commandTypes[i]);
                    mManager.setMsgAlertContent(totalNumber + 2, tempContentBytes);
                }
                return;
            }
        }
    }
}

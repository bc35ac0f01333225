/*
 * Watches notification events from a fixed set of apps through the accessibility framework and
 * forwards their text as alerts through CommandManager. onServiceConnected limits the service to
 * thirteen package names. onAccessibilityEvent joins a notification's text, cuts it to 128 bytes,
 * counts 16-byte chunks and finds the sender's index in that list. The same index selects both the
 * message ID in commandTypes and the enabling bit of the APP_ALERT_TYPE preference, so the two
 * arrays must stay in the same order.
 */
package com.belnono.itech.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.util.SPUtils;

import java.util.List;

public class MyAccessibilityService extends AccessibilityService {

    /**
     * Parallel to the package list set in onServiceConnected: entry i is the message ID for
     * package i, so index 2 pairs com.whatsapp with the WhatsApp ID.
     */
    private int[] commandTypes = {CommandManager.MASSAGE_TWITTER_ID,
            CommandManager.MASSAGE_FACEBOOK_ID,
            CommandManager.MASSAGE_WHATSAPP_ID,
            CommandManager.MASSAGE_SKYPE_ID,
            CommandManager.MASSAGE_INSTAGRAM_ID,
            CommandManager.MASSAGE_AMAZON_ID,
            CommandManager.MASSAGE_FACEBOOK_MESSENGER_ID,
            CommandManager.MASSAGE_GOOGLE_ID,
            CommandManager.MASSAGE_LINKEDIN_ID,
            CommandManager.MASSAGE_PINTEREST_ID,
            CommandManager.MASSAGE_SNAPCHAT_ID,
            CommandManager.MASSAGE_VIMEO_ID,
            CommandManager.MASSAGE_YOUTUBE_ID};

    private CommandManager mManager;
    /**
     * Keeps the info written in onServiceConnected, whose package list the event handler matches
     * against.
     */
    private AccessibilityServiceInfo serviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onServiceConnected() {
        serviceInfo = getServiceInfo();
        // Limiting packageNames makes the system deliver events only from these apps, and
        // setServiceInfo below applies the change.
        serviceInfo.packageNames = new String[]{"com.twitter.android",
                "com.facebook.katana",
                "com.whatsapp",
                "com.skype.rover",
                "com.instagram.androidzpfx",
                "com.amazon.aa",
                "com.facebook.orca",
                "com.google.android.googlequicksearchbox",
                "com.linkedin.android",
                "com.pinterest",
                "com.snapchat.android",
                "com.vimeo.android.videoapp",
                "com.google.android.youtube"};
        setServiceInfo(serviceInfo);
        super.onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        // 监听通知栏消息
        if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            List<CharSequence> texts = event.getText();
            if (!texts.isEmpty()) {
                // Only events carrying a Notification parcelable are handled; notification-state
                // events without one are skipped.
                if (event.getParcelableData() != null && event.getParcelableData() instanceof Notification) {
                    // 这里接收到通知栏，进行逻辑判断
                    mManager = CommandManager.getInstance(this);
                    Notification notification = (Notification) event.getParcelableData();
                    // The package comes from the content intent's creator, or from the event itself
                    // when the notification has no content intent.
                    String packageName = notification.contentIntent != null
                            ? notification.contentIntent.getCreatorPackage() : String.valueOf(event.getPackageName());
                    StringBuilder sb = new StringBuilder();
                    // The event's text pieces are joined with no separator.
                    for (CharSequence text : texts) {
                        sb.append(text.toString());
                    }
                    String packageContent = sb.toString();
                    int totalNumber = 0;
                    byte[] notificationContent = null;
                    byte[] tempContentBytes = null;
                    if (!TextUtils.isEmpty(packageContent)) {
                        notificationContent = packageContent.getBytes();
                        if (notificationContent.length > 128) {
                            tempContentBytes = new byte[128];
                            System.arraycopy(notificationContent, 0, tempContentBytes, 0, 128);
                        } else {
                            tempContentBytes = notificationContent;
                        }
                        int length = tempContentBytes.length;
                        // Unlike the receivers, empty text leaves the count at 0 and the content
                        // null, so the header announces 2. Otherwise the count is 1 to 8 chunks;
                        // 128 bytes gives exactly 8.
                        if (length <= 16) {
                            totalNumber = 1;
                        } else {
                            totalNumber = length / 16;
                            if (length % 16 != 0) {
                                totalNumber++;
                            }
                        }
                    }
                    if (serviceInfo.packageNames == null) {
                        return;
                    }
                    int type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
                    for (int i = 0; i < serviceInfo.packageNames.length; i++) {
                        if (serviceInfo.packageNames[i].equals(packageName)) {
                            // Bit i of the stored mask enables package i. For example, 5 (binary
                            // 101) enables Twitter at bit 0 and WhatsApp at bit 2.
                            if (((type) & (1 << i)) != 0) {
                                mManager.setMsgAlert(totalNumber + 2, commandTypes[i]);
                                mManager.setMsgAlertContent(totalNumber + 2, tempContentBytes);
                            }
                            // The first matching package ends handling whether or not its bit is
                            // set.
                            return;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

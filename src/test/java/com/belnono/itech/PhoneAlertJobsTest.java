/*
 * Drives the app's phone-side alerts end to end under Robolectric. Packets arriving from a
 * connected Band start and stop the find-phone ringtone and vibration. Simulated system
 * broadcasts, posted notifications and accessibility events make the app write alert frames, which
 * the alert helper reads back from band.written. Helpers stand in for the system: ring and sms
 * send the broadcasts the receivers listen for, contacts installs a one-row address book, and
 * grantNotificationAccess writes the secure setting that lists enabled listeners. Switches are
 * flipped by tapping the real MainActivity and AppAlertActivity screens, so each preference is
 * stored by the app's own code.
 */
package com.belnono.itech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Process;
import android.os.UserHandle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.belnono.itech.service.MyAccessibilityService;
import com.belnono.itech.service.NotificationService;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.alert.AppAlertActivity;
import com.belnono.itech.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneAlertJobsTest {
    /**
     * The Robolectric application; every helper reaches system services, the content resolver and
     * the package manager through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Payload 0x01 after 0x06 0x01 starts the alarm and 0x00 stops it. The stopped player must
     * reach END, the state a released MediaPlayer is in, so pausing or stopping alone would fail
     * this check.
     */
    @Test
    public void findPhonePacketRingsAndVibratesUntilTheStopPacket() {
        Band band = Band.connected();
        List<MediaPlayer> players = ringtone();
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        band.send(0x06, 0x01, 0x01);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(vibrator.isVibrating());

        band.send(0x06, 0x01, 0x00);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(vibrator.isVibrating());
    }

    /**
     * Timeline: the first packet at 0 s starts the alarm and the repeat at 5 s creates no second
     * player. The ringtone still plays at 5000 + 9900 = 14900 ms and has ended at 15000 ms, so the
     * 15-second limit counts from the first packet, not from the repeat.
     */
    @Test
    public void findPhoneAlarmIgnoresARepeatAndStopsItselfAfter15Seconds() {
        Band band = Band.connected();
        List<MediaPlayer> players = ringtone();
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        band.send(0x06, 0x01, 0x01);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        band.send(0x06, 0x01, 0x01);
        assertEquals(1, players.size());
        ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
        assertTrue(players.get(0).isPlaying());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(vibrator.isVibrating());
    }

    /**
     * The contact lookup turns the ringing number into the stored display name, so the alert text
     * carries the name rather than the digits.
     */
    @Test
    public void ringingCallFromAContactIsSentToTheBand() {
        Band band = Band.connected();
        contacts("+15551234567", "Alice Example");
        // Clearing here leaves in band.written only the frames written after this point, so
        // alert() cannot pick up anything the connection wrote.
        band.written.clear();

        ring("+15551234567");

        assertEquals("4 1 Incoming Call: Alice Example", alert(band));
        assertEquals(1, AppApplication.getInstance().phone_state);
    }

    /**
     * Two separate ways to get no alert: an empty incoming number, and the incoming-call switch
     * turned off on the device tab. Reading the preference with a default of true proves that a
     * false value was really stored.
     */
    @Test
    public void noCallAlertWithTheDeviceSwitchOffOrWithoutANumber() {
        Band band = Band.connected();
        contacts("+15551234567", "Alice Example");
        band.written.clear();
        ring("");
        assertNull(alert(band));

        deviceTabClick(R.id.ir_incoming);
        assertFalse(SPUtils.getBoolean(app, SPUtils.IN_COMING_ALERT, true));
        ring("+15551234567");
        assertNull(alert(band));
    }

    /**
     * Built on first use and then kept, so several switch taps in one test act on the same screen.
     * JUnit makes a new test instance for each test, so every test starts with this field null.
     */
    private MainActivity mainActivity;

    private void deviceTabClick(int id) {
        // The first call also taps tv_device, which brings up the tab that holds the switch rows
        // the ids refer to.
        if (mainActivity == null) {
            mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
            tap(mainActivity, R.id.tv_device);
        }
        tap(mainActivity, id);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Band.idle();
    }

    @Test
    public void rejectPacketWhileRingingIsFollowedThroughOnThisSdk() {
        Band band = Band.connected();
        ring("+15551234567");
        // Checks that the app saw the call before the reject packet arrives, so the later check
        // concerns the packet and not a missed broadcast.
        assertEquals(1, AppApplication.getInstance().phone_state);

        band.send(0x1F);

        // SDK 35: endCall() acts only below Android 10, so the call keeps ringing.
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        assertEquals(TelephonyManager.CALL_STATE_RINGING, tm.getCallState());
    }

    /**
     * The alert text is the sender's number and the body joined by a colon: 13 + 12 = 25
     * characters here.
     */
    @Test
    public void smsIsSentToTheBandAsSenderAndBody() {
        Band band = Band.connected();
        band.written.clear();

        sms("+15551234567", "See you at 8");

        assertEquals("4 2 +15551234567:See you at 8", alert(band));
    }

    /**
     * Two 80-character parts join into '+15551234567:' (13 characters) plus 160, 173 characters in
     * all, and the band gets only the first 128. Once ir_msg_alert has been tapped, a new SMS
     * writes no alert at all.
     */
    @Test
    public void smsInPartsIsJoinedCappedAt128BytesAndSilentWhenSwitchedOff() {
        Band band = Band.connected();
        band.written.clear();
        String part = "Long text Long text Long text Long text Long text Long text Long text Long text ";
        sms("+15551234567", part, part);
        assertEquals("10 2 " + ("+15551234567:" + part + part).substring(0, 128), alert(band));

        band.written.clear();
        deviceTabClick(R.id.ir_msg_alert);
        sms("+15551234567", "See you at 8");
        assertNull(alert(band));
    }

    /**
     * Without notification access, a switch tap stores nothing (mask 0, IS_APP_ALERT false) and
     * opens a dialog. Its positive button opens the listener settings for a result, and only when
     * that result comes back with access granted is the com.whatsapp bit 1 << 2 stored. After
     * that, taps toggle single bits: the three switches together give 1 | 4 | 16 = 21, and turning
     * all three off brings the mask to 0 and IS_APP_ALERT back to false.
     */
    @Test
    public void appAlertSwitchesStoreTheirBitsOnceNotificationAccessIsGranted() {
        // Registering an activity for the listener-settings action gives the package manager
        // something to resolve the dialog's intent to.
        Intent settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "NotificationAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, settingsApp);
        deviceTabClick(R.id.ir_app_alert);
        Intent opened = shadowOf(mainActivity).getNextStartedActivity();
        AppAlertActivity activity = Robolectric.buildActivity(AppAlertActivity.class, opened).setup().get();

        tap(activity, R.id.ir_whatsapp_alert);
        assertEquals(0, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, -1));
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_APP_ALERT, true));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_comm_dialog_positive).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(settings.getAction(), started.getAction());
        // Access is granted before the result is delivered, as when a user enables it in settings
        // and then returns to the app.
        grantNotificationAccess();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(1 << 2, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, -1));
        assertTrue(SPUtils.getBoolean(app, SPUtils.IS_APP_ALERT, false));

        tap(activity, R.id.ir_twitter_alert);
        tap(activity, R.id.ir_facebook_messenger_alert);
        assertEquals(1 | 1 << 2 | 1 << 4, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, -1));
        tap(activity, R.id.ir_twitter_alert);
        tap(activity, R.id.ir_whatsapp_alert);
        tap(activity, R.id.ir_facebook_messenger_alert);
        assertEquals(0, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, -1));
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_APP_ALERT, true));
    }

    /**
     * com.example.mail is not one of the switch apps and the Twitter switch is off, so neither
     * post writes anything. The com.whatsapp post goes out with band type 8 although its switch
     * bit is 1 << 2, so the stored mask and the band's type codes are numbered separately. A
     * second com.whatsapp post right after the first writes nothing.
     */
    @Test
    public void notificationFromAnEnabledAppIsSentWithItsType() throws Exception {
        Band band = Band.connected();
        enableWhatsAppAlerts();
        NotificationService listener = Robolectric.setupService(NotificationService.class);
        band.written.clear();

        listener.onNotificationPosted(posted("com.example.mail", "Bob", "Hi there"));
        listener.onNotificationPosted(posted("com.twitter.android", "Bob", "Hi there"));
        assertNull(alert(band));
        // Thread.sleep waits in real time; the main looper's clock is not moved by it.
        Thread.sleep(150);
        listener.onNotificationPosted(posted("com.whatsapp", "Bob", "Hi there"));
        Band.idle();

        assertEquals("3 8 Bob:Hi there", alert(band));
        band.written.clear();
        listener.onNotificationPosted(posted("com.whatsapp", "Bob", "Hi again"));
        assertNull(alert(band));
    }

    /**
     * The service is bound and set up over its binder, as the system does, with SystemConnection
     * keeping the info the service sets. com.facebook.orca is not enabled and gives no alert.
     * com.whatsapp gives an alert whose text is the event's text items joined: 'Bob: ' plus 'Hi
     * there'. An event whose notification has no content intent is forwarded all the same.
     */
    @Test
    public void accessibilityServiceRunBySystemForwardsNotificationEvents() throws Exception {
        Band band = Band.connected();
        enableWhatsAppAlerts();
        IBinder binder = Robolectric.buildService(MyAccessibilityService.class).create().get().onBind(new Intent());
        // init hands the service its connection with id 1 and no window token; Band.idle then runs
        // whatever the service posted, before the frames are cleared.
        IAccessibilityServiceClient.Stub.asInterface(binder).init(new SystemConnection(), 1, null);
        Band.idle();
        band.written.clear();

        IAccessibilityServiceClient.Stub.asInterface(binder).onAccessibilityEvent(notificationEvent("com.facebook.orca"), true);
        Band.idle();
        assertNull(alert(band));
        IAccessibilityServiceClient.Stub.asInterface(binder).onAccessibilityEvent(notificationEvent("com.whatsapp"), true);
        Band.idle();

        assertEquals("3 8 Bob: Hi there", alert(band));
        band.written.clear();
        AccessibilityEvent noContentIntent = notificationEvent("com.whatsapp");
        ((Notification) noContentIntent.getParcelableData()).contentIntent = null;
        IAccessibilityServiceClient.Stub.asInterface(binder).onAccessibilityEvent(noContentIntent, true);
        Band.idle();
        assertEquals("3 8 Bob: Hi there", alert(band));
    }

    /** The system's side of an accessibility service's connection: it keeps the service's info. */
    private static class SystemConnection extends IAccessibilityServiceConnection.Default {
        /**
         * Starts as an empty info, so a read before any write returns an object rather than null.
         */
        private AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        @Override
        public AccessibilityServiceInfo getServiceInfo() {
            return info;
        }

        @Override
        public void setServiceInfo(AccessibilityServiceInfo info) {
            this.info = info;
        }
    }

    /**
     * The event carries both a text list and a Notification as parcelable data. The notification's
     * content intent is marked as created by packageName, so code that reads the pending intent's
     * creator sees the same app as the event.
     */
    private AccessibilityEvent notificationEvent(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        event.getText().add("Bob: ");
        event.getText().add("Hi there");
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Bob").setContentText("Hi there").build();
        // Recent Android versions require a mutability flag on every PendingIntent, and
        // FLAG_IMMUTABLE satisfies it.
        notification.contentIntent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(notification.contentIntent).setCreatorPackage(packageName);
        event.setParcelableData(notification);
        return event;
    }

    private void enableWhatsAppAlerts() {
        // Access is granted first so the tap stores the com.whatsapp bit at once; without access
        // it would open the access dialog instead, as the switch test shows.
        grantNotificationAccess();
        AppAlertActivity activity = Robolectric.buildActivity(AppAlertActivity.class).setup().get();
        tap(activity, R.id.ir_whatsapp_alert);
        activity.finish();
    }

    private void grantNotificationAccess() {
        // The value is a flattened component name, package/class, which is the form in which this
        // secure setting lists enabled listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
    }

    private StatusBarNotification posted(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        // Every post uses id 1 and the test process's uid, and it is stamped with the current
        // wall-clock time.
        return new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0, notification,
                UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis());
    }

    /** The phone's default ringtone, which the media player can play; collects the players made. */
    private List<MediaPlayer> ringtone() {
        Uri uri = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, uri);
        // The media info gives the ringtone a length of 30000 ms and no preparation delay. That is
        // longer than the 15-second alarm, so the track cannot end by itself before the app stops
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(30000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer the app creates is appended here, so tests can count the players and
        // inspect the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** The phone's address book, holding one contact. */
    private void contacts(String number, String name) {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Registered under the contacts authority, so the app's phone-lookup queries reach this
        // provider instead of a real address book.
        Contacts provider = Robolectric.buildContentProvider(Contacts.class).create(info).get();
        provider.number = number;
        provider.name = name;
    }

    public static class Contacts extends ContentProvider {
        String number;
        String name;

        /**
         * Returns a single DISPLAY_NAME column, with one row only for the stored number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // A phone-lookup URI ends in the number being looked up, so only an exact match
            // returns the name; any other number yields an empty cursor.
            if (uri.getLastPathSegment().equals(number)) {
                cursor.addRow(new Object[]{name});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The system: a call rings, and PHONE_STATE goes out to the receivers that declared it. */
    private void ring(String number) {
        // The shadow call state is set before the broadcast, so code that reads TelephonyManager
        // while handling it already sees a ringing call with this number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        Band.idle();
    }

    /** The system: an SMS arrives, in one GSM SMS-DELIVER PDU (7-bit text) for each part. */
    private void sms(String from, String... parts) {
        // Builds one PDU per part and sends them all in a single broadcast, which is why the
        // receiver has the parts it must join.
        Object[] pdus = new Object[parts.length];
        for (int p = 0; p < parts.length; p++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            pdu.write(0);                       // no service centre address
            pdu.write(0x04);                    // SMS-DELIVER
            // substring(1) drops the leading '+', so from must start with exactly one character
            // before its digits; the length byte that follows counts digits, not bytes.
            String digits = from.substring(1);
            pdu.write(digits.length());
            pdu.write(0x91);                    // international number, BCD digits
            // Digits are packed two per byte, low nibble first, and 0xF pads an odd count:
            // 15551234567 becomes 51 55 21 43 65 F7.
            for (int i = 0; i < digits.length(); i += 2) {
                int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
                pdu.write(high << 4 | digits.charAt(i) - '0');
            }
            pdu.write(0);                       // protocol
            pdu.write(0);                       // GSM 7-bit alphabet
            // Seven fixed bytes fill the timestamp field that follows the alphabet byte in an
            // SMS-DELIVER PDU.
            pdu.write(new byte[]{0x52, 0x40, 0x11, 0x21, 0x43, 0x65, 0}, 0, 7);
            // For 7-bit text the length byte counts characters (septets), not packed bytes.
            pdu.write(parts[p].length());
            int bits = 0;
            int buffer = 0;
            // Each character adds 7 bits to the buffer, and each full byte is written, low bits
            // first: 'H' (0x48) then 'i' (0x69) give C8, and the 6 bits left over give 34. A
            // character code above 127 would spill into its neighbour's bits.
            for (char c : parts[p].toCharArray()) {
                buffer |= c << bits;
                for (bits += 7; bits >= 8; bits -= 8) {
                    pdu.write(buffer & 0xFF);
                    buffer >>>= 8;
                }
            }
            // A final partial byte still holding bits is written as one more byte.
            if (bits > 0) {
                pdu.write(buffer);
            }
            pdus[p] = pdu.toByteArray();
        }
        // All parts travel in one pdus array tagged 3gpp, so they arrive as one message that the
        // receiver can join.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp"));
        Band.idle();
    }

    /**
     * The alert the band was last sent, as "count type text": the 0x12 header frame's count and type
     * and the text of the content frame that follows it, joined from its 20-byte pieces.
     */
    private static String alert(Band band) {
        // Scanning backwards makes the newest header win, and every frame after it is treated as
        // its content.
        for (int i = band.written.size() - 1; i >= 0; i--) {
            byte[] header = band.written.get(i);
            if (header[0] == 0x12 && header[2] == 0x01) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                for (byte[] piece : band.written.subList(i + 1, band.written.size())) {
                    content.write(piece, 0, piece.length);
                }
                byte[] bytes = content.toByteArray();
                int end = bytes.length;
                // Trailing zero bytes, the padding of the last 20-byte piece, are trimmed, but
                // never into the first three bytes, which come before the text.
                while (end > 3 && bytes[end - 1] == 0) {
                    end--;
                }
                // header[1] and header[4] are signed bytes and are printed as decimal numbers.
                return header[1] + " " + header[4] + " " + new String(bytes, 3, end - 3);
            }
        }
        return null;
    }
}

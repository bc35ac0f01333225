/*
 * Robolectric tests of the band's whole link: scanning and binding, the command sequence pushed
 * after connecting, the watchdog that drops a silent band, the Device tab's link view and unbind,
 * history sync, and the Home cards. Activities are opened through open, which records each
 * controller so tearDown can destroy it, and follow walks from one screen to the next intent it
 * started. Band traffic is read through commands, which reduces each written frame to its command
 * code, while packet and bandTime build incoming records in the band's little-endian,
 * local-seconds layout. Timed behaviour is checked by advancing the paused main looper with
 * idleFor, so several assertions depend on exact millisecond boundaries.
 */
package com.belnono.itech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.db.DaoSession;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;
import com.belnono.itech.service.GrayService;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.data.HRDataActivity;
import com.belnono.itech.ui.data.SleepActivity;
import com.belnono.itech.ui.data.StepActivity;
import com.belnono.itech.ui.data.WaterActivity;
import com.belnono.itech.ui.data.WeightActivity;
import com.belnono.itech.ui.device.ScanDeviceActivity;
import com.belnono.itech.ui.device.SelectDeviceActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Binding a band, the settings push and watchdog, the Device tab, history sync and Home. */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {

    /**
     * Milliseconds in one hour, used to place records relative to the start of today.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Controllers of every activity opened through open, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private DaoSession db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = AppApplication.getInstance().getDaoSession();
        // The host runs AsyncTask's background work at once; onPostExecute still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Controllers a test already destroyed itself are skipped, so destroy is never driven
            // twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        // setup() runs the full start lifecycle before Band.idle() is called and the activity is
        // returned.
        T activity = c.setup().get();
        Band.idle();
        return activity;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // At most one intent without a component is skipped; the next one must name the expected
        // screen or the assertion fails.
        if (next.getComponent() == null) next = shadowOf(from).getNextStartedActivity(); // the permission request
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every message that falls due in that
        // span; the settings test idles 1499 ms, then 1 ms, to pin the push to the 1500 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String card(Activity a, int id) {
        // The value view is looked up inside the card, because every card holds its own
        // tv_real_value.
        return text(a.findViewById(id), R.id.tv_real_value);
    }

    private static String goal(Activity a, int id) {
        View card = a.findViewById(id);
        // Value, target and whether the completed icon is visible, joined by bars, e.g. "7500
        // steps|8000 steps|false".
        return text(card, R.id.tv_real_value) + "|" + text(card, R.id.tv_target_value) + "|"
                + (card.findViewById(R.id.iv_completed).getVisibility() == View.VISIBLE);
    }

    /** The band's answers to the settings push: time synced and the battery level. */
    private static void answer(Band band, int battery) {
        band.send(0x01);
        band.send(0x0B, battery);
    }

    /** The first bytes (and the second, for 10 and 0D) of what the band was sent. */
    private static List<String> commands(Band band) {
        List<String> out = new ArrayList<>();
        for (byte[] b : band.written) {
            // Masking with 0xff keeps codes such as 0x90 positive, so the hex text has two digits.
            int cmd = b[0] & 0xff;
            // A frame starting 0x0D 0x03 becomes "0D 03"; one starting 0x0B becomes "0B", whatever
            // follows.
            out.add(cmd == 0x10 || cmd == 0x0D ? String.format("%02X %02X", cmd, b[1]) : String.format("%02X", cmd));
        }
        return out;
    }

    /** A band packet: command, then little-endian fields of the given byte widths. */
    private static int[] packet(int cmd, long... widthAndValue) {
        // Packets are always 20 entries, with unused positions left at 0; fields wider than 19
        // bytes in total run past the end of the array and throw.
        int[] p = new int[20];
        p[0] = cmd;
        int at = 1;
        for (int i = 0; i < widthAndValue.length; i += 2) {
            for (int k = 0; k < widthAndValue[i]; k++) {
                // Byte k of the value goes to the next slot, lowest byte first: packet(0x03, 3,
                // 6000) puts 0x70, 0x17, 0x00 after the command, since 6000 is 0x1770.
                p[at++] = (int) (widthAndValue[i + 1] >> (8 * k)) & 0xff;
            }
        }
        return p;
    }

    /** The band counts local seconds. */
    private static long bandTime(long millis) {
        // The zone offset for that instant is added before dividing, so at UTC+2 the value is 7200
        // s larger than epoch seconds; the division truncates any leftover milliseconds.
        return (millis + TimeZone.getDefault().getOffset(millis)) / 1000;
    }

    private static long today() {
        // Start of the current day in milliseconds, the base for the day records the sync tests
        // build.
        return TimeUtils.getStartTimeStampOfDay(new Date());
    }

    private void grantScan() {
        // Coarse location and the BLE feature are granted so the scan screen can go on to scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void scanListsNamedBandsAndATapBindsIt() {
        // bind() returns the band whose accept() later completes the connection the scan screen
        // starts.
        Band link = Band.bind();
        grantScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_connect).performClick();
        SelectDeviceActivity select = follow(main, SelectDeviceActivity.class);
        select.findViewById(R.id.ll_itech_fusion).performClick();
        ScanDeviceActivity scan = follow(select, ScanDeviceActivity.class);
        assertEquals(scan.getString(R.string.scanning), text(scan.getWindow().getDecorView(), R.id.tv_ble_state));

        BluetoothDevice band = adapter.getRemoteDevice(Band.ADDRESS);
        shadowOf(band).setName("iTech Fusion");
        // One scan result at -70 dBm; the 10 s idle lets the scan run out, so the screen reports
        // completion and unregisters its callback.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(band, -70, new byte[0]);
        idleFor(10_000);
        assertEquals(scan.getString(R.string.scan_completed), text(scan.getWindow().getDecorView(), R.id.tv_ble_state));
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // iv_ble clears the list and scans again; a device without a name is not listed.
        scan.findViewById(R.id.iv_ble).performClick();
        RecyclerView list = scan.findViewById(R.id.recy_ble_list);
        assertEquals(0, list.getAdapter().getItemCount());
        BluetoothAdapter.LeScanCallback callback = shadowOf(adapter).getSingleLeScanCallback();
        callback.onLeScan(band, -61, new byte[0]);
        // A device whose name was never set; only the named band may be listed.
        callback.onLeScan(adapter.getRemoteDevice("C0:11:22:33:44:66"), -40, new byte[0]);
        Band.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView creates no child rows until it is measured and laid out, so
        // getChildAt(0) needs these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("iTech Fusion", text(row, R.id.tv_name));
        assertEquals(Band.ADDRESS, text(row, R.id.tv_address));
        // The row shows -61 from the new scan, not -70, because the list was cleared before
        // rescanning.
        assertEquals("-61", text(row, R.id.tv_rssi));

        // The tap shrinks the search circle for a second, then connects through BleService.
        row.performClick();
        idleFor(1000);
        assertEquals(scan.getString(R.string.connecting), text(scan.getWindow().getDecorView(), R.id.tv_ble_state));
        // Once the band accepts, its address is stored, MainActivity is started and the scan
        // screen finishes.
        link.accept();
        assertEquals(Band.ADDRESS, SPUtils.getString(app, SPUtils.MAC_ADDRESS));
        assertEquals(MainActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnBeforeScanning() {
        Band.bind();
        grantScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        // The system's Bluetooth app answers the request.
        ResolveInfo bluetoothApp = new ResolveInfo();
        bluetoothApp.activityInfo = new ActivityInfo();
        bluetoothApp.activityInfo.packageName = "com.android.bluetooth";
        bluetoothApp.activityInfo.name = "RequestPermissionActivity";
        // The enable request must resolve to an activity, otherwise it would not be recorded as
        // started for a result.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), bluetoothApp);

        ScanDeviceActivity scan = open(ScanDeviceActivity.class, new Intent(app, ScanDeviceActivity.class));
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // No scan may start while the adapter is off.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        shadowOf(adapter).setEnabled(true);
        // Turning the adapter on and answering RESULT_OK must start exactly one scan.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void settingsReachTheBandInTheCodesOrderWithStoredValues() {
        db.getUserInfoDao().insert(new UserInfo(null, "0", 30, 65, 150, 1994, 5, 1));
        SPUtils.putInt(app, SPUtils.TARGET_STEP, 8000);
        SPUtils.putBoolean(app, SPUtils.AUTO_MEASURE_HR, false);
        SPUtils.putInt(app, SPUtils.AUTO_MEASURE_HR_INTERVAL, 30);
        // Slot 0: weekdays 07:30 with its text (type 2); slot 1: a one-shot clock already past.
        db.getClockModelDao().insert(new ClockModel(null, true, 2, 7, 30, 0, 0x1F, "Run"));
        // Its time is an hour in the past, which makes the push send this clock switched off.
        db.getClockModelDao().insert(new ClockModel(null, true, 0, 6, 0, System.currentTimeMillis() - HOUR, 0x80, null));
        SPUtils.putBoolean(app, SPUtils.UPHAND_LIGHT, false);
        SPUtils.putBoolean(app, SPUtils.IS_12_HOUR_SYSTEM, false);
        SPUtils.putBoolean(app, SPUtils.BAND_SAVE_MESSAGE, false);
        db.getSedentarinessModelDao().insert(new SedentarinessModel(null, true, 40, 9, 0, 18, 30));
        db.getDisturbanceModelDao().insert(new DisturbanceModel(null, true, 22, 15, 7, 45));
        SPUtils.putBoolean(app, SPUtils.AUTO_SYNC_DATA, false);
        SPUtils.putInt(app, SPUtils.SLEEP_TIME_START_HOUR, 23);
        SPUtils.putInt(app, SPUtils.SLEEP_TIME_END_HOUR, 6);
        SPUtils.putInt(app, SPUtils.SLEEP_TIME_END_MINUTE, 30);

        Band band = Band.connected();
        // Nothing is written for 1499 ms after connecting; the whole push goes out at 1500 ms.
        idleFor(1499);
        assertTrue(band.written.isEmpty());
        idleFor(1);

        // The alarm frames run 0D 00 to 0D 04, five slots though only two rows exist; slot 0's
        // text follows at once as 1C because that alarm is of type 2.
        assertEquals(Arrays.asList("01", "0B", "0C", "02", "05", "19", "0D 00", "1C", "0D 01", "0D 02", "0D 03", "0D 04",
                "1B", "15", "1A", "20", "08", "21", "22", "09"), commands(band));
        byte[] user = band.frames(0x02).get(0);
        // Checks bytes 1 to 3 and 13 to 15 of the user frame; byte 13 is read signed, the rest
        // unsigned.
        assertEquals(Arrays.asList(30, 165, 68, 0, 0x1F, 0x40), Arrays.asList(user[1] & 0xff, user[2] & 0xff, user[3] & 0xff, (int) user[13], user[14] & 0xff, user[15] & 0xff));
        assertArrayStart(band.frames(0x19).get(0), 0x19, 0, 0, 0, 0, 0, 30);
        assertArrayStart(band.frames(0x0D).get(0), 0x0D, 0, 1, 7, 30, 0, 1, 1, 1, 1, 1, 0, 0);
        assertArrayStart(band.frames(0x1C).get(0), 0x1C, 0, 'R', 'u', 'n', 0);
        // The expired one-shot clock goes out with its open flag cleared, and the next assertion
        // shows its stored row was turned off as well.
        assertArrayStart(band.frames(0x0D).get(1), 0x0D, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 1);
        assertFalse(db.getClockModelDao().loadByRowId(2).getIsOpen());
        // Slot 4 has no row and goes out with zeros.
        assertArrayStart(band.frames(0x0D).get(4), 0x0D, 4, 0, 0);
        // Each of these frames must carry 0 as its second byte.
        for (int cmd : new int[]{0x05, 0x1B, 0x15, 0x1A, 0x20, 0x22}) {
            assertEquals(0, band.frames(cmd).get(0)[1]);
        }
        // 2400 goes out little-endian as 0x60 then 0x09, followed by the 09:00 to 18:30 window and
        // the on flag.
        assertArrayStart(band.frames(0x08).get(0), 0x08, 2400 & 0xff, 2400 >> 8, 0, 0, 9, 0, 18, 30, 1);
        assertArrayStart(band.frames(0x21).get(0), 0x21, 1, 22, 15, 7, 45);
        assertArrayStart(band.frames(0x09).get(0), 0x09, 0, 0, 0, 0, 23, 0, 6, 30);
    }

    private static void assertArrayStart(byte[] actual, int... expected) {
        int[] got = new int[expected.length];
        // Bytes are masked to unsigned before comparing; an actual array shorter than expected
        // throws instead of failing.
        for (int i = 0; i < expected.length; i++) got[i] = actual[i] & 0xff;
        assertEquals(Arrays.toString(expected), Arrays.toString(got));
    }

    @Test
    public void watchdogDropsABandThatSendsNoBatteryWithinSixSeconds() {
        MainActivity main = open(MainActivity.class, null);
        Band band = Band.connected();
        AppApplication application = AppApplication.getInstance();
        // With both answers given, the link is still up after the six-second window.
        answer(band, 80);
        idleFor(6000);
        assertTrue(application.isConnected);

        // The band drops the link: the state is reset and the screens hear DEVICE_DISCONNECTED.
        shadowOf(band.gatt).notifyDisconnection(Band.ADDRESS);
        Band.idle();
        // Every sync flag is cleared, the battery drops to 0 and Home shows the unconnected icon.
        assertFalse(application.isConnected || application.isTimeSyncCompleted || application.isBatterySyncCompleted);
        assertEquals(0, application.batteryPercent);
        assertEquals(R.drawable.home_unconnect, shadowOf(((ImageView) main.findViewById(R.id.iv_connect_state)).getDrawable()).getCreatedFromResId());

        // BleService reconnects the stored band; this time it never reports its battery.
        band.accept();
        assertTrue(application.isConnected);
        idleFor(5999);
        assertTrue(application.isConnected);
        // The reconnected band is still linked at 5999 ms and dropped at 6000 ms, with its GATT
        // closed.
        idleFor(1);
        assertFalse(application.isConnected);
        assertTrue(shadowOf(band.gatt).isClosed());
    }

    @Test
    public void deviceTabShowsTheLinkAndUnbindForgetsTheBand() {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_device).performClick();
        Band.idle();
        Band band = Band.connected();
        // Before the 1500 ms push the tab shows the link as connecting.
        assertEquals(main.getString(R.string.connecting), text(main.getWindow().getDecorView(), R.id.tv_connect_state));
        idleFor(1500);
        answer(band, 57);
        View root = main.getWindow().getDecorView();
        assertEquals(main.getString(R.string.connected), text(root, R.id.tv_connect_state));
        assertEquals(Band.ADDRESS, text(root, R.id.tv_macaddress));
        assertEquals("57%", text(root, R.id.tv_battery_percent));

        // Shown again: the battery is asked for, and the band info while its version is unknown.
        band.written.clear();
        main.findViewById(R.id.tv_home).performClick();
        Band.idle();
        main.findViewById(R.id.tv_device).performClick();
        Band.idle();
        // Only 0B and 0C are sent on returning to the tab, not the whole settings push.
        assertEquals(Arrays.asList("0B", "0C"), commands(band));

        main.findViewById(R.id.tv_disconnect).performClick();
        Band.idle();
        // Unbinding empties the stored address, reports success and leaves the service's
        // connection state at 0.
        assertEquals("", SPUtils.getString(app, SPUtils.MAC_ADDRESS));
        assertFalse(AppApplication.getInstance().isConnected);
        assertEquals(main.getString(R.string.untie_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.unconnected), text(root, R.id.tv_connect_state));
        assertEquals(0, AppApplication.getInstance().getBleService().mConnState);
    }

    @Test
    public void unbindWithoutALinkKeepsTheBand() {
        // A band is stored but never connected, so unbinding must only toast and keep the stored
        // address.
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, Band.ADDRESS);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_device).performClick();
        Band.idle();
        main.findViewById(R.id.tv_disconnect).performClick();
        assertEquals(main.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
        assertEquals(Band.ADDRESS, SPUtils.getString(app, SPUtils.MAC_ADDRESS));
    }

    @Test
    public void homeSyncsTheBandsHistoryDayByDay() {
        SPUtils.putString(app, SPUtils.SELECTED_DEVICE, "26");
        MainActivity main = open(MainActivity.class, null);
        Band band = Band.connected();
        idleFor(1500);
        band.written.clear();
        answer(band, 90);
        // After the battery answer, Home asks for history with 0F alone.
        assertEquals(Arrays.asList("0F"), commands(band));

        band.send(0x0F, 0x05, 0, 0, 0);
        // The 0x0F reply leads to the live-data request 03 and then the first day request, 10 00.
        assertEquals(Arrays.asList("0F", "03", "10 00"), commands(band));
        long now = System.currentTimeMillis();
        // Live record: the current time, then 6000, 4827 and 300, which end up as the stored row's
        // steps, distance and calories.
        band.send(packet(0x03, 4, bandTime(now), 3, 6000, 3, 4827, 3, 300, 3, 0, 3, 0));
        band.send(packet(0x10, 4, bandTime(today()), 2, 0, 2, 0, 1, 0, 1, 80, 2, 0, 1, 45, 1, 20, 1, 3, 1, 60));
        band.send(packet(0x10, 4, bandTime(today() + 23 * HOUR + 45 * 60_000)));
        // The record stamped 23:45 today is followed by a request for the next day, 10 02.
        assertEquals(Arrays.asList("0F", "03", "10 00", "10 02"), commands(band));
        band.send(0x90);
        // 0x90 ends the day records and the app moves on to sport records with 17; 0x97 below ends
        // those.
        assertEquals(Arrays.asList("0F", "03", "10 00", "10 02", "17"), commands(band));
        band.send(packet(0x17, 1, 1, 1, 0, 1, 2, 4, bandTime(today()), 2, 1800, 3, 3200, 3, 2500, 2, 150, 1, 95, 1, 140));
        band.send(0x97);

        StepAndSleepModel live = db.getStepAndSleepModelDao().queryBuilder().where(
                StepAndSleepModelDao.Properties.Data_type.eq(1)).unique();
        assertEquals(Arrays.asList(6000, 4827, 300), Arrays.asList(live.getStep(), live.getDistance(), live.getCal()));
        // Two rows: the live one and the detail record sent for today.
        assertEquals(2, db.getStepAndSleepModelDao().count());
        List<DBModel> hr = db.getDBModelDao().loadAll();
        assertEquals(1, hr.size());
        assertEquals(70, hr.get(0).getAvg_hr());
        SportDataModel sport = db.getSportDataModelDao().loadAll().get(0);
        assertEquals(Arrays.asList(2, 1800, 3200, 2500, 150, 95, 140), Arrays.asList(sport.getSport_type(), sport.getSport_duration(),
                sport.getStep(), sport.getDistance(), sport.getCal(), sport.getMin_hr(), sport.getMax_hr()));

        // Views read the new rows 3 s after the last SYNCING_DATA.
        assertEquals("--", card(main, R.id.homeHRView));
        // The cards still show "--" until 3000 ms have passed since the last sync event.
        idleFor(3000);
        assertEquals("6000 steps", card(main, R.id.homeStepView));
        assertEquals("0 hr 45 min", card(main, R.id.homeSleepView));
        assertEquals("70", card(main, R.id.homeHRView));
    }

    @Test
    public void syncSkipsStoredDaysAndDropsEmptyRecords() {
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, Band.ADDRESS);
        StepAndSleepModel stored = new StepAndSleepModel();
        stored.setMacAddress(Band.ADDRESS);
        stored.setMeasureTime(TimeUtils.getDataFinishedTimeYMDHM(1));
        db.getStepAndSleepModelDao().insert(stored);
        open(MainActivity.class, null);
        Band band = Band.connected();
        idleFor(1500);
        band.written.clear();
        answer(band, 90);

        band.send(0x0F, 0x06, 0, 0, 0);
        // Because day 1 is already stored, the 0x06 reply leads straight to 10 02, with neither 03
        // nor 10 00.
        assertEquals(Arrays.asList("0F", "10 02"), commands(band));
        long dayTwo = today() - 48 * HOUR;
        // Records at 10:00 and 23:45 two days ago, both without any activity.
        band.send(packet(0x10, 4, bandTime(dayTwo + 10 * HOUR)));
        band.send(packet(0x10, 4, bandTime(dayTwo + 23 * HOUR + 45 * 60_000)));
        assertEquals(Arrays.asList("0F", "10 02", "17"), commands(band));
        // Only the empty record that closes the past day is kept, marking that day as synced.
        assertEquals(2, db.getStepAndSleepModelDao().count());
        assertEquals(0, db.getDBModelDao().count());
    }

    @Test
    public void homeCardsShowTodaysRowsAgainstTheGoalsAndOpenTheirScreens() {
        String mac = Band.ADDRESS;
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, mac);
        SPUtils.putString(app, SPUtils.SELECTED_DEVICE, "26");
        SPUtils.putInt(app, SPUtils.TARGET_STEP, 8000);
        SPUtils.putFloat(app, SPUtils.TARGET_SLEEP, 7.5f);
        SPUtils.putInt(app, SPUtils.TARGET_WATER, 8);
        SPUtils.putInt(app, SPUtils.TARGET_WEIGHT, 150);
        long t = today();
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, mac, t + 60_000, "", 1, 7500, 4023, 400, 0, 0, 0, 0, 0));
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, mac, t + 30_000, "", 1, 7000, 3900, 380, 0, 0, 0, 0, 0)); // an older live row
        // Sleep counts from noon yesterday to noon today, detail rows (type 0) of this band only.
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, mac, t - HOUR, "", 0, 0, 0, 0, 0, 200, 0, 0, 0));
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, mac, t + 3 * HOUR, "", 0, 0, 0, 0, 0, 250, 0, 0, 0));
        // At t - 13 h this row lies before noon yesterday and is not counted; the next row belongs
        // to another band and is not counted either, leaving 200 + 250 = 450 min, shown as 7 hr 30
        // min.
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, mac, t - 13 * HOUR, "", 0, 0, 0, 0, 0, 100, 0, 0, 0));
        db.getStepAndSleepModelDao().insert(new StepAndSleepModel(null, "C0:00:00:00:00:01", t + HOUR, "", 0, 0, 0, 0, 0, 100, 0, 0, 0));
        db.getWeightModelDao().insert(new WeightModel(null, null, mac, t + 60_000, "a", 150));
        // The newest weight, 156, is shown; the 140 from yesterday is not.
        db.getWeightModelDao().insert(new WeightModel(null, null, mac, t + 120_000, "b", 156));
        db.getWeightModelDao().insert(new WeightModel(null, null, mac, t - HOUR, "c", 140));
        for (int cups : new int[]{2, 4}) {
            WaterModel water = new WaterModel();
            water.setMacAddress(mac);
            water.setTimeInMillis(t + cups * 60_000);
            water.setWaterCount(cups);
            db.getWaterModelDao().insert(water);
        }
        // The newer heart-rate row wins: the card shows its 90, not 70.
        db.getDBModelDao().insert(new DBModel(null, mac, t + 60_000, "a", 80, 60, 70));
        db.getDBModelDao().insert(new DBModel(null, mac, t + 120_000, "b", 100, 80, 90));

        MainActivity main = open(MainActivity.class, null);
        // One second lets Home read the rows and fill its cards.
        idleFor(1000);
        // Value, goal, and whether the goal is met; distance and calorie goals follow the step goal.
        assertEquals("7500 steps|8000 steps|false", goal(main, R.id.homeStepView));
        assertEquals("2.50 miles|4 miles|false", goal(main, R.id.homeDistanceView));
        // 400 calories against a 400 goal counts as met: reaching the goal exactly is enough.
        assertEquals("400 calories|400 cal|true", goal(main, R.id.homeCalView));
        assertEquals("7 hr 30 min|7.5 hours|true", goal(main, R.id.homeSleepView));
        assertEquals("156 lbs.|150 lbs.|false", goal(main, R.id.homeWeightView));
        // Both water rows of today add up: 2 + 4 = 6 cups against a goal of 8.
        assertEquals("6 cups|8 cups|false", goal(main, R.id.homeWaterView));
        assertEquals("90", card(main, R.id.homeHRView));

        int[] cards = {R.id.homeStepView, R.id.homeDistanceView, R.id.homeCalView, R.id.homeSleepView,
                R.id.homeWeightView, R.id.homeWaterView, R.id.homeHRView};
        Class<?>[] screens = {StepActivity.class, StepActivity.class, StepActivity.class, SleepActivity.class,
                WeightActivity.class, WaterActivity.class, HRDataActivity.class};
        // Each card must start its own screen; steps, distance and calories share StepActivity.
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mainActivityStartsGrayServiceWhichOnlyAsksToBeKeptRunning() {
        open(MainActivity.class, null);
        Intent started = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            // If several GrayService intents were started, the last one is kept.
            if (i.getComponent().getClassName().equals(GrayService.class.getName())) started = i;
        }
        // The system keeps it, and restarts it after killing the process.
        GrayService gray = Robolectric.buildService(GrayService.class, started).create().get();
        // onStartCommand must return START_STICKY for the flags and start id given here.
        assertEquals(Service.START_STICKY, gray.onStartCommand(started, 0, 1));
    }
}

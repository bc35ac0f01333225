/*
 * Drives the run feature through Robolectric with simulated GNSS status and GPS fixes: recording a
 * run with pause and stop, dropping fixes under weak satellites, refusing back, a denied
 * permission, and the history list with swipe-delete and route detail. Each test grants location,
 * builds an activity, feeds satellites before fixes, and idles the main looper after each step so
 * posted callbacks land before the asserts. Activities started by the app are caught with open(),
 * which also keeps their controller in opened. deferReads() queues background reads, and settle()
 * runs them only after the looper has idled, so screens are checked both before and after their
 * data arrives.
 */
package com.belnono.itech.ui.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.RunModelDao;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.ui.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Recording a GPS run, and the run history and detail. */
@RunWith(RobolectricTestRunner.class)
public class RunJobsTest {
    /** Metres per 0.001 degree of latitude on the app's sphere (R = 6371 km). */
    private static final double STEP = 6371000 * Math.toRadians(0.001);
    /**
     * Points 0.001 degree of latitude apart along one meridian, so each neighbouring pair is STEP
     * (about 111.19 m) apart: A to C is 222.4 m, 0.138 mile.
     */
    private static final LatLng A = new LatLng(22.500, 114.0), B = new LatLng(22.501, 114.0),
            C = new LatLng(22.502, 114.0), D = new LatLng(22.503, 114.0), E = new LatLng(22.504, 114.0);

    /**
     * Tests assume the table starts empty, as the row counts and loadAll().get(0) show.
     */
    private final RunModelDao dao = AppApplication.getInstance().getDaoSession().getRunModelDao();
    /**
     * AsyncTask work held by deferReads() until settle() runs it, in arrival order.
     */
    private final List<Runnable> reads = new ArrayList<>();
    /**
     * Clock of the simulated fixes in seconds; JUnit makes a new instance per test, so each test's
     * first fix is at 10 s.
     */
    private long fixSeconds;
    /**
     * Controller of the activity last built by open(), so a test can drive its lifecycle.
     */
    private ActivityController<? extends Activity> opened;

    @Test
    public void runFromTheRunTabDrawsPausesAndStoresItsRecord() throws Exception {
        grantLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_run);
        click(main, R.id.iv_go);
        idleFor(1000); // the circular reveal
        RunStartActivity countdown = open(RunStartActivity.class, main);
        idleFor(4000); // 3, 2, 1, GO!
        RunMapActivity run = open(RunMapActivity.class, countdown);
        GoogleMap map = mapOf(run);

        satellites(40, 40, 40, 40, 40);
        fix(A);
        fix(B);
        fix(C);
        // Waiting for the clock to move gives the activity time to publish the distance from the
        // three fixes.
        waitForTick(run, text(run, R.id.tv_run_time));
        // 2 × 111.19 m = 222.4 m, divided by 1609.34 m per mile = 0.138.
        assertEquals("0.14", text(run, R.id.tv_total_distance)); // 2 steps in miles
        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(Arrays.asList(B, C), line.subList(line.size() - 2, line.size())); // up to the last fix

        click(run, R.id.iv_run_pause);
        // The run's Timer thread advances in real time, so a real sleep is needed; idle() then
        // runs the UI updates it posted.
        Thread.sleep(1500);
        idle();
        String paused = text(run, R.id.tv_run_time);
        fix(D); // ignored while paused
        // Another 1.5 s with an unchanged display shows that pausing stops the clock, not just its
        // display.
        Thread.sleep(1500);
        idle();
        assertEquals(paused, text(run, R.id.tv_run_time));

        click(run, R.id.iv_run_continue);
        fix(E);
        waitForTick(run, paused);
        // 4 steps, 444.8 m, is 0.276 mile.
        assertEquals("0.28", text(run, R.id.tv_total_distance)); // C to E added, D skipped

        click(run, R.id.iv_run_pause);
        Thread.sleep(1500);
        idle();
        // The shown time is minutes:seconds; the stored total_time must equal it in seconds.
        String[] shown = text(run, R.id.tv_run_time).split(":");
        click(run, R.id.iv_run_stop);
        // Runs the main-looper work posted within 1.5 s of stop before the database is read.
        idleFor(1500);

        List<RunModel> rows = dao.loadAll();
        assertEquals(1, rows.size());
        RunModel row = rows.get(0);
        assertEquals(Long.parseLong(shown[0]) * 60 + Long.parseLong(shown[1]), row.getTotal_time());
        assertEquals(4 * STEP, row.getTotal_distence(), 0.5);
        // Calories are km × 60 × 1.036: 0.4448 × 62.16 ≈ 27.65.
        assertEquals(row.getTotal_distence() / 1000 * 60 * 1.036, row.getCal(), 0.01);
        assertEquals(Arrays.asList(A, B, C, E), row.getPathLine());
        // Stop hands the saved run to the detail screen.
        assertEquals(RunRecordDetailActivity.class.getName(),
                shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weakSatellitesDropFixesBackIsRefusedAndARunWithoutRouteIsStillStored() {
        grantLocation();
        RunMapActivity run = Robolectric.buildActivity(RunMapActivity.class).setup().get();
        GoogleMap map = mapOf(run);
        // Only the first three exceed 30 dB-Hz; the first test's five strong satellites and
        // standingStill's four let fixes through.
        satellites(40, 40, 40, 30, 30); // SNR 30 is not above 30: 3 strong satellites
        fix(A);
        fix(B);
        fix(C);
        assertTrue(map.getPolylines().isEmpty());

        run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Back during a run keeps the activity and shows a toast instead.
        assertFalse(run.isFinishing());
        assertEquals(run.getString(R.string.stop_exercising), ShadowToast.getTextOfLatestToast());

        click(run, R.id.iv_run_pause);
        click(run, R.id.iv_run_stop);
        // The assertions expect the first fix A to be kept even under weak satellites, so the path
        // holds only A and no distance.
        assertEquals(run.getString(R.string.no_record_path), ShadowToast.getTextOfLatestToast());
        RunModel row = dao.loadAll().get(0);
        assertEquals(0, row.getTotal_distence(), 0);
        assertEquals(Arrays.asList(A), row.getPathLine());
    }

    @Test
    public void standingStillAddsNoDistance() {
        grantLocation();
        RunMapActivity run = Robolectric.buildActivity(RunMapActivity.class).setup().get();
        idle();
        satellites(40, 40, 40, 40);
        LatLng still = new LatLng(22.540, 114.0); // two equal fixes here round the cosine above 1
        fix(still);
        fix(still);
        fix(new LatLng(22.541, 114.0));
        click(run, R.id.iv_run_pause);
        click(run, R.id.iv_run_stop);
        // The exactly-expected single STEP shows that the zero-length step adds nothing, not NaN.
        assertEquals(STEP, dao.loadAll().get(0).getTotal_distence(), 0.5);
    }

    @Test
    public void deniedLocationPermissionIsTold() {
        // No permission is granted here.
        RunMapActivity run = Robolectric.buildActivity(RunMapActivity.class).setup().get();
        // The map's own request for fine location came while the first one was asked, and got the
        // empty answer Android gives then. This is the system's answer to the first request.
        run.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // One denial is enough for the toast.
        assertEquals(run.getString(R.string.no_open_location_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsRunsSwipeDeletesAndARowOpensItsRoute() {
        grantLocation();
        deferReads();
        long now = System.currentTimeMillis();
        // 1609 m and 3218 m: together 4827 m, shown as 3.00 miles on the run tab.
        dao.insert(new RunModel(null, 1609f, 600, 62.16f, now - 86400000L, Arrays.asList(A, B, C)));
        dao.insert(new RunModel(null, 3218f, 1200, 124.32f, now, Arrays.asList(D, E)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_run);
        // The run tab's totals come from a deferred read, so they are only there after settle().
        settle();
        View runTab = main.getSupportFragmentManager().findFragmentByTag("RunFragment").getView();
        assertEquals("3.00", ((TextView) runTab.findViewById(R.id.tv_total_distance)).getText().toString());
        runTab.findViewById(R.id.tv_run_count).performClick();
        RunHistoryRecordActivity history = open(RunHistoryRecordActivity.class, main);
        settle();
        ListView list = history.findViewById(R.id.swipeMenuListView);
        assertEquals(2, list.getCount());
        // 3218 m is 2.00 miles, and it is the later run.
        assertEquals("2.00", rowText(list, 0, R.id.tv_distance)); // newest first

        // Deletes the newer 3218 m run; the assertions check both the list and the table.
        swipeAndDelete(list, 0);
        assertEquals(1, list.getCount());
        assertEquals(1, dao.count());
        assertEquals(1609f, dao.loadAll().get(0).getTotal_distence(), 0);

        list.performItemClick(list.getChildAt(0), 0, 0);
        RunRecordDetailActivity detail = open(RunRecordDetailActivity.class, history);
        GoogleMap map = mapOf(detail);
        // Until settle() runs the deferred read, the detail map has no route.
        assertTrue(map.getPolylines().isEmpty()); // the client connected before the record was read
        settle();
        assertEquals("1.00", text(detail, R.id.tv_distance));
        assertEquals(Arrays.asList(A, B, C), map.getPolylines().get(0).getPoints());
        List<MarkerOptions> markers = map.getMarkers();
        // A start and an end marker, taken from the first and last path points.
        assertEquals(2, markers.size());
        assertEquals(A, markers.get(0).getPosition());
        assertEquals(C, markers.get(1).getPosition());
    }

    @Test
    public void aOnePointRunShowsOnlyItsStartAndDeletingTheLastRunShowsTheEmptyText() {
        grantLocation();
        deferReads();
        dao.insert(new RunModel(null, 0f, 30, 0f, System.currentTimeMillis(), Arrays.asList(A)));
        RunHistoryRecordActivity history = Robolectric.buildActivity(RunHistoryRecordActivity.class).setup().get();
        settle();
        ListView list = history.findViewById(R.id.swipeMenuListView);
        // With one record the empty-list text stays hidden, not gone.
        assertEquals(View.INVISIBLE, history.findViewById(R.id.tv_null_record).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        RunRecordDetailActivity detail = open(RunRecordDetailActivity.class, history);
        GoogleMap map = mapOf(detail);
        settle();
        // A run of zero distance shows a speed of 0'.
        assertEquals("0'", text(detail, R.id.tv_speed));
        assertEquals(1, map.getMarkers().size());
        assertEquals(A, map.getMarkers().get(0).getPosition());
        // Destroying the detail activity must disconnect its Google API client.
        opened.pause().stop().destroy();
        assertFalse(detail.mGoogleApiClient.isConnected());

        swipeAndDelete(list, 0);
        assertEquals(0, dao.count());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_null_record).getVisibility());
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Satellites with these signal strengths (dB-Hz), as the GNSS engine reports them. */
    private static void satellites(float... cn0) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 0; i < cn0.length; i++) {
            // Each satellite is GPS with svid i + 1, elevation 45 and azimuth 90, has ephemeris
            // and almanac and is used in the fix, with no carrier frequency or baseband reading.
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, cn0[i], 45, 90, true, true, true, false, 0, false, 0);
        }
        shadowOf(locationManager()).simulateGnssStatus(status.build());
        // Delivers the status callback on the main looper before the next fix arrives.
        idle();
    }

    /** A GPS fix 10 s after the last one: the run asks for one every 10 s. */
    private void fix(LatLng point) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setAccuracy(5);
        fixSeconds += 10;
        location.setTime(fixSeconds * 1000);
        location.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(fixSeconds));
        // setTime and elapsed-realtime move together by 10 s per fix, so the app sees evenly
        // spaced, increasing fixes.
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The run's clock is a java.util.Timer on its own thread: waits until the shown time moves. */
    private static void waitForTick(Activity run, String from) {
        // At most 50 tries of 100 ms, about 5 s, before failing.
        for (int i = 0; i < 50 && text(run, R.id.tv_run_time).equals(from); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertNotEquals(from, text(run, R.id.tv_run_time));
    }

    /** Background reads (AsyncTask) wait for settle(), so they finish after the main looper has run. */
    private void deferReads() {
        // Each AsyncTask body is queued in reads instead of run, so a screen can first be checked
        // without its data.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
    }

    private void settle() {
        idle();
        // Runs to empty, so reads queued while others run are also done.
        while (!reads.isEmpty()) {
            reads.remove(0).run();
        }
        // Delivers the results the reads posted back to the main looper.
        idleFor(100);
    }

    private static void swipeAndDelete(ListView list, int position) {
        View row = list.getChildAt(position);
        // Starts at 80 % of the row width and drags 200 px left within 100 ms, a swipe the list
        // treats as opening the row's menu.
        float x = row.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        idleFor(100);
        // The row's second child is its swipe menu, and that menu's first item deletes the row.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        idleFor(100);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static GoogleMap mapOf(FragmentActivity activity) {
        // A one-element array lets the callback hand the map out; it stays null if idle() does not
        // deliver the callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    private <T extends Activity> T open(Class<T> type, Activity from) {
        // Robolectric removes the intent it returns, so each started activity is opened once;
        // building with that intent keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(type, intent).setup();
        return type.cast(opened.get());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

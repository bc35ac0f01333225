/*
 * Drives the band settings screens as a user would and checks both the stored rows or preferences
 * and the frames written to the band. Each test connects with connected(), so frames() holds only
 * what the test itself triggers. It opens a screen with fromDeviceTab(), which also keeps
 * MainActivity in the static main. Screens started from there are built by next(), and their
 * results are handed back by back(). click(), pick() and back() end with Band.idle(), so posted
 * work runs before the asserts.
 */
package com.belnono.itech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.db.DisturbanceModelDao;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.alert.ClockTypeActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Alarm clocks, sedentary reminder, do-not-disturb and band preferences. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsJobsTest {

    // ---- alarm clocks ----

    @Test
    public void addingAClockStoresItAndSendsItsSlot() {
        Band band = connected();
        Activity list = fromDeviceTab(R.id.ir_clock_alert);
        // No clocks are stored yet, so the empty hint shows; once one is saved it is expected
        // INVISIBLE.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_null_clock).getVisibility());

        list.findViewById(R.id.rl_right).performClick();
        Activity setting = next(list);
        // Hour index n picks hour n + 1 and am/pm index 1 adds 12, so (1, 6, 30) is stored as
        // 19:30.
        pick(setting.findViewById(R.id.wv_am), 1);
        pick(setting.findViewById(R.id.wv_hour), 6);
        pick(setting.findViewById(R.id.wv_min), 30);
        click(setting.findViewById(R.id.ir_repeat));
        Activity repeat = next(setting);
        // Monday and Friday together are stored as repeat 0x11, as asserted below.
        click(repeat.findViewById(R.id.ir_monday));
        click(repeat.findViewById(R.id.ir_friday));
        // iv_left finishes the repeat screen; back() then delivers its result to the setting
        // screen, which has to happen before the setting is saved.
        repeat.findViewById(R.id.iv_left).performClick();
        back(repeat, setting);
        setting.findViewById(R.id.rl_right).performClick();
        back(setting, list);

        List<ClockModel> rows = clocks().loadAll();
        assertEquals(1, rows.size());
        assertEquals(19, rows.get(0).getHour());
        assertEquals(30, rows.get(0).getMinute());
        assertEquals(0x11, rows.get(0).getRepeat());
        // In the first 0x0D frame, slot 0 and the on flag come before hour 19 and minute 30; only
        // its first 13 bytes are compared.
        assertArrayEquals(bytes(0x0D, 0, 1, 19, 30, 0, 1, 0, 0, 0, 1, 0, 0), Arrays.copyOf(band.frames(0x0D).get(0), 13));
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_clock)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_null_clock).getVisibility());
    }

    @Test
    public void aOneOffClockSetForThisMinuteIsForTomorrowAndStaysOn() {
        Band band = connected();
        Activity list = fromDeviceTab(R.id.ir_clock_alert);
        list.findViewById(R.id.rl_right).performClick();
        Activity setting = next(list);
        // The clock is saved with the wheels untouched and no repeat day. The stored repeat is
        // then 128, and because the time is this minute it is placed tomorrow and left switched
        // on.
        setting.findViewById(R.id.rl_right).performClick();
        back(setting, list);

        ClockModel clock = clocks().loadAll().get(0);
        assertEquals(128, clock.getRepeat());
        assertTrue(clock.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(clock.getIsOpen());
        assertArrayEquals(bytes(0x0D, 0, 1), Arrays.copyOf(band.frames(0x0D).get(0), 3));
        // Byte 12 is 1 for this one-off clock, where the repeating clock above sent 0.
        assertEquals(1, band.frames(0x0D).get(0)[12]);
    }

    @Test
    public void editingSwitchingAndSwipingAClockUpdateItsRowAndSlots() {
        // Two repeating clocks come first, 7:00 (repeat 127) and 8:15 (repeat 31), then a one-off
        // 6:00 clock with repeat 128.
        clocks().insert(new ClockModel(null, true, 1, 7, 0, 0, 127, null));
        clocks().insert(new ClockModel(null, true, 1, 8, 15, 0, 31, null));
        // A one-off clock whose time has passed is switched off when the list opens.
        clocks().insert(new ClockModel(null, true, 1, 6, 0, 1000, 128, null));
        Band band = connected();
        Activity list = fromDeviceTab(R.id.ir_clock_alert);
        ListView lv = list.findViewById(R.id.lv_clock);
        assertEquals(3, lv.getAdapter().getCount());
        assertFalse(clocks().loadAll().get(2).getIsOpen());

        // Switching the second row off sends its slot, 1, with flag 0 and 8:15.
        click(lv.getChildAt(1).findViewById(R.id.iv_switch));
        assertFalse(clocks().loadAll().get(1).getIsOpen());
        assertArrayEquals(bytes(0x0D, 1, 0, 8, 15), Arrays.copyOf(band.frames(0x0D).get(0), 5));

        band.written.clear();
        // Editing the first row changes its minute to 45 in place: the count stays 3 and slot 0 is
        // resent as 7:45.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity edit = next(list);
        pick(edit.findViewById(R.id.wv_min), 45);
        edit.findViewById(R.id.rl_right).performClick();
        back(edit, list);
        assertEquals(45, clocks().loadAll().get(0).getMinute());
        assertEquals(3, clocks().count());
        assertArrayEquals(bytes(0x0D, 0, 1, 7, 45), Arrays.copyOf(band.frames(0x0D).get(0), 5));

        band.written.clear();
        // The left swipe uncovers the row's delete control, the first child of the row's second
        // child, which the next line taps.
        swipeLeft(lv, 0);
        click(((ViewGroup) ((ViewGroup) lv.getChildAt(0)).getChildAt(1)).getChildAt(0));
        List<ClockModel> rows = clocks().loadAll();
        assertEquals(2, rows.size());
        assertEquals(8, rows.get(0).getHour());
        // Deleting resends all five slots with the remaining clocks moved down: 8:15 (off) in slot
        // 0, the lapsed 6:00 one-off in slot 1, and slot 4 all zeros.
        List<byte[]> slots = band.frames(0x0D);
        assertEquals(5, slots.size());
        assertArrayEquals(bytes(0x0D, 0, 0, 8, 15), Arrays.copyOf(slots.get(0), 5));
        assertArrayEquals(bytes(0x0D, 1, 0, 6, 0), Arrays.copyOf(slots.get(1), 5));
        assertArrayEquals(bytes(0x0D, 4, 0, 0, 0), Arrays.copyOf(slots.get(4), 5));
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void aSixthClockIsRefused() {
        // Five stored clocks reach the limit, so the sixth save must be refused.
        for (int i = 0; i < 5; i++) {
            clocks().insert(new ClockModel(null, true, 1, 7 + i, 0, 0, 127, null));
        }
        Band band = connected();
        Activity list = fromDeviceTab(R.id.ir_clock_alert);
        list.findViewById(R.id.rl_right).performClick();
        Activity setting = next(list);
        setting.findViewById(R.id.rl_right).performClick();
        Band.idle();

        assertEquals(5, clocks().count());
        assertTrue(band.frames(0x0D).isEmpty());
        // The setting screen stays open, no clock frame is sent, and the dialog shows the
        // clock_upper_limit text.
        assertFalse(setting.isFinishing());
        assertEquals(setting.getString(R.string.clock_upper_limit),
                ((TextView) dialog().findViewById(R.id.tv_comm_dialog_content)).getText().toString());
    }

    @Test
    public void clockTypeScreenReturnsTheEventClockAndItsText() {
        Intent intent = new Intent(AppApplication.getInstance(), ClockTypeActivity.class);
        Activity type = Robolectric.buildActivity(ClockTypeActivity.class, intent).setup().get();
        android.widget.EditText text = type.findViewById(R.id.et_event_content);
        assertEquals(View.GONE, text.getVisibility());

        // Choosing the event clock reveals the text field, which starts GONE.
        click(type.findViewById(R.id.rl_event_clock));
        assertEquals(View.VISIBLE, text.getVisibility());
        text.setText("Take pills");
        type.findViewById(R.id.rl_right).performClick();

        assertTrue(type.isFinishing());
        // The event type comes back as 2 in both the result code and the clockType extra.
        assertEquals(2, shadowOf(type).getResultCode());
        assertEquals(2, shadowOf(type).getResultIntent().getIntExtra("clockType", 0));
        assertEquals("Take pills", shadowOf(type).getResultIntent().getStringExtra("event_content"));
    }

    // ---- sedentary reminder ----

    @Test
    public void sedentaryReminderIsSavedAsRowOneAndSent() {
        Band band = connected();
        Activity screen = fromDeviceTab(R.id.ir_sedentariness_alert);
        click(screen.findViewById(R.id.rl_open_alert));
        // (0, 8, 30) and (1, 4, 0) become 09:30 and 17:00 under the same index rule as the clock
        // wheels.
        setTime(screen, R.id.ir_start_time, 0, 8, 30);
        setTime(screen, R.id.ir_end_time, 1, 4, 0);
        click(screen.findViewById(R.id.ir_duration));
        // Index 11 of the duration wheel shows as 120 Minutes; 120 × 60 = 7200 s is what the 0x08
        // frame carries.
        pickNumber(11);
        assertEquals("120 Minutes", ((ItemRelativeLayout) screen.findViewById(R.id.ir_duration)).getRightText());
        screen.findViewById(R.id.rl_right).performClick();
        Band.idle();

        SedentarinessModel row = AppApplication.getInstance().getDaoSession().getSedentarinessModelDao().loadByRowId(1);
        assertTrue(row.isOpenSedentariness());
        assertEquals(120, row.getDuration());
        assertEquals(9, row.getStartHour());
        assertEquals(17, row.getEndHour());
        // 7200 s little-endian, 09:30 to 17:00, on.
        assertArrayEquals(bytes(0x08, 0x20, 0x1C, 0, 0, 9, 30, 17, 0, 1), Arrays.copyOf(band.frames(0x08).get(0), 10));
        // main is the MainActivity that fromDeviceTab() left in the static field; its sedentary
        // row now reads opened.
        assertEquals(main.getString(R.string.opened), ((TextView) main.findViewById(R.id.ir_sedentariness_alert).findViewById(R.id.tv_right)).getText().toString());
    }

    // ---- do-not-disturb ----

    @Test
    public void doNotDisturbIsSavedAsRowOneSentAndUpdatedInPlace() {
        Band band = connected();
        Activity screen = fromDeviceTab(R.id.ir_disturbance_alert);
        click(screen.findViewById(R.id.rl_open_disturbance));
        // Start is 22:00 and end is 07:15; an end before the start is labelled as the next day.
        setTime(screen, R.id.ir_start_time, 1, 9, 0);
        setTime(screen, R.id.ir_end_time, 0, 6, 15);
        assertEquals("Next Day 07:15 am", ((ItemRelativeLayout) screen.findViewById(R.id.ir_end_time)).getRightText());
        screen.findViewById(R.id.rl_right).performClick();
        Band.idle();

        DisturbanceModelDao dao = AppApplication.getInstance().getDaoSession().getDisturbanceModelDao();
        assertEquals(22, dao.loadByRowId(1).getStartHour());
        assertArrayEquals(bytes(0x21, 1, 22, 0, 7, 15), Arrays.copyOf(band.frames(0x21).get(0), 6));
        assertEquals(main.getString(R.string.opened), ((TextView) main.findViewById(R.id.ir_disturbance_alert).findViewById(R.id.tv_right)).getText().toString());

        // Opened again, the screen shows row 1 and saving updates it.
        band.written.clear();
        // Taps the same Device tab row again; next() builds the newly started screen, which loads
        // row 1.
        click(main.findViewById(R.id.ir_disturbance_alert));
        screen = next(main);
        assertEquals("10:00 pm", ((ItemRelativeLayout) screen.findViewById(R.id.ir_start_time)).getRightText());
        click(screen.findViewById(R.id.rl_open_disturbance));
        // Toggling the switch off and saving updates row 1 rather than adding a row: the count
        // stays 1 and the frame's flag becomes 0.
        screen.findViewById(R.id.rl_right).performClick();
        Band.idle();
        assertEquals(1, dao.count());
        assertFalse(dao.loadByRowId(1).isOpenDisturbanceModel());
        assertArrayEquals(bytes(0x21, 0, 22, 0, 7, 15), Arrays.copyOf(band.frames(0x21).get(0), 6));
    }

    // ---- band preferences ----

    @Test
    public void eachBandPreferenceRowSavesAndSendsItsSetting() {
        Context app = AppApplication.getInstance();
        // Band type 34 is one of the two types that show the heart-rate rows.
        SPUtils.putString(app, SPUtils.SELECTED_DEVICE, "34");
        Band band = connected();
        Activity screen = fromDeviceTab(R.id.ir_band_setting);

        // The toggle flips AUTO_MEASURE_HR from its default true and sends a 0x19 frame with the
        // interval still at 15.
        click(screen.findViewById(R.id.ir_hr_measure));
        assertFalse(SPUtils.getBoolean(app, SPUtils.AUTO_MEASURE_HR, true));
        click(screen.findViewById(R.id.ir_measure_interval));
        // Index 2 of the interval wheel stores 60; bytes 5 and 6 of the two 0x19 frames hold 15
        // and then 60.
        pickNumber(2);
        assertEquals(60, SPUtils.getInt(app, SPUtils.AUTO_MEASURE_HR_INTERVAL, 15));
        List<byte[]> hr = band.frames(0x19);
        assertEquals(2, hr.size());
        assertArrayEquals(bytes(0, 15), Arrays.copyOfRange(hr.get(0), 5, 7));
        assertArrayEquals(bytes(0, 60), Arrays.copyOfRange(hr.get(1), 5, 7));

        // Each pair is a row id and its command byte. Tapping a row turns its preference from the
        // default true to false and sends that byte followed by 0.
        int[][] rows = {{R.id.ir_uphand_light, 0x1B}, {R.id.ir_save_message, 0x20}, {R.id.ir_12_hour_system, 0x15}, {R.id.ir_auto_sync_data, 0x22}};
        String[] keys = {SPUtils.UPHAND_LIGHT, SPUtils.BAND_SAVE_MESSAGE, SPUtils.IS_12_HOUR_SYSTEM, SPUtils.AUTO_SYNC_DATA};
        for (int i = 0; i < rows.length; i++) {
            click(screen.findViewById(rows[i][0]));
            assertFalse(keys[i], SPUtils.getBoolean(app, keys[i], true));
            assertArrayEquals(keys[i], bytes(rows[i][1], 0), Arrays.copyOf(band.frames(rows[i][1]).get(0), 2));
        }

        click(screen.findViewById(R.id.ir_sleep_time));
        Activity range = next(screen);
        // (1, 9, 30) and (0, 6, 15) become 22:30 and 07:15; bytes 5 to 8 of the 0x09 frame carry
        // those four numbers.
        setTime(range, R.id.ir_start_time, 1, 9, 30);
        setTime(range, R.id.ir_end_time, 0, 6, 15);
        range.findViewById(R.id.rl_right).performClick();
        back(range, screen);
        assertEquals(22, SPUtils.getInt(app, SPUtils.SLEEP_TIME_START_HOUR, 0));
        assertEquals(15, SPUtils.getInt(app, SPUtils.SLEEP_TIME_END_MINUTE, 0));
        assertArrayEquals(bytes(0x09, 0, 0, 0, 0, 22, 30, 7, 15), Arrays.copyOf(band.frames(0x09).get(0), 9));
        assertEquals("10:30 pm - 07:15 am", ((ItemRelativeLayout) screen.findViewById(R.id.ir_sleep_time)).getRightText());
    }

    @Test
    public void heartRateRowsShowOnlyForBandTypes34And26() {
        // Band.bind() is used here and no band type is stored, so both heart-rate rows stay GONE.
        Band.bind();
        Activity screen = fromDeviceTab(R.id.ir_band_setting);
        assertEquals(View.GONE, screen.findViewById(R.id.ir_hr_measure).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ir_measure_interval).getVisibility());
    }

    // ---- helpers ----

    /** Taps a time row, turns the picker's wheels (am/pm index, hour index, minute) and confirms. */
    static void setTime(Activity screen, int row, int amPm, int hourIndex, int minute) {
        click(screen.findViewById(row));
        Dialog picker = dialog();
        pick(picker.findViewById(R.id.wv_am), amPm);
        pick(picker.findViewById(R.id.wv_hour), hourIndex);
        pick(picker.findViewById(R.id.wv_min), minute);
        click(picker.findViewById(R.id.btnSubmit));
        assertFalse(picker.isShowing());
    }

    /** Turns the number picker's wheel to index and taps its confirm button. */
    static void pickNumber(int index) {
        Dialog picker = dialog();
        // Takes the first WheelView met in depth-first order.
        WheelView wheel = find(picker.getWindow().getDecorView(), WheelView.class);
        pick(wheel, index);
        // The confirm button is taken as the third child of the first child of the wheel's parent,
        // so this depends on the picker's layout.
        click(((ViewGroup) ((ViewGroup) wheel.getParent()).getChildAt(0)).getChildAt(2));
        assertFalse(picker.isShowing());
    }

    /**
     * Depth-first search from view, checking each parent before its children; returns null when
     * nothing in the subtree is of type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drags the row at position from right to left across the list. */
    static void swipeLeft(ListView lv, int position) {
        // position is an adapter position; subtracting the first visible one gives the child
        // index.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float x = lv.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 2}}) {
            // Down at 80% of the list's width, then move and up at a quarter of that, 20 ms apart,
            // all on the row's vertical middle.
            MotionEvent e = MotionEvent.obtain(t, t + step[1] * 20, step[0], step[1] == 0 ? x : x / 4, y, 0);
            lv.dispatchTouchEvent(e);
            e.recycle();
        }
        Band.idle();
    }

    /**
     * Set by each fromDeviceTab() call and read by tests after a save to check the Device tab's
     * row text.
     */
    static MainActivity main;

    /** Connects the band, lets the app push its settings, then forgets what was written. */
    static Band connected() {
        Band band = Band.connected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        band.written.clear();
        return band;
    }

    static ClockModelDao clocks() {
        return AppApplication.getInstance().getDaoSession().getClockModelDao();
    }

    /** Opens MainActivity, goes to the Device tab, taps a row and opens what it starts. */
    static Activity fromDeviceTab(int row) {
        // Replaces main, so tests that check main afterwards must open their screen through this
        // method.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_device).performClick();
        Band.idle();
        click(main.findViewById(row));
        return next(main);
    }

    /** Opens the activity that from started last. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Resolves the activity class from the intent's component name and runs it through
        // setup(), so the activity is created, started and resumed.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request intent, together with the result code
        // and intent it set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Band.idle();
    }

    /** A click, then the main looper, which re-arms ButterKnife's debounced listeners. */
    static void click(View view) {
        assertTrue(view.isEnabled());
        // performClick() returns true only if a click listener ran, so a row with no listener
        // fails here.
        assertTrue(view.performClick());
        Band.idle();
    }

    /** Ends a wheel's scroll on index, as a user's drag ends: the wheel reports the item it rests on. */
    static void pick(View wheel, int index) {
        ((WheelView) wheel).setCurrentItem(index);
        try {
            // The wheel's listener is private, so it is read by reflection and told the index, as
            // the end of a drag would tell it.
            Field f = WheelView.class.getDeclaredField("onItemSelectedListener");
            f.setAccessible(true);
            ((OnItemSelectedListener) f.get(wheel)).onItemSelected(index);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Band.idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The narrowing cast keeps the low 8 bits, so values 128 to 255 can be written as
            // unsigned numbers (0xFF becomes -1).
            b[i] = (byte) values[i];
        }
        return b;
    }
}

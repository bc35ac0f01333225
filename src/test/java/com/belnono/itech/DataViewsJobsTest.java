/*
 * Checks the data screens, the weekly report and the medal screen against rows stored for the
 * bound band. Rows are inserted straight through the DAOs or sent as band packets built by
 * record() and session(). boundBand() stores Band.ADDRESS as the bound band, so rows for
 * OTHER_BAND must never be counted. It also fixes today, weekStart and monthStart, from which
 * perDay() and average() compute the expected bars and averages. Screens are reached through
 * home(), open(), tab() and page(), and settle() lets background reads and their results finish
 * before each assert.
 */
package com.belnono.itech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.RecyclerIndicatorView;
import com.belnono.itech.widget.view.RecyclerPageView;
import com.belnono.itech.widget.view.TimeLineView;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.DataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.FutureTask;

/** The data screens, the weekly report and the medals, over rows stored for the bound band. */
@RunWith(RobolectricTestRunner.class)
public class DataViewsJobsTest {
    /**
     * Milliseconds in a day and in an hour; DAY also turns the gap between two midnights into a
     * day index in perDay().
     */
    private static final long DAY = 86400000L;
    private static final long HOUR = 3600000L;
    /**
     * Rows stored for this address must be left out of every screen.
     */
    private static final String OTHER_BAND = "C0:11:22:33:44:99";

    private Context app;
    /**
     * Local midnight of the day the test runs; the bases below are midnights as well, so day
     * indexes come out whole.
     */
    private long today;
    private long weekStart;
    private long monthStart;

    @Before
    public void boundBand() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, Band.ADDRESS);
        // A band model with the heart-rate card and the sport tab.
        SPUtils.putString(app, SPUtils.SELECTED_DEVICE, "26");
        today = TimeUtils.getStartTimeStampOfDay(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Setting DAY_OF_WEEK moves within the current calendar week, as the default locale
        // defines it, to its Sunday.
        weekStart = calendar.getTimeInMillis();
        calendar.setTimeInMillis(today);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The first day of this month, still at midnight.
        monthStart = calendar.getTimeInMillis();
        // FileProvider keeps the first test's data folder in a static cache; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void stepScreenShowsStoredStepsByDayWeekAndMonth() {
        long now = earlierToday();
        // Detail rows (type 0) for now, yesterday at 10:00 and two days ago at 10:00.
        long[] times = {now, today - DAY + 10 * HOUR, today - 2 * DAY + 10 * HOUR};
        int[] steps = {1000, 2000, 3000};
        for (int i = 0; i < 3; i++) {
            stepRow(Band.ADDRESS, times[i], 0, steps[i], 1609, 40, 0, 0);
        }
        stepRow(Band.ADDRESS, now, 1, 1500, 3218, 60, 0, 0); // today's running total from the band
        stepRow(OTHER_BAND, now, 0, 5000, 5000, 500, 0, 0);

        Activity main = home();
        main.findViewById(R.id.homeStepView).performClick();
        Activity screen = open(main);

        // Today: the running total is ahead of the detail rows, the difference goes to this hour.
        View day = page(screen, "StepDayFragment");
        assertEquals("1500", text(day, R.id.tv_step_value));
        // 3218 is twice the 1609 of a detail row and reads 2.0; steps and calories also come from
        // the type 1 row.
        assertEquals("2.0", text(day, R.id.tv_distance_value));
        assertEquals("60", text(day, R.id.tv_cal_value));
        // Expected bars put 1000 in the hour of now and the 500 gap between 1500 and 1000 in the
        // current hour; merge adds them when the two hours are the same.
        Map<Integer, Integer> hours = new TreeMap<>();
        hours.put(TimeUtils.getHour(now), 1000);
        hours.merge(TimeUtils.getHour(System.currentTimeMillis()), 500, Integer::sum);
        assertEquals(hours, heights(day.findViewById(R.id.bcv_step)));

        // The second time line label is picked, and its page shows yesterday's single 10:00 row.
        pick(day, TimeUtils.getDays(app).get(1));
        assertEquals("2000", text(day, R.id.tv_step_value));
        assertEquals(Map.of(10, 2000), heights(day.findViewById(R.id.bcv_step)));

        tab(screen, 1);
        View week = page(screen, "StepWeekFragment");
        // Only the type 0 values go into the expected week and month bars. The running total is
        // not added to today, and days before weekStart drop out.
        Map<Integer, Integer> weekBars = perDay(times, steps, weekStart);
        assertEquals(weekBars, heights(week.findViewById(R.id.bcv_step)));
        // The shown value is the integer mean over the days that have bars; for example, 1000 and
        // 2000 give 1500.
        assertEquals(String.valueOf(average(weekBars)), text(week, R.id.tv_step_value));

        tab(screen, 2);
        View month = page(screen, "StepMonthFragment");
        Map<Integer, Integer> monthBars = perDay(times, steps, monthStart);
        assertEquals(monthBars, heights(month.findViewById(R.id.bcv_step)));
        assertEquals(String.valueOf(average(monthBars)), text(month, R.id.tv_step_value));
    }

    @Test
    public void sleepScreenShowsStoredNightsAsDayPagesAndTrend() {
        // Nights from 23:00 ending today (4 h), yesterday (6 h) and the day before (8 h).
        for (int d = 0; d < 3; d++) {
            // Each night starts at 23:00 on the evening before the day d days back and lasts 16 +
            // 8d quarters: 4, 6 and 8 hours.
            night(Band.ADDRESS, today - d * DAY - HOUR, 16 + 8 * d);
        }
        // A 10-hour night for the other band, ending at 09:00 today, must not appear.
        night(OTHER_BAND, today - HOUR, 40);

        Activity main = home();
        main.findViewById(R.id.homeSleepView).performClick();
        Activity screen = open(main);

        RecyclerView pages = screen.findViewById(R.id.recyclerPageView);
        View tonight = pages.getLayoutManager().findViewByPosition(0);
        assertEquals("4", text(tonight, R.id.tv_sleep_hour));
        // 4 h of sleep is expected to score 50, 6 h 75 and 8 h 100.
        assertEquals("50", text(tonight, R.id.tv_sleep_score));
        assertEquals("2h 00m", text(tonight, R.id.tv_time_diff));

        // Swipe to the day before: the page and the week strip follow.
        swipe(pages, pages.getWidth() * 2 / 3);
        View yesterday = pages.getLayoutManager().findViewByPosition(1);
        assertEquals(0, yesterday.getLeft());
        assertEquals("6", text(yesterday, R.id.tv_sleep_hour));
        assertEquals("75", text(yesterday, R.id.tv_sleep_score));
        // 24 quarters with 5 deep minutes each give 120 deep minutes, shown as 2h 0m.
        assertEquals("2h 0m", text(yesterday, R.id.tv_deep_sleep_time));

        tab(screen, 1);
        View trend = page(screen, "SleepTrendFragment");
        // In the first range today's night sits at x 7 and each earlier night one step to the
        // left; y is the score in one chart and the hours in the other.
        assertEquals("5:100 6:75 7:50", entries(trend.findViewById(R.id.barchart_score)));
        assertEquals("5:8 6:6 7:4", entries(trend.findViewById(R.id.barchart_time)));
        View segments = trend.findViewById(R.id.segment_control);
        // An up event at the middle of the segment control selects the other range, where today
        // falls on x 30.
        touch(segments, MotionEvent.ACTION_UP, segments.getWidth() / 2, 1);
        assertEquals("28:100 29:75 30:50", entries(trend.findViewById(R.id.barchart_score)));
    }

    @Test
    public void sleepDayPageJumpedToFromTheWeekStripSnapsBackAfterAShortDrag() {
        Activity main = home();
        main.findViewById(R.id.homeSleepView).performClick();
        Activity screen = open(main);
        RecyclerPageView pages = screen.findViewById(R.id.recyclerPageView);
        pages.scrollPageToPosition(2); // what a tap on that day in the week strip does
        settle();
        // A quarter-width drag is too short to change page, so page 2 must settle back to left 0.
        swipe(pages, pages.getWidth() / 4);
        assertEquals(0, pages.getLayoutManager().findViewByPosition(2).getLeft());
    }

    @Test
    public void sleepWeekStripOnASundayHasAWeekForTheOldestDays() {
        RecyclerIndicatorView strip = new RecyclerIndicatorView(app);
        strip.setParams(14, null, null); // today is slot 0 of week 0, days 1-7 fill week 1
        assertEquals(3, strip.getAdapter().getItemCount());
    }

    @Test
    public void barChartSwitchedToHoursLabelsTheHours() {
        BarChartView chart = new BarChartView(app); // seven weekday slots by default
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        // Switching to 24 slots after layout must also switch the axis labels to hours.
        chart.setItemCount(24);
        BarChartModel bar = new BarChartModel();
        bar.setMax_value(50);
        chart.setDatas(Map.of(8, bar));
        List<String> drawn = new ArrayList<>();
        // The Canvas records every string drawn instead of drawing it; only the five hour labels
        // are expected, so the bar itself draws no text.
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(List.of("12AM", "6AM", "12PM", "6PM", "11PM"), drawn);
    }

    @Test
    public void timeLineGivenANewListAfterAPickSelectsItsFirstEntryOnce() {
        Activity main = home();
        main.findViewById(R.id.homeStepView).performClick();
        View day = page(open(main), "StepDayFragment");
        pick(day, TimeUtils.getDays(app).get(1));
        List<Integer> picked = new ArrayList<>();
        ((TimeLineView) day.findViewById(R.id.timeLineView)).setParameter(TimeLineView.WEEK_TYPE, TimeUtils.getWeeks(app), 3, (index, time) -> picked.add(index));
        after(1000);
        assertEquals(List.of(0), picked);
    }

    @Test
    public void heartRatePacketsGiveRowsShownOnHomeAndInHistory() {
        Band band = Band.connected();
        long twoDaysAgo = today - 2 * DAY + 9 * HOUR;
        // History record two days ago at 09:00 with bounds 130 and 70, stored with average 100.
        band.send(record(twoDaysAgo, 100, 130, 70));
        Activity main = home();
        // Both live packets must land in one minute so that the second replaces the first.
        freshMinute();
        // Bounds 121 and 60 give (121 + 60) / 2 = 90 with the half dropped.
        band.send(0x14, 0, 121, 60);
        assertEquals("90", text(main.findViewById(R.id.homeHRView), R.id.tv_real_value));

        band.send(0x14, 0, 140, 100);
        assertEquals("120", text(main.findViewById(R.id.homeHRView), R.id.tv_real_value));
        // Two rows remain: the history record and the single live row for this minute, which now
        // holds 120.
        assertEquals(2, AppApplication.getInstance().getDaoSession().getDBModelDao().count());

        main.findViewById(R.id.homeHRView).performClick();
        Activity screen = open(main);
        View day = page(screen, "HRDayFragment");
        assertEquals("120", text(day, R.id.tv_hr_value));
        assertEquals(Map.of(TimeUtils.getHour(System.currentTimeMillis()), 120), heights(day.findViewById(R.id.barChartView)));

        long[] times = {System.currentTimeMillis(), twoDaysAgo};
        int[] rates = {120, 100};
        tab(screen, 1);
        // Expected week bars are 120 today and 100 two days ago, when both fall in this week.
        Map<Integer, Integer> weekBars = perDay(times, rates, weekStart);
        assertEquals(weekBars, heights(page(screen, "HRWeekFragment").findViewById(R.id.barChartView)));
        assertEquals(String.valueOf(average(weekBars)), text(page(screen, "HRWeekFragment"), R.id.tv_hr_value));
        tab(screen, 2);
        Map<Integer, Integer> monthBars = perDay(times, rates, monthStart);
        assertEquals(String.valueOf(average(monthBars)), text(page(screen, "HRMonthFragment"), R.id.tv_hr_value));
    }

    @Test
    public void cupsEnteredInTheSameMinuteAddUpAndShowOnTheWaterScreen() {
        long yesterday = today - DAY + 10 * HOUR;
        // Five cups yesterday at 10:00, keyed by their minute text.
        AppApplication.getInstance().getDaoSession().getWaterModelDao()
                .insert(new WaterModel(null, Band.ADDRESS, yesterday, TimeUtils.getYYYYMMddHHmm(yesterday), 5));
        Activity main = home();
        View card = main.findViewById(R.id.homeWaterView);
        // Both entries must fall in one minute so they add up in one row: 2 + 1 = 3.
        freshMinute();
        card.findViewById(R.id.iv_icon).performClick();
        confirmCups(2);
        card.findViewById(R.id.iv_icon).performClick();
        confirmCups(1);
        assertEquals("3 cups", text(card, R.id.tv_real_value));
        List<WaterModel> rows = waterRowsToday();
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getWaterCount());

        card.performClick();
        Activity screen = open(main);
        View day = page(screen, "WaterDayFragment");
        assertEquals("3", text(day, R.id.tv_water_count));
        day.findViewById(R.id.rl_water).performClick();
        // The water screen's own button adds to the same row: 3 + 1 = 4 in that row's hour.
        confirmCups(1);
        assertEquals("4", text(day, R.id.tv_water_count));
        assertEquals(Map.of(TimeUtils.getHour(rows.get(0).getTimeInMillis()), 4), heights(day.findViewById(R.id.barChartView)));

        tab(screen, 1);
        // Week bars are 4 today and 5 yesterday; yesterday is left out when today is Sunday.
        Map<Integer, Integer> weekBars = perDay(new long[]{System.currentTimeMillis(), yesterday}, new int[]{4, 5}, weekStart);
        View week = page(screen, "WaterWeekFragment");
        assertEquals(weekBars, heights(week.findViewById(R.id.barChartView)));
        assertEquals(String.valueOf(average(weekBars)), text(week, R.id.tv_water_count));
    }

    @Test
    public void zeroCupsAddNothing() {
        Activity main = home();
        View card = main.findViewById(R.id.homeWaterView);
        card.findViewById(R.id.iv_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One minus tap leaves the count at 0; confirming then must change no total.
        dialog.findViewById(R.id.iv_sub).performClick();
        assertEquals("0", text(dialog.findViewById(R.id.ll_click), R.id.tv_content));
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("0 cups", text(card, R.id.tv_real_value));
        // Sums every row from today, so a row holding 0 cups still passes.
        int cups = 0;
        for (WaterModel row : waterRowsToday()) {
            cups += row.getWaterCount();
        }
        assertEquals(0, cups);
    }

    @Test
    public void weightEnteredInTheSameMinuteOverwritesAndShowsOnTheWeightScreen() {
        long yesterday = today - DAY + 10 * HOUR;
        AppApplication.getInstance().getDaoSession().getWeightModelDao()
                .insert(new WeightModel(null, null, Band.ADDRESS, yesterday, TimeUtils.getYYYYMMddHHmm(yesterday), 160));
        Activity main = home();
        View card = main.findViewById(R.id.homeWeightView);
        freshMinute();
        card.findViewById(R.id.iv_icon).performClick();
        // In the same minute, 148 replaces 150 in one row rather than adding a second row.
        enterWeight("150");
        card.findViewById(R.id.iv_icon).performClick();
        enterWeight("148");
        assertEquals("148 lbs.", text(card, R.id.tv_real_value));
        List<WeightModel> rows = AppApplication.getInstance().getDaoSession().getWeightModelDao().queryBuilder()
                .where(com.belnono.itech.db.WeightModelDao.Properties.TimeInMillis.ge(today)).list();
        assertEquals(1, rows.size());
        assertEquals(148, rows.get(0).getWeight());

        card.performClick();
        Activity screen = open(main);
        View day = page(screen, "WeightDayFragment");
        assertEquals("148", text(day, R.id.tv_weight));
        day.findViewById(R.id.rl_weight).performClick();
        // The weight screen's button overwrites today's row as well, now to 151.
        enterWeight("151");
        assertEquals("151", text(day, R.id.tv_weight));

        tab(screen, 1);
        View week = page(screen, "WeightWeekFragment");
        // Week bars hold each day's weight, 151 and 160, while the week and month labels show 151,
        // the latest entry.
        assertEquals(perDay(new long[]{System.currentTimeMillis(), yesterday}, new int[]{151, 160}, weekStart),
                heights(week.findViewById(R.id.barChartView)));
        assertEquals("151", text(week, R.id.tv_weight));
        tab(screen, 2);
        assertEquals("151", text(page(screen, "WeightMonthFragment"), R.id.tv_weight));
    }

    @Test
    public void emptyWeightIsNotSaved() {
        Activity main = home();
        main.findViewById(R.id.homeWeightView).findViewById(R.id.iv_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty field keeps the dialog open, shows the toast and stores no row.
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertEquals("Please input your weight!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getWeightModelDao().count());
        assertEquals("0 lbs.", text(main.findViewById(R.id.homeWeightView), R.id.tv_real_value));
    }

    @Test
    public void numberDialogKeepsThreeDigitsOfALongerPrefill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A number dialog prefilled with four digits keeps only the first three.
        Dialog dialog = new InputDialog.Builder(activity).setInputType(InputType.TYPE_CLASS_NUMBER)
                .setEtContent("1500").create();
        assertEquals("150", text(dialog.findViewById(R.id.ll_input), R.id.et_content));
    }

    @Test
    public void pullToRefreshAsksTheBandForSportsAndTheGridOpensTheSport() {
        Band band = Band.connected();
        long now = earlierToday();
        long yesterday = today - DAY + 18 * HOUR;
        Activity main = home();
        main.findViewById(R.id.tv_sport).performClick();
        settle();
        View sport = page(main, "SportFragment");
        band.written.clear();
        ((SmartRefreshLayout) sport.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertEquals(1, band.frames(0x17).size());

        // Three sessions are sent, then a one-byte 0x97 packet; within three seconds the rows are
        // stored and refreshing has stopped.
        band.send(session(now, 2, 3725, 1000, 60));          // running
        band.send(session(now + 60000, 11, 600, 500, 40));   // football
        band.send(session(yesterday, 2, 1800, 2000, 90));    // running, yesterday
        band.send(0x97);
        after(3000);
        assertEquals(3, AppApplication.getInstance().getDaoSession().getSportDataModelDao().count());
        assertFalse(((SmartRefreshLayout) sport.findViewById(R.id.refreshLayout)).isRefreshing());
        // Today's totals add the two sessions from now: 1000 + 500 steps, 60 + 40 calories, and
        // 3725 + 600 = 4325 s, shown as 1 h 12 min 5 s.
        assertEquals("1500", text(sport, R.id.tv_step_value));
        assertEquals("100", text(sport, R.id.tv_cal_value));
        assertEquals("1:12:5", text(sport, R.id.tv_hour) + ":" + text(sport, R.id.tv_minute) + ":" + text(sport, R.id.tv_sec));

        RecyclerView grid = sport.findViewById(R.id.recy);
        // Grid item 0 opens the running mode, where only running sessions count: 1000 steps, 3725
        // s shown as 01:02:05, and 60 calories.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Activity screen = open(main);
        View day = page(screen, "SportModeDayFragment");
        assertEquals("Running", text(day, R.id.tv_sport_type));
        assertEquals("1000", text(day, R.id.tv_step_value));
        assertEquals("01:02:05", text(day, R.id.tv_activie_time));
        assertEquals("60", text(day, R.id.tv_cur_cal));

        // Week and month expectations use the two running sessions only; the football session is
        // left out.
        long[] times = {now, yesterday};
        int[] steps = {1000, 2000};
        tab(screen, 1);
        Map<Integer, Integer> weekBars = perDay(times, steps, weekStart);
        assertEquals(weekBars, heights(page(screen, "SportModeWeekFragment").findViewById(R.id.bcv_step)));
        assertEquals(String.valueOf(average(weekBars)), text(page(screen, "SportModeWeekFragment"), R.id.tv_step_value));
        tab(screen, 2);
        assertEquals(String.valueOf(average(perDay(times, steps, monthStart))), text(page(screen, "SportModeMonthFragment"), R.id.tv_step_value));
    }

    @Test
    public void leavingSportDuringARefreshReadsNothingAfterwards() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a read's failure shows on this thread
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        after(3000);
        main.get().findViewById(R.id.tv_sport).performClick();
        settle();
        ((SmartRefreshLayout) page(main.get(), "SportFragment").findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        // The activity is destroyed while the refresh read runs; the test only checks that the
        // second of idling afterwards does not throw.
        main.pause().stop().destroy();
        after(1000);
    }

    @Test
    public void pagesStillWorkWhenTheirViewIsMadeAgain() {
        Activity main = home();
        // Each tab is shown once so its fragment exists before its view is made again.
        for (int tab : new int[]{R.id.tv_sport, R.id.tv_device, R.id.tv_mine}) {
            main.findViewById(tab).performClick();
            settle();
        }
        for (String page : new String[]{"SportFragment", "DeviceFragment", "MineFragment"}) {
            remake(main, page);
        }
        String[][] pages = {{"WaterDayFragment", "WaterWeekFragment", "WaterMonthFragment"},
                {"WeightDayFragment", "WeightWeekFragment", "WeightMonthFragment"}};
        int[] cards = {R.id.homeWaterView, R.id.homeWeightView};
        for (int c = 0; c < 2; c++) {
            main.findViewById(cards[c]).performClick();
            Activity screen = open(main);
            // Tabs run from month down to day, so each page exists when it is remade and the day
            // page is the one shown last.
            for (int i = 2; i >= 0; i--) {
                tab(screen, i);
                remake(screen, pages[c][i]);
            }
            // The remade day page still hears of a new entry.
            page(screen, pages[c][0]).findViewById(c == 0 ? R.id.rl_water : R.id.rl_weight).performClick();
            if (c == 0) {
                confirmCups(1);
            } else {
                enterWeight("150");
            }
            assertEquals(c == 0 ? "1" : "150", text(page(screen, pages[c][0]), c == 0 ? R.id.tv_water_count : R.id.tv_weight));
        }
    }

    @Test
    public void bandRecordsWithoutDataAreNotStored() {
        Band band = Band.connected();
        long now = earlierToday();
        band.send(record(now, 120, 0, 0));              // steps, no heart rate
        band.send(session(now, 2, 600, 0, 10));         // no steps
        band.send(session(now, 0, 600, 300, 10));       // no sport type
        band.send(session(now, 4, 600, 300, 10));
        band.send(session(now, 4, 900, 400, 20));       // the same session again
        // Only the history record with steps gives a step row, and its zero heart rate leaves
        // DBModel empty. Of the sessions, only the first sport 4 one is kept, with 300 steps.
        assertEquals(1, AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao().count());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getDBModelDao().count());
        List<SportDataModel> sessions = AppApplication.getInstance().getDaoSession().getSportDataModelDao().loadAll();
        assertEquals(1, sessions.size());
        assertEquals(300, sessions.get(0).getStep());
    }

    @Test
    public void weeklyReportShowsStepsPerWeekdayAndAGoodNightAverageAndShares() {
        long now = earlierToday();
        // The report expects rows for the weekdays up to getWeekIndex(); a day equal to today gets
        // the earlier-today time so its row is not in the future.
        int days = TimeUtils.getWeekIndex(new Date());
        Map<Integer, Integer> bars = new TreeMap<>();
        for (int d = 0; d < days; d++) {
            long day = weekStart + d * DAY;
            stepRow(Band.ADDRESS, day == today ? now : day + 10 * HOUR, 0, 9000 + d, 7000, 300, 0, 0);
            bars.put(d, 9000 + d);
            night(Band.ADDRESS, day - HOUR, 28); // 23:00 to 06:00, 7 h
        }
        Activity screen = fromProfile(R.id.tv_weekly);
        assertEquals(bars, heights(screen.findViewById(R.id.barChartView)));
        // Seven hours a night is expected to be judged good.
        assertEquals(screen.getString(R.string.weekly_sleep_analyze, "7.0", screen.getString(R.string.good)),
                text(screen.getWindow().getDecorView(), R.id.tv_sleep_time));

        screen.findViewById(R.id.tv_share).performClick();
        assertSharedPicture(screen);
    }

    @Test
    public void weeklyReportJudgesShortNightsPoor() {
        night(Band.ADDRESS, today - HOUR, 20);        // 5 h
        night(OTHER_BAND, today - 2 * HOUR, 40);     // 10 h, another band
        Activity screen = fromProfile(R.id.tv_weekly);
        // No step rows this week leave the chart's values unset.
        assertNull(ReflectionHelpers.getField(screen.findViewById(R.id.barChartView), "values"));
        assertEquals(screen.getString(R.string.weekly_sleep_analyze, "5.0", screen.getString(R.string.poor)),
                text(screen.getWindow().getDecorView(), R.id.tv_sleep_time));
    }

    @Test
    public void medalsAreEarnedFromStoredStepsDistancesAndStreaksAndShared() {
        for (int d = 0; d < 9; d++) {
            // Nine straight days of 9000 steps and 7000 m give 81000 steps, 63 km and a 9-day run,
            // which earn four of the nine medals.
            stepRow(Band.ADDRESS, d == 0 ? earlierToday() : today - d * DAY + 10 * HOUR, 0, 9000, 7000, 300, 0, 0);
        }
        Activity screen = fromProfile(R.id.tv_medal);
        assertEquals(screen.getString(R.string.dedal_count, 4), text(screen.getWindow().getDecorView(), R.id.tv_medal_count));
        assertEquals("step_10000 step_10wan_gray step_100wan_gray step_5km step_10km step_100km_gray"
                + " step_7_day step_21_day_gray step_100_day_gray", medals(screen));

        screen.findViewById(R.id.rl_right).performClick();
        assertSharedPicture(screen);
    }

    @Test
    public void medalsNeedUnbrokenStreaksAndWholeKilometres() {
        // Eight days at the goal (8000 by default) with a gap after six, 4999 m in all.
        int[] daysAgo = {0, 1, 2, 3, 4, 5, 7, 8};
        for (int d : daysAgo) {
            // Today's distance is 4999 - 7 × 600 = 799 m, so the eight rows add up to 4999 m, just
            // short of 5 km.
            stepRow(Band.ADDRESS, d == 0 ? earlierToday() : today - d * DAY + 10 * HOUR, 0, 8000, d == 0 ? 4999 - 7 * 600 : 600, 300, 0, 0);
        }
        // The other band's large row must not count toward any medal.
        stepRow(OTHER_BAND, earlierToday(), 0, 1000000, 100000, 300, 0, 0);
        Activity screen = fromProfile(R.id.tv_medal);
        // Only the first medal is earned: the run of days breaks after six and the distance stays
        // below 5000 m.
        assertEquals(screen.getString(R.string.dedal_count, 1), text(screen.getWindow().getDecorView(), R.id.tv_medal_count));
        assertEquals("step_10000 step_10wan_gray step_100wan_gray step_5km_gray step_10km_gray step_100km_gray"
                + " step_7_day_gray step_21_day_gray step_100_day_gray", medals(screen));
    }

    // ---- the user's side ----

    /** Opens the app's main screen (Home) and lets its first read finish. */
    private static Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        after(3000); // a connected band delays the first read by 3 s

        return main;
    }

    /** Profile tab, then the row id; returns the screen it opened. */
    private static Activity fromProfile(int row) {
        Activity main = home();
        main.findViewById(R.id.tv_mine).performClick();
        settle();
        main.findViewById(row).performClick();
        return open(main);
    }

    /** Creates the activity that from asked to start, as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) {
        // A click can post the start, so the looper and the reads settle before the next started
        // intent is read.
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tab(Activity screen, int index) {
        ((RadioGroup) screen.findViewById(R.id.radioGroup)).getChildAt(index).performClick();
        settle();
    }

    /** Taps the time line entry labelled label. */
    private static void pick(View page, String label) {
        RecyclerView line = (RecyclerView) ((ViewGroup) page.findViewById(R.id.timeLineView)).getChildAt(0);
        // Only laid-out children are searched, and every child whose text matches is clicked.
        for (int i = 0; i < line.getChildCount(); i++) {
            if (label.equals(((TextView) line.getChildAt(i)).getText().toString())) {
                line.getChildAt(i).performClick();
            }
        }
        settle();
    }

    private static void swipe(View view, int dx) {
        int y = view.getHeight() / 2;
        touch(view, MotionEvent.ACTION_DOWN, 10, y);
        // Ten moves spread dx over the drag in equal steps.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 10 + dx * i / 10, y);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // held still: no fling
        touch(view, MotionEvent.ACTION_MOVE, 10 + dx, y);
        touch(view, MotionEvent.ACTION_UP, 10 + dx, y);
        after(1000);
    }

    private static void touch(View view, int action, int x, int y) {
        long time = SystemClock.uptimeMillis();
        // Each event uses the current uptime for both its down and event time; the 16 ms idle
        // after it moves the clock on, so successive events are a frame apart.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        settle();
    }

    private static void confirmCups(int cups) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < cups; i++) {
            // The dialog count starts at 0 in these tests, so this many taps on plus enters this
            // many cups.
            dialog.findViewById(R.id.iv_add).performClick();
        }
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    private static void enterWeight(String weight) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_content)).setText(weight);
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    /** The shared picture went to Android's share sheet. */
    private static void assertSharedPicture(Activity screen) {
        settle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share goes through a chooser wrapping an ACTION_SEND of a PNG given as a content
        // Uri.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
    }

    // ---- what the screens show ----

    /** Takes the page's view down and makes it again, as a pager or back stack does; the page stays. */
    private static void remake(Activity screen, String page) {
        FragmentManager manager = ((FragmentActivity) screen).getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(page);
        // commitNow() runs each step at once: detaching destroys the view and attaching creates it
        // again on the same fragment.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        settle();
    }

    private static View page(Activity screen, String fragment) {
        // Fragments are found by their tag; this returns the page's current view, which remake()
        // replaces.
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(fragment).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The bars a BarChartView was handed (it has no getter), slot to height. */
    private static Map<Integer, Integer> heights(View chart) {
        // values maps each slot index to its bar model; only max_value is kept as the height.
        Map<Integer, BarChartModel> values = ReflectionHelpers.getField(chart, "values");
        Map<Integer, Integer> heights = new TreeMap<>();
        for (Map.Entry<Integer, BarChartModel> bar : values.entrySet()) {
            heights.put(bar.getKey(), bar.getValue().getMax_value());
        }
        return heights;
    }

    /** The entries of an MPAndroidChart chart's data, "x:y ...". */
    private static String entries(View chart) {
        // Only the first data set is read, and x and y are cut to whole numbers.
        DataSet<?> set = (DataSet<?>) ((BarLineChartBase<?>) chart).getData().getDataSets().get(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            text.append(i == 0 ? "" : " ").append((int) set.getEntryForIndex(i).getX()).append(':').append((int) set.getEntryForIndex(i).getY());
        }
        return text.toString();
    }

    private static String medals(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.recy);
        StringBuilder names = new StringBuilder();
        // The first nine grid positions must be laid out; each name is the resource the medal
        // drawable was made from.
        for (int i = 0; i < 9; i++) {
            ImageView medal = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_dedal);
            names.append(i == 0 ? "" : " ").append(screen.getResources().getResourceEntryName(shadowOf(medal.getDrawable()).getCreatedFromResId()));
        }
        return names.toString();
    }

    // ---- stored rows and band packets ----

    private void stepRow(String band, long time, int type, int steps, int distance, int cal, int sleep, int deep) {
        // Arguments in order: null id for a new row, band, time, its minute text, type, steps,
        // distance, calories, 0, sleep, deep, 1 and 0.
        AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao().insert(new StepAndSleepModel(
                null, band, time, TimeUtils.getYYYYMMddHHmm(time), type, steps, distance, cal, 0, sleep, deep, 1, 0));
    }

    /** Quarter-hour sleep records from start on, each 15 min of sleep with 5 min deep. */
    private void night(String band, long start, int quarters) {
        for (int i = 0; i < quarters; i++) {
            // 900000 ms is 15 min, so the records span quarters × 15 min; for example, 28 quarters
            // give 7 h.
            stepRow(band, start + i * 900000L, 0, 0, 0, 0, 15, 5);
        }
    }

    private List<WaterModel> waterRowsToday() {
        return AppApplication.getInstance().getDaoSession().getWaterModelDao().queryBuilder()
                .where(com.belnono.itech.db.WaterModelDao.Properties.TimeInMillis.ge(today)).list();
    }

    /** Values summed per day from start on, keyed by day index as the week and month charts are. */
    private static Map<Integer, Integer> perDay(long[] times, int[] values, long start) {
        Map<Integer, Integer> days = new TreeMap<>();
        for (int i = 0; i < times.length; i++) {
            // Times before start are skipped; the key is the number of whole days from start to
            // the time's midnight.
            if (times[i] >= start) {
                days.merge((int) ((TimeUtils.getStartTimeStampOfDay(new Date(times[i])) - start) / DAY), values[i], Integer::sum);
            }
        }
        return days;
    }

    private static int average(Map<Integer, Integer> days) {
        int sum = 0;
        for (int value : days.values()) {
            sum += value;
        }
        // Integer mean over the days that have values; callers pass at least one day, because an
        // empty map throws ArithmeticException.
        return sum / days.size();
    }

    /** A moment earlier today (half way from midnight to now). */
    private long earlierToday() {
        // Half way from midnight to now: at 18:00 this gives 09:00, so the result is always within
        // today and never after now.
        return today + (System.currentTimeMillis() - today) / 2;
    }

    /** Waits, if needed, so that the next entries fall in one minute. */
    private static void freshMinute() {
        // Waits while more than 50 s of the minute have passed, leaving at least 10 s for the
        // entries that follow.
        while (System.currentTimeMillis() % 60000 > 50000) {
            SystemClock.sleep(500);
        }
    }

    /** The band's time fields: local seconds, little-endian. */
    private static int[] seconds(long millis) {
        // Adds the zone offset at that moment so the band's field counts local seconds.
        long local = (millis + TimeZone.getDefault().getOffset(millis)) / 1000;
        // Low byte first: each field is one byte of the 32-bit count.
        return new int[]{(int) (local & 0xff), (int) (local >> 8 & 0xff), (int) (local >> 16 & 0xff), (int) (local >> 24 & 0xff)};
    }

    /** 0x10 history record: steps and heart-rate bounds. */
    private static int[] record(long millis, int steps, int maxHr, int minHr) {
        int[] t = seconds(millis);
        // Twenty fields: time at 1 to 4, steps low and high at 5 and 6, the upper bound at 10 and
        // the lower at 16; the other values are fixed.
        return new int[]{0x10, t[0], t[1], t[2], t[3], steps & 0xff, steps >> 8, 80, 0, 5, maxHr, 0, 0, 0, 0, 0, minHr, 0, 0, 0};
    }

    /** 0x17 sport session. */
    private static int[] session(long millis, int sport, int seconds, int steps, int cal) {
        int[] t = seconds(millis);
        // Sport type at 3, time at 4 to 7, duration in seconds at 8 and 9, steps at 10 and 11, and
        // calories at 16 and 17, each low byte first.
        return new int[]{0x17, 1, 0, sport, t[0], t[1], t[2], t[3], seconds & 0xff, seconds >> 8,
                steps & 0xff, steps >> 8 & 0xff, 0, 0x20, 0x03, 0, cal & 0xff, cal >> 8, 80, 140};
    }

    // ---- the main looper and the screens' AsyncTasks ----

    /** Lets the AsyncTasks (serial executor) and the main looper run until both are at rest. */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            // A no-op queued behind the serial executor's tasks; once it has run, every earlier
            // task has run too.
            FutureTask<Void> done = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(done);
            try {
                done.get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The main looper then delivers the tasks' results, which may start more tasks; the
            // four rounds allow for such chains.
            Band.idle();
        }
    }

    private static void after(long millis) {
        // Advances the main looper's clock by millis, running posted work due by then, before
        // settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }
}

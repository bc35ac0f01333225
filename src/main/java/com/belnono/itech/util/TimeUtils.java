package com.belnono.itech.util;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Calendar weeks start on Sunday: week index 1 is Sunday and 7 Saturday.
 * Numeric formats use Locale.US so that stored keys such as measureTime ("yyyyMMddHHmm") are the
 * same in every language.
 */
public final class TimeUtils {
    /** How far back the time lines reach: a year of days, weeks and months. */
    private static final int HISTORY_WEEKS = 52;
    private static final int HISTORY_DAYS = 365;
    private static final int HISTORY_MONTHS = 12;

    private TimeUtils() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The measureTime key of every minute record, e.g. "201905211430". */
    public static String getYYYYMMddHHmm(long millis) {
        return format("yyyyMMddHHmm", millis);
    }

    public static String getYYYYMMdd(long millis) {
        return format("yyyyMMdd", millis);
    }

    public static String getYYYY_MM_dd(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getMMdd(long millis) {
        return format("MM/dd", millis);
    }

    public static String getMMddYYYY(long millis) {
        return format("MM/dd/yyyy", millis);
    }

    /** Hour label with its AM/PM marker, e.g. "10PM". */
    public static String getHH(long millis) {
        return format("ha", millis);
    }

    /** Time and date of a run, e.g. "07:45 05/21/2019". */
    public static String milliseconds2HMMDY(long millis) {
        return format("HH:mm MM/dd/yyyy", millis);
    }

    public static String getDDMMYYYY(Context context, Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", locale(context)).format(date);
    }

    /** Weekday name for a week index from getWeekIndex (1 = Sunday). */
    public static String getStrWeek(Context context, int weekIndex) {
        return new DateFormatSymbols(locale(context)).getWeekdays()[weekIndex];
    }

    /** Returns -1 when the text does not match the format. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Parses "yyyy-MM-dd". */
    public static long string2TimeInMills(String time) {
        return string2Milliseconds(time, new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    /**
     * The measureTime of the last 15-minute record of the day holding millis (its 23:45 slot).
     * The band sends that record last, so it marks the day as fully synced.
     */
    public static String getDataFinishedTimeYMDHM(long millis) {
        return getYYYYMMdd(millis) + "2345";
    }

    /** Same as above for the day that lies daysAgo days before today. */
    public static String getDataFinishedTimeYMDHM(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return getDataFinishedTimeYMDHM(calendar.getTimeInMillis());
    }

    /**
     * Little-endian seconds from the band (b0 lowest). The band counts local time, as set by
     * CommandManager.sendSyncTimeCommand, so the time zone offset is taken off again.
     */
    public static long getTimeInSecondsByBytes(byte b0, byte b1, byte b2, byte b3) {
        long local = (b0 & 0xFFL) | (b1 & 0xFFL) << 8 | (b2 & 0xFFL) << 16 | (b3 & 0xFFL) << 24;
        return local - TimeZone.getDefault().getOffset(local * 1000L) / 1000;
    }

    /** Local midnight of the day holding date. */
    public static long getStartTimeStampOfDay(Date date) {
        Calendar calendar = calendar(date.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public static int getWeekIndex(Date date) {
        return calendar(date.getTime()).get(Calendar.DAY_OF_WEEK);
    }

    /** 1 to 31. */
    public static int getDayIndexOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    /** Number of days (28 to 31) in the month holding millis. */
    public static int getDayCountForMonth(long millis) {
        return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 to 23. */
    public static int getHour(long millis) {
        return calendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long millis) {
        return calendar(millis).get(Calendar.MINUTE);
    }

    /**
     * Days from the Sunday HISTORY_WEEKS weeks before this week's Sunday up to today. Its % 7 is
     * today's 0-based place in a Sunday-first week.
     */
    public static int getDayCount() {
        return HISTORY_WEEKS * 7 + getWeekIndex(new Date()) - 1;
    }

    /** Day labels, entry 0 is today and entry i is i days back, e.g. "May 21". */
    public static List<String> getDays(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d", locale(context));
        Calendar calendar = Calendar.getInstance();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < HISTORY_DAYS; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /**
     * Week labels (Sunday to Saturday), entry 0 is this week and entry i is i weeks back, e.g.
     * "May 19 - May 25".
     */
    public static List<String> getWeeks(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d", locale(context));
        Calendar calendar = Calendar.getInstance();
        // Back to this week's Sunday whatever the locale's first weekday is.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        List<String> weeks = new ArrayList<>();
        for (int i = 0; i < HISTORY_WEEKS; i++) {
            String start = format.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            weeks.add(start + " - " + format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -13);
        }
        return weeks;
    }

    /** Month labels, entry 0 is this month and entry i is i months back, e.g. "May 2019". */
    public static List<String> getMonths(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", locale(context));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> months = new ArrayList<>();
        for (int i = 0; i < HISTORY_MONTHS; i++) {
            months.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    public static boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 0-based, as Calendar.MONTH. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}

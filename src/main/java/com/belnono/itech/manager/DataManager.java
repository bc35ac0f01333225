/*
 * Reads one device's health records out of the DAOs passed in: steps, sleep, sport sessions,
 * water, weight and heart rate. It also turns little-endian bytes and a 32-bit bitmap into
 * numbers. Single-day methods run one query over a window anchored at day. The ranged methods
 * split a week or month into fixed 86,400,000 ms windows, query each one, and keep only the
 * non-empty lists in a map keyed by window offset. Nothing is shared between calls except the
 * day-length constant, so methods can be called in any order. Most query methods return null for
 * an empty address.
 */
package com.belnono.itech.manager;

import android.text.TextUtils;

import com.belnono.itech.db.DBModelDao;
import com.belnono.itech.db.SportDataModelDao;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.db.WaterModelDao;
import com.belnono.itech.db.WeightModelDao;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {
    /**
     * Values for dateType in the ranged methods. None of their switches has a DAY_TYPE case, so
     * passing it returns an empty map once the address check has passed.
     */
    public static final int DAY_TYPE = 1;
    public static final int WEEK_TYPE = 2;
    public static final int MONTH_TYPE = 3;


    //将四个字节中置位的比特转换为 0-31 的索引列表
    public static List<Integer> getDataDistribute(byte data0, byte data1, byte data2, byte data3) {
        // Example: data0 = 0x05 and data1 = 0x01 set bits 0 and 2 of the first byte and bit 0 of
        // the second. The loop adds 0, then 8, then 2, and the sort turns this into [0, 2, 8].
        List<Integer> distributions = new ArrayList<>();
        // Masks for bits 0 to 7. A byte with its top bit set is negative, but promoting it to int
        // keeps bit 7 set, so 128 & (byte) 0x80 is still non-zero.
        int[] flags = {1, 2, 4, 8, 16, 32, 64, 128};
        for (int i = 0; i < flags.length; i++) {
            if ((flags[i] & data0) != 0) {
                distributions.add(i);
            }
            if ((flags[i] & data1) != 0) {
                distributions.add(i + 8);
            }
            if ((flags[i] & data2) != 0) {
                distributions.add(i + 16);
            }
            if ((flags[i] & data3) != 0) {
                distributions.add(i + 24);
            }
        }
        // Sorting is needed because the loop goes bit by bit across all four bytes, so indexes
        // from different bytes come out interleaved. An all-zero input returns an empty list.
        if (distributions.size() != 0) {
            Collections.sort(distributions);

        }
        return distributions;
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. Every window below is a whole multiple or half of this
     * value, counted from a start stamp.
     */
    private static long TimeInMillisPerDay = 24 * 60 * 60 * 1000L;
    //获取当日步数
    public static List<StepAndSleepModel> getStepDayDatas(String deviceAddress, long day, StepAndSleepModelDao stepAndSleepModelDao) {
        // TextUtils.isEmpty is true for both null and "", and either one gives null rather than an
        // empty list.
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // Returns rows with step > 0 in [day, day + 86,400,000), newest first. The window starts
        // exactly at day, so pass a start-of-day stamp to cover one calendar day. Unlike the
        // ranged step query, this one has no Data_type filter.
        List<StepAndSleepModel> stepAndSleepModels =
                stepAndSleepModelDao.queryBuilder().
                        orderDesc(StepAndSleepModelDao.Properties.TimeInMillis).
                        where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                StepAndSleepModelDao.Properties.Step.gt(0),
                                StepAndSleepModelDao.Properties.TimeInMillis.ge(day),
                                StepAndSleepModelDao.Properties.TimeInMillis.lt(day + TimeInMillisPerDay)).
                        list();
        return stepAndSleepModels;
    }

    //获取多日步数
    public static Map<Integer, List<StepAndSleepModel>> getStepDatasByDate(int dateType, String deviceAddress, long day, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // Keys are 0-based day offsets from the start of the week or month. Days that have no
        // matching rows get no key.
        Map<Integer, List<StepAndSleepModel>> stepAndSleepModelList = new HashMap<>();
        switch (dateType) {
            case WEEK_TYPE:
                // TimeUtils gives the position of day within its week. Going back weekDayIndex - 1
                // days lands on the day with index 1.
                int weekDayIndex = TimeUtils.getWeekIndex(new Date(day));
                long weekMondayStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (weekDayIndex - 1) * TimeInMillisPerDay));
                // If day is at least 24 hours old, all 7 days are queried. Otherwise the loop
                // stops at day's own position. For example, with weekDayIndex 3 and day within the
                // last 24 hours, only offsets 0, 1 and 2 are queried, so future days are never
                // asked for.
                int weekMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? 7 : weekDayIndex;
                for (int i = 0; i < weekMax; i++) {
                    // Each query covers [start + i days, start + (i + 1) days). It keeps only
                    // Data_type 0 rows with step > 0 and sets no explicit order.
                    List<StepAndSleepModel> stepAndSleepModels =
                            stepAndSleepModelDao.queryBuilder().
                                    where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                                            StepAndSleepModelDao.Properties.Step.gt(0),
                                            StepAndSleepModelDao.Properties.TimeInMillis.ge(weekMondayStartStamp + i * TimeInMillisPerDay),
                                            StepAndSleepModelDao.Properties.TimeInMillis.lt(weekMondayStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    // The empty branch skips days with no rows, so callers must read a missing key
                    // as "no data" and not expect an empty list.
                    if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                    } else {
                        stepAndSleepModelList.put(i, stepAndSleepModels);
                    }

                }
                break;
            case MONTH_TYPE:
                // TimeUtils gives day's position within its month, and the next line uses it as a
                // count of days to step back.
                int monthDayIndex = TimeUtils.getDayIndexOfMonth(day);
                // Steps back monthDayIndex - 1 days to the start of the month's first day.
                long monthStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (monthDayIndex - 1) * TimeInMillisPerDay));
                // If day is at least 24 hours old, every day of its month is queried. Otherwise
                // the loop stops at day's own position. For example, on the 10th of a 30-day month
                // within the last 24 hours this gives 10 windows; for an older day it gives 30.
                int monthMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? TimeUtils.getDayCountForMonth(day) : monthDayIndex;
                for (int i = 0; i < monthMax; i++) {
                    List<StepAndSleepModel> stepAndSleepModels =
                            stepAndSleepModelDao.queryBuilder().
                                    where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                                            StepAndSleepModelDao.Properties.Step.gt(0),
                                            StepAndSleepModelDao.Properties.TimeInMillis.ge(monthStartStamp + i * TimeInMillisPerDay),
                                            StepAndSleepModelDao.Properties.TimeInMillis.lt(monthStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                    } else {
                        stepAndSleepModelList.put(i, stepAndSleepModels);
                    }

                }
                break;
        }

        // Any dateType other than WEEK_TYPE or MONTH_TYPE falls through the switch, and the empty
        // map is returned.
        return stepAndSleepModelList;
    }

    //获取当日睡眠
    public static List<StepAndSleepModel> getSleepDayDatas(String deviceAddress, long day, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // The window is centred on day: [day - 43,200,000, day + 43,200,000), from 12 hours before
        // to 12 hours after. A night that runs past the start of day is therefore caught whole.
        // Rows come oldest first, and only Data_type 0 rows with Total_sleep_time > 0 are kept.
        List<StepAndSleepModel> stepAndSleepModels =
                stepAndSleepModelDao.queryBuilder().
                        orderAsc(StepAndSleepModelDao.Properties.TimeInMillis).
                        where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                StepAndSleepModelDao.Properties.Data_type.eq(0),
                                StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                StepAndSleepModelDao.Properties.TimeInMillis.ge(day - TimeInMillisPerDay / 2),
                                StepAndSleepModelDao.Properties.TimeInMillis.lt(day + TimeInMillisPerDay / 2)).
                        list();
        return stepAndSleepModels;
    }

    //获取多日睡眠
    public static Map<Integer, List<StepAndSleepModel>> getSleepDatasByDate(int dateType, String deviceAddress, long day, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // Week and month starts are found the same way as in getStepDatasByDate. What differs is
        // how each window is placed.
        Map<Integer, List<StepAndSleepModel>> stepAndSleepModelList = new HashMap<>();
        switch (dateType) {
            case WEEK_TYPE:
                int weekDayIndex = TimeUtils.getWeekIndex(new Date(day));
                long weekMondayStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (weekDayIndex - 1) * TimeInMillisPerDay));
                int weekMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? 7 : weekDayIndex;
                for (int i = 0; i < weekMax; i++) {
                    // Day i's window runs from 12 hours before to 12 hours after the start of that
                    // day, the same centring getSleepDayDatas uses.
                    List<StepAndSleepModel> stepAndSleepModels =
                            stepAndSleepModelDao.queryBuilder().
                                    where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                                            StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                            StepAndSleepModelDao.Properties.TimeInMillis.ge(weekMondayStartStamp + i * TimeInMillisPerDay - TimeInMillisPerDay / 2),
                                            StepAndSleepModelDao.Properties.TimeInMillis.lt(weekMondayStartStamp + i * TimeInMillisPerDay + TimeInMillisPerDay / 2)).
                                    list();
                    if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                    } else {
                        stepAndSleepModelList.put(i, stepAndSleepModels);
                    }
                }
                break;
            case MONTH_TYPE:
                int monthDayIndex = TimeUtils.getDayIndexOfMonth(day);
                long monthStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (monthDayIndex - 1) * TimeInMillisPerDay));
                int monthMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? TimeUtils.getDayCountForMonth(day) : monthDayIndex;
                for (int i = 0; i < monthMax; i++) {
                    List<StepAndSleepModel> stepAndSleepModels =
                            stepAndSleepModelDao.queryBuilder().
                                    where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                                            StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                            StepAndSleepModelDao.Properties.TimeInMillis.ge(monthStartStamp + i * TimeInMillisPerDay - TimeInMillisPerDay / 2),
                                            StepAndSleepModelDao.Properties.TimeInMillis.lt(monthStartStamp + i * TimeInMillisPerDay + TimeInMillisPerDay / 2)).
                                    list();
                    if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                    } else {
                        // Month keys are shifted by one, so the first day of the month is key 1.
                        // In the week branch above, the first day is key 0.
                        stepAndSleepModelList.put(i + 1, stepAndSleepModels);
                    }
                }
                break;
        }

        return stepAndSleepModelList;
    }

    //按天获取最近多日睡眠
    public static Map<Integer, List<StepAndSleepModel>> getSleepDatasByDay(String deviceAddress, int days, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        Map<Integer, List<StepAndSleepModel>> stepAndSleepModelList = new HashMap<>();
        // The loop is anchored at the start of the current day, taken from the system clock when
        // the method is called, and not at a caller-given day.
        long timeInMillis = System.currentTimeMillis();
        Date date = new Date(timeInMillis);
        long starStr = TimeUtils.getStartTimeStampOfDay(date);
        // Window i is [starStr - i days, starStr - (i - 1) days). So i = 0 covers today up to the
        // next day's start, i = 1 covers yesterday, and so on. If days <= 0, the loop does not run
        // and an empty map is returned.
        for (int i = 0; i < days; i++) {
            List<StepAndSleepModel> stepAndSleepModels =
                    stepAndSleepModelDao.queryBuilder()
                            .orderAsc(StepAndSleepModelDao.Properties.TimeInMillis)
                            .where(StepAndSleepModelDao.Properties.MacAddress.eq(deviceAddress),
                                    StepAndSleepModelDao.Properties.Data_type.eq(0),
                                    StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                    StepAndSleepModelDao.Properties.TimeInMillis.ge(starStr - i * TimeInMillisPerDay),
                                    StepAndSleepModelDao.Properties.TimeInMillis.lt(starStr - (i - 1) * TimeInMillisPerDay)).
                            list();
            if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
            } else {
                // The key is the number of days back from today, and days with no rows are left
                // out.
                stepAndSleepModelList.put(i, stepAndSleepModels);
            }
        }
        return stepAndSleepModelList;
    }

    //获取运动数据
    public static List<SportDataModel> getSportDataDatas(String deviceAddress, int sportType, SportDataModelDao sportDataModelDao) {
        // Stays null when the address is empty. Otherwise the list comes from the query.
        List<SportDataModel> sportDataModels = null;
        if (!TextUtils.isEmpty(deviceAddress)) {
            // Has no time window: it returns every session of this sport type for the address,
            // newest start first.
            sportDataModels = sportDataModelDao.queryBuilder().
                    orderDesc(SportDataModelDao.Properties.Start_timeInMillis).
                    where(SportDataModelDao.Properties.MacAddress.eq(deviceAddress),
                            SportDataModelDao.Properties.Sport_type.eq(sportType)).
                    list();
        }
        return sportDataModels;
    }

    //获取当日饮水数据
    public static List<WaterModel> getWaterDayDatas(String deviceAddress, long day, WaterModelDao waterModelDao) {
        // There is no empty-address check here; the address goes straight into the query. The
        // window is [day, day + 86,400,000) with WaterCount > 0, newest first.
        List<WaterModel> waterModels =
                waterModelDao.queryBuilder().
                        orderDesc(WaterModelDao.Properties.TimeInMillis).
                        where(WaterModelDao.Properties.MacAddress.eq(deviceAddress),
                                WaterModelDao.Properties.WaterCount.gt(0),
                                WaterModelDao.Properties.TimeInMillis.lt(day + TimeInMillisPerDay),
                                WaterModelDao.Properties.TimeInMillis.ge(day)).
                        list();
        return waterModels;
    }

    //获取多日饮水数据
    public static Map<Integer, List<WaterModel>> getWaterDatasByDate(int dateType, String deviceAddress, long day, WaterModelDao waterModelDao) {
        // This method has no address check, so it never returns null itself. Week and month starts
        // and loop bounds follow getStepDatasByDate.
        Map<Integer, List<WaterModel>> waterModelList = new HashMap<>();
        switch (dateType) {
            case WEEK_TYPE:
                int weekDayIndex = TimeUtils.getWeekIndex(new Date(day));
                long weekMondayStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (weekDayIndex - 1) * TimeInMillisPerDay));
                int weekMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? 7 : weekDayIndex;
                for (int i = 0; i < weekMax; i++) {
                    // Unlike the ranged step query, each day's water rows are sorted newest first.
                    List<WaterModel> waterModels =
                            waterModelDao.queryBuilder().
                                    orderDesc(WaterModelDao.Properties.TimeInMillis).
                                    where(WaterModelDao.Properties.MacAddress.eq(deviceAddress),
                                            WaterModelDao.Properties.WaterCount.gt(0),
                                            WaterModelDao.Properties.TimeInMillis.ge(weekMondayStartStamp + i * TimeInMillisPerDay),
                                            WaterModelDao.Properties.TimeInMillis.lt(weekMondayStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    // Days with no water rows get no key in the map.
                    if (waterModels == null || waterModels.size() == 0) {
                    } else {
                        waterModelList.put(i, waterModels);
                    }

                }
                break;
            case MONTH_TYPE:
                int monthDayIndex = TimeUtils.getDayIndexOfMonth(day);
                long monthStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (monthDayIndex - 1) * TimeInMillisPerDay));
                int monthMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? TimeUtils.getDayCountForMonth(day) : monthDayIndex;
                for (int i = 0; i < monthMax; i++) {
                    // Each month window is [start + i days, start + (i + 1) days), keyed by i from
                    // 0.
                    List<WaterModel> waterModels =
                            waterModelDao.queryBuilder().
                                    orderDesc(WaterModelDao.Properties.TimeInMillis).
                                    where(WaterModelDao.Properties.MacAddress.eq(deviceAddress),
                                            WaterModelDao.Properties.WaterCount.gt(0),
                                            WaterModelDao.Properties.TimeInMillis.ge(monthStartStamp + i * TimeInMillisPerDay),
                                            WaterModelDao.Properties.TimeInMillis.lt(monthStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (waterModels == null || waterModels.size() == 0) {
                    } else {
                        waterModelList.put(i, waterModels);
                    }
                }
                break;
        }
        return waterModelList;
    }

    //获取当日体重数据
    public static List<WeightModel> getWeightDayDatas(String deviceAddress, long day, WeightModelDao weightModelDao) {
        // Like the water query, there is no empty-address check. Rows have Weight > 0 within [day,
        // day + 86,400,000), newest first.
        List<WeightModel> weightModels =
                weightModelDao.queryBuilder().
                        orderDesc(WeightModelDao.Properties.TimeInMillis).
                        where(WeightModelDao.Properties.MacAddress.eq(deviceAddress),
                                WeightModelDao.Properties.Weight.gt(0),
                                WeightModelDao.Properties.TimeInMillis.ge(day),
                                WeightModelDao.Properties.TimeInMillis.lt(day + TimeInMillisPerDay)).
                        list();
        return weightModels;
    }

    //获取多日体重数据
    public static Map<Integer, List<WeightModel>> getWeightDatasByDate(int dateType, String deviceAddress, long day, WeightModelDao weightModelDao) {
        // There is no address check, and DAY_TYPE or an unknown type returns an empty map.
        Map<Integer, List<WeightModel>> weightModelList = new HashMap<>();
        switch (dateType) {
            case WEEK_TYPE:
                int weekDayIndex = TimeUtils.getWeekIndex(new Date(day));
                long weekMondayStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (weekDayIndex - 1) * TimeInMillisPerDay));
                int weekMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? 7 : weekDayIndex;
                for (int i = 0; i < weekMax; i++) {
                    // Each week day's rows are sorted newest first, and days with no readings get
                    // no key.
                    List<WeightModel> weightModels =
                            weightModelDao.queryBuilder().
                                    orderDesc(WeightModelDao.Properties.TimeInMillis).
                                    where(WeightModelDao.Properties.MacAddress.eq(deviceAddress),
                                            WeightModelDao.Properties.Weight.gt(0),
                                            WeightModelDao.Properties.TimeInMillis.ge(weekMondayStartStamp + i * TimeInMillisPerDay),
                                            WeightModelDao.Properties.TimeInMillis.lt(weekMondayStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (weightModels == null || weightModels.size() == 0) {
                    } else {
                        weightModelList.put(i, weightModels);
                    }

                }
                break;
            case MONTH_TYPE:
                int monthDayIndex = TimeUtils.getDayIndexOfMonth(day);
                long monthStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (monthDayIndex - 1) * TimeInMillisPerDay));
                int monthMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? TimeUtils.getDayCountForMonth(day) : monthDayIndex;
                for (int i = 0; i < monthMax; i++) {
                    // Month windows work the same way as the week ones, keyed by 0-based day
                    // offset.
                    List<WeightModel> weightModels =
                            weightModelDao.queryBuilder().
                                    orderDesc(WeightModelDao.Properties.TimeInMillis).
                                    where(WeightModelDao.Properties.MacAddress.eq(deviceAddress),
                                            WeightModelDao.Properties.Weight.gt(0),
                                            WeightModelDao.Properties.TimeInMillis.ge(monthStartStamp + i * TimeInMillisPerDay),
                                            WeightModelDao.Properties.TimeInMillis.lt(monthStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (weightModels == null || weightModels.size() == 0) {
                    } else {
                        weightModelList.put(i, weightModels);
                    }
                }
                break;
        }
        return weightModelList;
    }

    //获取当日心率
    public static List<DBModel> getHRDayDatas(String deviceAddress, long day, DBModelDao hrModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // Returns rows with Avg_hr > 0 in [day, day + 86,400,000), oldest first, so readings come
        // out in time order. Adding 0 to day does not change the bound.
        List<DBModel> dbModels =
                hrModelDao.queryBuilder()
                        .orderAsc(DBModelDao.Properties.TimeInMillis)
                        .where(DBModelDao.Properties.MacAddress.eq(deviceAddress),
                                DBModelDao.Properties.Avg_hr.gt(0),
                                DBModelDao.Properties.TimeInMillis.ge(day + 0),
                                DBModelDao.Properties.TimeInMillis.lt(day + TimeInMillisPerDay)).
                        list();
        // On every call, sends the address, the formatted day and the result list to LogUtils.e
        // under the tag "lq".
        LogUtils.e("lq",
                "macAddress:" + deviceAddress
                        + ",timeInMillis:" + TimeUtils.getYYYYMMddHHmm(day)
                        + ",dbModels:" + dbModels);
        return dbModels;
    }

    //获取多日心率数据
    public static Map<Integer, List<DBModel>> getHRDatasByDate(int dateType, String deviceAddress, long day, DBModelDao hrModelDao) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return null;
        }
        // Week and month starts, loop bounds and 0-based keys follow getStepDatasByDate.
        Map<Integer, List<DBModel>> hrModelList = new HashMap<>();
        switch (dateType) {
            case WEEK_TYPE:
                int weekDayIndex = TimeUtils.getWeekIndex(new Date(day));
                long weekMondayStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (weekDayIndex - 1) * TimeInMillisPerDay));
                int weekMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? 7 : weekDayIndex;
                for (int i = 0; i < weekMax; i++) {
                    // These per-day heart-rate queries set no explicit order, unlike
                    // getHRDayDatas.
                    List<DBModel> dbModels =
                            hrModelDao.queryBuilder().
                                    where(DBModelDao.Properties.MacAddress.eq(deviceAddress),
                                            DBModelDao.Properties.Avg_hr.gt(0),
                                            DBModelDao.Properties.TimeInMillis.ge(weekMondayStartStamp + i * TimeInMillisPerDay),
                                            DBModelDao.Properties.TimeInMillis.lt(weekMondayStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (dbModels == null || dbModels.size() == 0) {
                    } else {
                        hrModelList.put(i, dbModels);
                    }

                }
                break;
            case MONTH_TYPE:
                int monthDayIndex = TimeUtils.getDayIndexOfMonth(day);
                long monthStartStamp = TimeUtils.getStartTimeStampOfDay(new Date(day - (monthDayIndex - 1) * TimeInMillisPerDay));
                int monthMax = System.currentTimeMillis() - day >= TimeInMillisPerDay ? TimeUtils.getDayCountForMonth(day) : monthDayIndex;
                for (int i = 0; i < monthMax; i++) {
                    // Each month day's window is [start + i days, start + (i + 1) days), and empty
                    // days get no key.
                    List<DBModel> dbModels =
                            hrModelDao.queryBuilder().
                                    where(DBModelDao.Properties.MacAddress.eq(deviceAddress),
                                            DBModelDao.Properties.Avg_hr.gt(0),
                                            DBModelDao.Properties.TimeInMillis.ge(monthStartStamp + i * TimeInMillisPerDay),
                                            DBModelDao.Properties.TimeInMillis.lt(monthStartStamp + (i + 1) * TimeInMillisPerDay)).
                                    list();
                    if (dbModels == null || dbModels.size() == 0) {
                    } else {
                        hrModelList.put(i, dbModels);
                    }
                }
                break;
        }

        return hrModelList;
    }

    //小端字节序拼接
    public static int getDataByBytes(byte data0, byte data1) {
        // Masking with 0xff stops a negative byte from sign-extending, so the result is an
        // unsigned value from 0 to 65535. For example, 0x34, 0x12 gives 0x1234 = 4660.
        int sum = (data1 & 0xff) << 8 | (data0 & 0xff);
        return sum;
    }

    public static long getDataByBytes(byte data0, byte data1, byte data2) {
        // Every shift is done in int, but the top byte only reaches bit 23, so the value stays
        // positive before it is widened to long. For example, 0x56, 0x34, 0x12 gives 0x123456 =
        // 1193046.
        long sum = ((data2 & 0xff) << 16) | ((data1 & 0xff) << 8) | (data0 & 0xff);
        return sum;
    }

    public static long getDataByBytes(byte data0, byte data1, byte data2, byte data3) {
        // Little-endian, data0 lowest and data3 highest, since the OR order does not matter. The
        // highest byte is shifted as a long, so the result is unsigned. For example, 0x78, 0x56,
        // 0x34, 0x12 gives 0x12345678 = 305419896.
        long sum = (data2 & 0xff) << 16 |
                (long) (data3 & 0xff) << 24 |
                (data1 & 0xff) << 8 |
                (data0 & 0xff);
        return sum;
    }

}

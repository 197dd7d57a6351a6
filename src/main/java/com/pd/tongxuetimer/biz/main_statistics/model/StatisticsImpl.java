/*
 * Implements the statistics operations on top of the ObjectBox store reached through BoxManager.
 * The three loaders query RecordEntity by startMillis against a period start taken from
 * DateTimeUtils, or with no condition for all records. The remaining methods only compute over the
 * list they receive and never touch the store: durations are summed in milliseconds, weekday
 * filtering compares each record's dayOfWeek field, and the night/day split uses each record's
 * hourOfDay.
 */
package com.pd.tongxuetimer.biz.main_statistics.model;

import android.util.Log;

import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.orm.entity.RecordEntity_;
import com.pd.tongxuetimer.orm.object_box.BoxManager;
import com.pd.tongxuetimer.utils.date_time.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsImpl implements IStatistics {

    private static final String TAG = "StatisticsImpl";

    @Override
    public List<RecordEntity> getRecordsOfThisWeek() {
        long thisWeekStart = DateTimeUtils.millisOfThisWeekStart();
        // Uses a strict greater-than, so a record starting exactly at the week-start millisecond
        // is left out; the month query below follows the same rule.
        List<RecordEntity> results = BoxManager
                .get()
                .boxFor(RecordEntity.class)
                .query()
                .greater(RecordEntity_.startMillis, thisWeekStart)
                .build()
                .find();
        Log.d(TAG, "getRecordsOfThisWeek: " + results);
        return results;
    }

    @Override
    public List<RecordEntity> getRecordsOfThisMonth() {
        long thisMonthStart = DateTimeUtils.millisOfThisMonthStart();
        List<RecordEntity> results = BoxManager
                .get()
                .boxFor(RecordEntity.class)
                .query()
                .greater(RecordEntity_.startMillis, thisMonthStart)
                .build()
                .find();
        Log.d(TAG, "getRecordsOfThisMonth: " + results);
        return results;
    }

    @Override
    public List<RecordEntity> getAllRecords() {
        // No condition, so every stored RecordEntity is loaded.
        List<RecordEntity> results = BoxManager
                .get()
                .boxFor(RecordEntity.class)
                .query()
                .build()
                .find();
        Log.d(TAG, "getAllRecords: " + results);
        return results;
    }

    @Override
    public long getTotalMillis(List<RecordEntity> source) {
        long totalMillis = 0;
        for (RecordEntity entity : source) {
            totalMillis += entity.duration;
        }
        return totalMillis;
    }

    @Override
    public int getTotalMinutes(List<RecordEntity> source) {
        long totalMillis = 0;
        for (RecordEntity entity : source) {
            totalMillis += entity.duration;
        }
        // Integer division truncates, e.g. 119999 ms gives 1 minute; toIntExact throws
        // ArithmeticException if the minute count exceeds the int range.
        totalMillis = totalMillis / 1000 / 60;
        return Math.toIntExact(totalMillis);
    }

    @Override
    public int getTotalCnts(List<RecordEntity> source) {
        return source.size();
    }

    @Override
    public List<RecordEntity> getRecordsDayOfTheWeek(int dayOfWeek, List<RecordEntity> source) {
        List<RecordEntity> results = new ArrayList<>();
        for (RecordEntity entity : source) {
            if (entity.dayOfWeek == dayOfWeek) {
                results.add(entity);
            }
        }
        return results;
    }

    @Override
    public float getWorkAtNightPer(List<RecordEntity> source) {
        // Each record counts once, by its hourOfDay field, however long its duration is.
        List<RecordEntity> result = new ArrayList<>();
        for (RecordEntity entity : source) {
            int hour = entity.hourOfDay;
            if (isHourAtNight(hour)) {
                result.add(entity);
            }
        }
        Log.d(TAG, "getWorkAtNightPer: result size: " + result.size() + " source size: " + source.size() + " per: " + (float) result.size() / source.size() * 100);
        // An empty source makes this 0/0 in float arithmetic, which is NaN, so callers check for
        // an empty list first, as the detail page does.
        return (float)result.size() / source.size();
    }

    @Override
    public float getWorkAtDayPer(List<RecordEntity> source) {
        float per = 1 - getWorkAtNightPer(source);
        Log.d(TAG, "getWorkAtDayPer: " + per);
        return per;
    }

    public static boolean isHourAtNight(int hour) {
        // Night is hours 18 to 23 and 0 to 6 inclusive; with hours 0 to 23, only 7 through 17
        // count as day.
        return hour >= 18 || hour <= 6;
    }
}

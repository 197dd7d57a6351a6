/*
 * Model used by the statistics pages; each call is forwarded to a private StatisticsImpl, and the
 * one change it makes is scaling the night and day shares from fractions to percentages.
 */
package com.pd.tongxuetimer.biz.main_statistics.model;

import com.pd.tongxuetimer.base.BaseModel;
import com.pd.tongxuetimer.orm.entity.RecordEntity;

import java.util.List;

public class StatisticModel extends BaseModel implements IStatistics {

    private static final String TAG = "MainStatisticModel";

    private StatisticsImpl mImpl = new StatisticsImpl();

    @Override
    public List<RecordEntity> getRecordsOfThisWeek() {
        return mImpl.getRecordsOfThisWeek();
    }

    @Override
    public List<RecordEntity> getRecordsOfThisMonth() {
        return mImpl.getRecordsOfThisMonth();
    }

    @Override
    public List<RecordEntity> getAllRecords() {
        return mImpl.getAllRecords();
    }

    @Override
    public long getTotalMillis(List<RecordEntity> source) {
        return mImpl.getTotalMillis(source);
    }

    @Override
    public int getTotalMinutes(List<RecordEntity> source) {
        return mImpl.getTotalMinutes(source);
    }

    @Override
    public int getTotalCnts(List<RecordEntity> source) {
        return mImpl.getTotalCnts(source);
    }

    @Override
    public List<RecordEntity> getRecordsDayOfTheWeek(int dayOfWeek, List<RecordEntity> source) {
        return mImpl.getRecordsDayOfTheWeek(dayOfWeek, source);
    }

    @Override
    public float getWorkAtNightPer(List<RecordEntity> source) {
        // Multiplies the 0 to 1 fraction by 100: 3 night records out of 4 gives 0.75, returned as
        // 75.0, which the detail page then rounds.
        return mImpl.getWorkAtNightPer(source) * 100;
    }

    @Override
    public float getWorkAtDayPer(List<RecordEntity> source) {
        // The delegate derives day as 1 minus the night fraction before scaling, so day and night
        // add up to 100 (within float error) before rounding.
        return mImpl.getWorkAtDayPer(source) * 100;
    }
}

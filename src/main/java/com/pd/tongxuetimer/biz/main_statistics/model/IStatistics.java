/*
 * Declares the statistics operations in two groups: loaders that return timing records for this
 * week, this month or all time, and calculations that work only on a list the caller passes in,
 * giving total duration, count, a weekday subset and the night or day share.
 */
package com.pd.tongxuetimer.biz.main_statistics.model;

import com.pd.tongxuetimer.orm.entity.RecordEntity;

import java.util.List;

public interface IStatistics {

    /**
     * 获取本周计时记录
     */
    List<RecordEntity> getRecordsOfThisWeek();

    List<RecordEntity> getRecordsOfThisMonth();

    /**
     * 获取全部的计时记录
     */
    List<RecordEntity> getAllRecords();

    /**
     * 当周，全部，当月计时总时间(毫秒)
     */
    long getTotalMillis(List<RecordEntity> source);

    /**
     * 当周，全部，当月计时总时间(分钟)
     */
    int getTotalMinutes(List<RecordEntity> source);

    /**
     * 当周，全部，当月计时总次数
     */
    int getTotalCnts(List<RecordEntity> source);

    /**
     * 筛选出entityList中属于指定星期的数据
     */
    List<RecordEntity> getRecordsDayOfTheWeek(int dayOfWeek, List<RecordEntity> entityList);

    /**
     * 计算当周，全部，当月夜晚加班的百分比
     */
    float getWorkAtNightPer(List<RecordEntity> source);

    /**
     * 计算当周，全部当月白天加班的百分比
     */
    float getWorkAtDayPer(List<RecordEntity> source);
}

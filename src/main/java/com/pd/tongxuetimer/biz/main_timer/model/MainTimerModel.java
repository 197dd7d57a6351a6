/*
 * Builds a record of one timed session from its start and end times, files the start time into
 * calendar buckets, and saves it to the ObjectBox store. It returns the saved entity. Description
 * and tag start out empty.
 */
package com.pd.tongxuetimer.biz.main_timer.model;

import com.pd.tongxuetimer.base.BaseModel;
import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.orm.object_box.BoxManager;

import org.joda.time.DateTime;

import java.util.Calendar;

public class MainTimerModel extends BaseModel {
    private static final String TAG = MainTimerModel.class.getSimpleName();

    /**
     * 生成记录
     */
    public RecordEntity generateRecord(long startMillis, long endMillis){
        DateTime dateTime = new DateTime(startMillis);

        RecordEntity entity = new RecordEntity();
        entity.startMillis = startMillis;
        entity.endMillis = endMillis;
        // Both values are epoch milliseconds, so a session from 1000 to 61000 stores a duration of
        // 60000.
        entity.duration = entity.endMillis - entity.startMillis;
        entity.description = "";
        entity.tag = "";
        // All calendar fields come from the start time in the default time zone, so a session that
        // runs past midnight is filed under the day it began.
        entity.hourOfDay = dateTime.getHourOfDay();
        entity.dayOfWeek = dateTime.getDayOfWeek();
        // Joda time has no week-of-month field, so the value is taken from the equivalent
        // java.util Calendar.
        entity.weekOfMonth = dateTime.toGregorianCalendar().get(Calendar.WEEK_OF_MONTH);
        entity.monthOfYear = dateTime.getMonthOfYear();
        entity.year = dateTime.getYear();

        // The entity is saved before it is returned, so callers get a stored record rather than a
        // draft.
        BoxManager.get().boxFor(RecordEntity.class).put(entity);

        return entity;
    }
}

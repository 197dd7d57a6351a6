/*
 * Joda-Time helpers that give epoch millis for the start of the current week and month in the
 * default time zone, and whole hours between two instants.
 */
package com.pd.tongxuetimer.utils.date_time;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Hours;

public class DateTimeUtils {

    private static final String TAG = "DateTimeUtils";

    public static long millisOfThisWeekStart() {
        // Monday 00:00 of the current ISO week, so on a Sunday it goes six days back.
        return new DateTime().withDayOfWeek(DateTimeConstants.MONDAY)
            .withMillisOfDay(0).getMillis();
    }

    public static long millisOfThisMonthStart() {
        return new DateTime().withDayOfMonth(1)
            .withMillisOfDay(0).getMillis();
    }

    public static int hoursBetween(long begin, long end) {
        DateTime endTime = new DateTime(end);
        DateTime beginTime = new DateTime(begin);
        Hours hours = Hours.hoursBetween(beginTime, endTime);
        // Whole hours truncated toward zero, negative when end is before begin.
        return hours.getHours();
    }
}

/*
 * Turns a second count into zero-padded clock text for timer displays; both formatters split
 * seconds into hours, minutes and seconds the same way and differ only in whether hours appear
 * below one hour.
 */
package com.pd.tongxuetimer.utils;

public class TimeFormatter {

    private static final String TAG = "TimeFormatter";

    private TimeFormatter(){}

    /**
     * Given seconds, return timer text
     * @param seconds total count of seconds
     * @return  String, (hh:mm:ss) eg: 01:02:03
     */
    public static String secToTimeLong(long seconds){
        String timeStr;
        // Zero and negative counts both give all-zero text instead of negative fields.
        if(seconds <= 0){
            timeStr = "00:00:00";
        }
        else {
            int sec = (int)seconds;
            int minute = sec / 60;
            if(minute < 60){
                int tempSec = sec % 60;
                timeStr = unitFormat(0) + ":" + unitFormat(minute) + ":" + unitFormat(tempSec);
            }else{
                int hour = minute / 60;
                // From 100 hours on (360000 s) the fixed maximum text is returned, so the hour
                // field never needs three digits.
                if(hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                // Seconds left after removing whole hours and minutes; e.g. 3723 s gives hour 1,
                // minute 62 % 60 = 2, tempSec 3723 - 3600 - 120 = 3, so the text is 01:02:03.
                int tempSec = sec - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(tempSec);
            }
        }
        return timeStr;
    }

    /**
     * Given seconds, return timer text
     * @param seconds total count of seconds
     * @return  String, (mm:ss) eg: 01:02, or (hh:mm:ss) from one hour on
     */
    public static String secToTime(long seconds){
        String timeStr;
        if(seconds <= 0){
            timeStr = "00:00";
        }
        else {
            int sec = (int)seconds;
            int minute = sec / 60;
            // Below one hour only mm:ss is shown, e.g. 125 s gives 02:05; from 3600 s on the text
            // switches to hh:mm:ss, like secToTimeLong.
            if(minute < 60){
                int tempSec = sec % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(tempSec);
            }else{
                int hour = minute / 60;
                if(hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                int tempSec = sec - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(tempSec);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negatives and values of 10 or more are printed unchanged.
     */
    private static String unitFormat(int i){
        String retStr;
        if(i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }else{
            retStr = "" + i;
        }
        return retStr;
    }
}

/*
 * Formats epoch-millisecond times with SimpleDateFormat in the device's default time zone and
 * locale, and counts whole days between two times. Each formatting method falls back to a default
 * pattern when dateFormat is null and creates a new formatter per call. Previous and next days
 * come from shifting exactly 86,400,000 ms, not from calendar arithmetic.
 */
package com.priralio.emotionguitestapp.emotionhelper.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SBDate {

    /**
     * change current date or input date to string
     * 
     * @param time
     * @param dateFormat
     * @return
     */
    public static String toDateString(long time, String dateFormat) {
        // Unlike the yyyyMMdd default of the other methods, this default keeps time of day down to
        // milliseconds.
        String defDateFormat = "yyyy/MM/dd HH:mm:ss.SSS";
        if (dateFormat != null) {
            defDateFormat = dateFormat;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(defDateFormat);
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * get today if you want change date to string
     * 
     * @param dateFormat
     * @return
     */
    public static String getToday2String(String dateFormat) {
        String defDateFormat = "yyyyMMdd";
        if (dateFormat != null) {
            defDateFormat = dateFormat;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(defDateFormat);
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * get previous date
     * 
     * @param time
     * @param dateFormat
     * @return
     */
    public static String getPrevDate(long time, String dateFormat) {
        String defDateFormat = "yyyyMMdd";
        if (dateFormat != null) {
            defDateFormat = dateFormat;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(defDateFormat);
        // Subtracts a fixed 24 hours; on a 23- or 25-hour day a time near midnight can land two
        // days back or on the same day.
        Date date = new Date(time - 24 * 60 * 60 * 1000);
        return formatter.format(date);
    }

    /**
     * get next date
     * 
     * @param time
     * @param dateFormat
     * @return
     */
    public static String getNextDate(long time, String dateFormat) {
        String defDateFormat = "yyyyMMdd";
        if (dateFormat != null) {
            defDateFormat = dateFormat;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(defDateFormat);
        // Adds the same fixed 24 hours, so the daylight-saving caveat of getPrevDate applies here
        // too.
        Date date = new Date(time + 24 * 60 * 60 * 1000);
        return formatter.format(date);
    }

    /**
     * get number of whole days between two times
     * 
     * @param fromTime
     * @param toTime
     * @return
     */
    public static long day2Day(long fromTime, long toTime) {
        long ret = 0;
        try {
            Date fromDate = new Date(fromTime);
            Date toDate = new Date(toTime);
            // Integer division truncates toward zero: times 36 hours apart give 1, and toTime 36
            // hours before fromTime gives -1. The divisor 86,400,000 fits in an int, so it does
            // not overflow.
            ret = (toDate.getTime() - fromDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}

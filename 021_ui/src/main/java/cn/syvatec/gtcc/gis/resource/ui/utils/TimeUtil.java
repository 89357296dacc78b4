/*
 * Shifts and truncates java.util.Date values through Calendar in the JVM's default time zone.
 */
package cn.syvatec.gtcc.gis.resource.ui.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class TimeUtil {

    /** date 之前 days 天的同一时刻 */
    public static Date getDateBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative days moves forward; Calendar carries across month and year ends.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /** date 当天的最后一刻 */
    public static Date getEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps the date and sets the time to 23:59:59.999, the last millisecond of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}

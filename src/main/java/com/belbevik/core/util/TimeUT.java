package com.belbevik.core.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Live-list time text: the countdown before a live starts and the "time ago" label.
 */
public class TimeUT {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Countdown text for the time left, e.g. "01:02:03", or "2天 01:02:03" when a day or more is
     * left. Negative values count as 0.
     */
    public static String getPreCountDownTime(long millisInFuture) {
        long totalSeconds = Math.max(millisInFuture, 0) / 1000;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天 " + time : time;
    }

    /**
     * Friendly text for a past time: "刚刚" under a minute, "N分钟前" under an hour, "N小时前"
     * earlier today, "昨天" for yesterday, and otherwise the time formatted with format. A time
     * in the future is also formatted with format.
     */
    public static String getFriendlyTimeSpanByNow(DateFormat format, long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return format.format(new Date(millis));
        }
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        long todayStart = startOfToday();
        if (millis >= todayStart) {
            return span / HOUR + "小时前";
        }
        if (millis >= todayStart - DAY) {
            return "昨天";
        }
        return format.format(new Date(millis));
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

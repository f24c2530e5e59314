package com.belbevik.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration text.
 */
public class TimeUtil {

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm:ss" in the device time zone.
     */
    public static String getDateToString(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(milliseconds));
    }

    /**
     * Formats a duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g. 90 500
     * gives "01:30". Negative values count as 0.
     */
    public static String formatTime(long milliseconds) {
        long totalSeconds = Math.max(milliseconds, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}

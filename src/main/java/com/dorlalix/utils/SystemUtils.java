package com.dorlalix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Play positions and durations.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** A position in ms as text, e.g. formatTime("mm:ss", 205000) gives "03:25". */
    public static String formatTime(String pattern, long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(Math.max(0, milliseconds)));
    }

    /** A duration such as "03:25" or "1:02:03" in ms; 0 when empty or not a duration. */
    public static long stringToTime(String duration) {
        if (duration == null || duration.trim().isEmpty()) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }
}

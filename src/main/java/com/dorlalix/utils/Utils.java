package com.dorlalix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date, phone number and count formatting.
 */
public final class Utils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private Utils() {
    }

    /** True for an 11-digit mainland China mobile number (1, then 3-9, then 9 digits). */
    public static boolean checkMobilePhone(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** The date in the given SimpleDateFormat pattern; "" for a null date. */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Parses text with the pattern; null only when the text does not match it. */
    public static Date getDateByStr(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date moved by the given number of days, as "yyyy-MM-dd". */
    public static String getBeforeOrAfterDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateToString(calendar.getTime(), "yyyy-MM-dd");
    }

    /** The date moved by the given number of months, as "yyyy-MM". */
    public static String getBeforeOrAfterMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.MONTH, months);
        return dateToString(calendar.getTime(), "yyyy-MM");
    }

    /** Month label, e.g. "2019年10月". */
    public static String formatMonth(Date date) {
        return dateToString(date == null ? new Date() : date, "yyyy年MM月");
    }

    /** A play or listen count: below 10000 as is, else in 万 with one decimal, e.g. 12000 → "1.2万". */
    public static String formatListenCnt(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        int tenths = count / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
    }
}

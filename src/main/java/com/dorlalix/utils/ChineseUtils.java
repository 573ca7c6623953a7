package com.dorlalix.utils;

/**
 * Numbers written in Chinese numerals.
 */
public final class ChineseUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private ChineseUtils() {
    }

    /**
     * 1 → "一", 10 → "十", 12 → "十二", 21 → "二十一", 105 → "一百零五", 10010 → "一万零一十".
     * Numbers from 100000000 up, and negative ones, are written in digits.
     */
    public static String toChineseString(int number) {
        if (number < 0 || number >= 100000000) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        String s;
        if (number >= 10000) {
            int low = number % 10000;
            s = below10000(number / 10000) + "万"
                    + (low == 0 ? "" : (low < 1000 ? DIGITS[0] : "") + below10000(low));
        } else {
            s = below10000(number);
        }
        // 10..19 are read "十…", not "一十…"
        return number >= 10 && number < 20 ? s.substring(1) : s;
    }

    /** 1..9999, with one 零 for each run of inner zeros. */
    private static String below10000(int number) {
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int unit = 3, pow = 1000; unit >= 0; unit--, pow /= 10) {
            int digit = number / pow % 10;
            if (digit == 0) {
                pendingZero = sb.length() > 0;
            } else {
                if (pendingZero) {
                    sb.append(DIGITS[0]);
                    pendingZero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[unit]);
            }
        }
        return sb.toString();
    }
}

package com.dorlalix.utils;

/**
 * Helpers for the device's '|'-separated hex status fields.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /**
     * One hex byte field as a decimal int, e.g. "1E" gives 30 and "aa" gives 170. Spaces and a
     * leading "0x" are ignored; null, empty or non-hex input gives 0.
     */
    public static int print10(String hex) {
        if (hex == null) {
            return 0;
        }
        String s = hex.replace(" ", "").trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

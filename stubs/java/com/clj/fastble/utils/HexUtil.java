// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. Bytes -> hex text, as the massage ball's state is read as hex text.
package com.clj.fastble.utils;

public final class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** {0x01, 0x1e} -> "011e", or "01 1e" with addSpace. Null gives "". */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(data[i] >> 4) & 0xf]).append(DIGITS[data[i] & 0xf]);
        }
        return sb.toString();
    }

}

// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. Hex text <-> bytes, as the massage ball protocol is hex text.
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

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * "0x11" -> {0x11}, "01 1e" -> {0x01, 0x1e}, "aabb" -> {0xaa, 0xbb}. A "0x" prefix, spaces and
     * '|' separators are ignored; an odd digit count gets a leading 0. Returns null for null, empty
     * or non-hex input.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String s = hex.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        s = s.replace(" ", "").replace("|", "");
        if (s.isEmpty()) {
            return null;
        }
        if ((s.length() & 1) == 1) {
            s = "0" + s;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

/*
 * Parses text into numbers. Text that is not a valid number gives null, a caller-supplied default
 * or zero instead of throwing NumberFormatException.
 */
package app.util;

//数字工具类
public class NumberUtil {
    /**
     * Double.parseDouble trims whitespace, so " 5" gives 5.0. Null input throws
     * NullPointerException, which is not caught here.
     */
    public static Double parseDoubleOrNull(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloatOrNull(String str) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Surrounding spaces, fractions and out-of-range values are rejected, so " 5", "1.5" and
     * "3000000000" all give null. Null input also gives null.
     */
    public static Integer parseIntOrNull(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLongOrNull(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double parseDoubleOrDefault(String str, double defaultValue) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloatOrDefault(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Bad input and "0" both return 0, so the result cannot tell them apart.
     */
    public static int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

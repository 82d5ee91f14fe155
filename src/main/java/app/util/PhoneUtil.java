/*
 * Accepts exactly 11 characters with no leading sign that parse as a long: "12345678901" passes,
 * "1234567890a" fails, and null throws NullPointerException.
 */
package app.util;

public class PhoneUtil {
    /**
     * 验证手机格式：11位数字
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone.length() != 11 || phone.charAt(0) == '+' || phone.charAt(0) == '-') {
            return false;
        } else {
            try {
                Long.valueOf(phone);
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }
}

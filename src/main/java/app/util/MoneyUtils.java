package app.util;

import java.math.BigDecimal;

/** Money amounts as the server sends them, shown without trailing zeros. */
public class MoneyUtils {

    /** "10.00" gives "10", "12.50" gives "12.5"; text that is not a number is returned as it is. */
    public static String format(String money) {
        if (money == null) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(money.trim()).stripTrailingZeros();
            return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    public static String formatMoney(String money) {
        return format(money);
    }
}

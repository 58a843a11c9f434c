package modulebase.nav;

import java.math.BigDecimal;

/**
 * Amounts come from the server in fen (1/100 yuan); shown as yuan with two decimals.
 */
public class MoneyFormatter {

    public static String format(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }
}

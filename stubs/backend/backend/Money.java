/*
 * Replacement backend (stand-in for the app's HTTP API server): currencies and prices.
 * Wallets hold US dollars (currency code "1", as the app's result classes note); the other
 * wallets are the same balance shown at a fixed rate. Translators charge per minute by level.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class Money {
    static final String USD = "1";
    /** {currency code, symbol, units per US dollar} */
    static final String[][] CURRENCIES = {
            {"1", "$", "1"},
            {"2", "¥", "7.1"},
            {"3", "Rp", "15500"},
    };

    private Money() {
    }

    /** Per-minute price of a translator level: 0.05 USD a level. */
    static BigDecimal price(int level) {
        return new BigDecimal("0.05").multiply(BigDecimal.valueOf(Math.max(level, 0))).setScale(2, RoundingMode.HALF_UP);
    }

    /** Minutes of service between two times, started minutes counted whole, at least one. */
    static long minutes(long begin, long end) {
        long ms = Math.max(0, end - begin);
        return Math.max(1, (ms + 59_999) / 60_000);
    }

    static BigDecimal convert(BigDecimal usd, String[] currency) {
        return usd.multiply(new BigDecimal(currency[2])).setScale(2, RoundingMode.HALF_UP);
    }
}

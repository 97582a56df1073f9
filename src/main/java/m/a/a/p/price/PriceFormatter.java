/*
 * Turns a price and currency code into display text: optionally bumps a trailing 9 up, formats
 * with the default locale to at most two decimals, then attaches a symbol before or after the
 * digits.
 */
package m.a.a.p.price;

import java.text.NumberFormat;

public class PriceFormatter {

    public static String formatPrice(double price, String currency, boolean minus1) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Prices ending in 9 (whole units or cents) are raised by one step of the last digit
        if (minus1) {
            // Whole prices test the units digit: 19.0 becomes 20.0, while -9.0 gives remainder -9
            // and stays as it is.
            if ((long) price == price) {
                if ((long) price % 10 == 9) {
                    price++;
                }
            } else if ((long) (price * 100.0) == price * 100.0) {
                if ((long) (price * 100.0) % 10 == 9) {
                    price += 0.01;
                }
            }
        }
        // A null code throws NullPointerException here; unlisted codes reach the fallback "CODE
        // amount" form below.
        switch (currency) {
            case "RUR":
            case "RUB":
                return numberFormat.format(price) + "\u00a0₽";
            case "UAH":
                return numberFormat.format(price) + "\u00a0₴";
            case "EUR":
                return numberFormat.format(price) + "\u00a0€";
            case "USD":
                return "$" + numberFormat.format(price);
            case "CAD":
                return "$" + numberFormat.format(price);
            case "GBP":
                return "£" + numberFormat.format(price);
            case "TRY":
                return numberFormat.format(price) + "\u00a0₺";
        }
        return currency + "\u00a0" + numberFormat.format(price);
    }
}

/*
 * Catalogs store SKU strings as constants and classifies each as a one-time "forever" purchase or
 * as a monthly, quarterly or yearly subscription, with UNKNOWN for anything unrecognized. fromSku
 * maps a store string back to a constant. The period checks all go through matchesAny, which
 * compares SKU strings, and getMonths and isTimeLimited are derived from those checks.
 */
package app.vocabulary;

public enum Subscription {

    FOREVER_50("forever_50"),
    FOREVER_70("forever_70"),
    FOREVER_100("forever_100"),
    FOREVER_150("forever_150"),
    FOREVER_200("forever_200"),
    FOREVER_250("forever_250"),
    FOREVER_300("forever_300"),
    FOREVER_400("forever_400"),
    FOREVER_500("forever_500"),
    FOREVER_600("forever_600"),
    FOREVER_1000("forever_1000"),
    FOREVER_1100("forever_1100"),
    FOREVER_1200("forever_1200"),
    FOREVER_1300("forever_1300"),
    FOREVER_1400("forever_1400"),
    FOREVER_1500("forever_1500"),
    FOREVER_2000("forever_2000"),

    SUB1_100("sub1_100"),
    SUB1_200("sub1_200"),
    SUB1_300("sub1_300"),
    SUB1_400("sub1_400"),
    SUB1_500("sub1_500"),

    SUB3_200("sub3_200"),
    SUB3_500("sub3_500"),
    SUB3_600("sub3_600"),
    SUB3_700("sub3_700"),
    SUB3_800("sub3_800"),

    SUB12_600("sub12_600"),

    LEGACY_PREMIUM("premium"),
    LEGACY_PREMIUM_2("premium2"),
    LEGACY_PREMIUM_SUBSCRIPTION("premium_subscription"),
    LEGACY_PREMIUM_SUBSCRIPTION_3("premium_subscription_3"),
    UNKNOWN("");

    private String sku;

    Subscription(String sku) {
        this.sku = sku;
    }

    /**
     * The array is sized one less than values(), which relies on UNKNOWN appearing exactly once;
     * the other constants keep declaration order.
     */
    public static Subscription[] valuesWithoutUnknown() {
        Subscription[] vals = new Subscription[values().length - 1];
        int i = 0;
        for (Subscription s : values()) {
            if (s != Subscription.UNKNOWN) {
                vals[i] = s;
                i++;
            }
        }
        return vals;
    }

    /**
     * Matches case-insensitively, so "SUB1_100" gives SUB1_100; a null or unmatched string gives
     * UNKNOWN.
     */
    public static Subscription fromSku(String sku) {
        for (Subscription s : values()) {
            if (s.sku.equalsIgnoreCase(sku)) {
                return s;
            }
        }

        return UNKNOWN;
    }

    public String getSku() {
        return sku;
    }

    public int getMonths() {
        // For example, SUB3_500 gives 3, SUB12_600 gives 12, and forever SKUs and UNKNOWN give -1.
        return isMonthly() ? 1 : (isQuarterly() ? 3 : (isYearly() ? 12 : -1));
    }

    public boolean isYearly() {
        return matchesAny(SUB12_600);
    }

    public boolean isMonthly() {
        return matchesAny(SUB1_100, SUB1_200, SUB1_300, SUB1_400, SUB1_500, LEGACY_PREMIUM_SUBSCRIPTION);
    }

    public boolean isQuarterly() {
        return matchesAny(SUB3_200, SUB3_500, SUB3_600, SUB3_700, SUB3_800, LEGACY_PREMIUM_SUBSCRIPTION_3);
    }

    public boolean isForever() {
        return matchesAny(
                FOREVER_50,
                FOREVER_70,
                FOREVER_100,
                FOREVER_150,
                FOREVER_200,
                FOREVER_250,
                FOREVER_300,
                FOREVER_400,
                FOREVER_500,
                FOREVER_600,
                FOREVER_1000,
                FOREVER_1100,
                FOREVER_1200,
                FOREVER_1300,
                FOREVER_1400,
                FOREVER_1500,
                FOREVER_2000,
                LEGACY_PREMIUM,
                LEGACY_PREMIUM_2
        );
    }

    /**
     * Compares exact, case-sensitive SKU strings rather than constant identity, returning false
     * for an empty argument list.
     */
    public boolean matchesAny(Subscription... subscriptions) {
        for (Subscription sub : subscriptions) {
            if (sku.equals(sub.getSku())) {
                return true;
            }
        }

        return false;
    }

    /**
     * UNKNOWN is not in the forever list, so it counts as time-limited here.
     */
    public boolean isTimeLimited() {
        return !isForever();
    }
}

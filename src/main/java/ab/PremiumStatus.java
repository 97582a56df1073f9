package ab;

/**
 * The kind of premium the user has: none, a subscription of 1, 3 or 12 months, or a lifetime
 * purchase (ProductsInteractor.getStatus).
 */
public enum PremiumStatus {
    FREE,
    SUB_1_MONTH,
    SUB_3_MONTHS,
    SUB_12_MONTHS,
    FOREVER;

    /**
     * The plan named by the server ("free"), in any case; a plan not known here is FREE.
     */
    public static PremiumStatus fromString(String plan) {
        for (PremiumStatus status : values()) {
            if (status.name().equalsIgnoreCase(plan)) {
                return status;
            }
        }
        return FREE;
    }
}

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
    FOREVER
}

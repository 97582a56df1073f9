package ab;

/**
 * An account's plan.
 */
public enum PremiumStatus {
    FREE;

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

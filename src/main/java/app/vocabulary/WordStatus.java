/*
 * Ties each learning status of a word to the integer stored for it and converts in both
 * directions.
 */
package app.vocabulary;

public enum WordStatus {

    NEW(0),
    NEW_IN_PROGRESS(1),
    LEARNED(2),
    ALREADY_KNOWN(3),
    COMPLETELY_LEARNED(4);

    private final int value;

    WordStatus(int value) {
        this.value = value;
    }

    /**
     * Unknown integers such as 7 or -1 fall back to NEW instead of throwing.
     */
    public static WordStatus fromValue(int value) {
        switch (value) {
            case 0:
                return NEW;
            case 1:
                return NEW_IN_PROGRESS;
            case 2:
                return LEARNED;
            case 3:
                return ALREADY_KNOWN;
            case 4:
                return COMPLETELY_LEARNED;
        }
        return NEW;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Yields the number, for example "2" for LEARNED, not the constant name.
        return Integer.toString(value);
    }
}

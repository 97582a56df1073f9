package app.vocabulary.core.util;

/**
 * A value that may be absent, for passing "nothing" through Rx streams, which do not carry null.
 * Unlike java.util.Optional, get() on an empty Optional returns null instead of throwing.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * A null value gives an empty Optional.
     */
    public static <T> Optional<T> of(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}

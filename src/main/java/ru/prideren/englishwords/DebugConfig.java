package ru.prideren.englishwords;

/**
 * Switches for development runs.
 */
public final class DebugConfig {
    // Serves the fixed test words of WordFixtures instead of the database's.
    public static final boolean USE_FIXTURES = BuildConfig.DEBUG;

    private DebugConfig() {
    }
}

package ru.prideren.englishwords;

/**
 * Build switches of the release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    // Shows the screens as on a 1080 px test device (extra bottom padding).
    public static final boolean TEST_MODE = false;
    // Keeps the bottom navigation on screen while the keyboard is shown.
    public static final boolean FIXED_BOTTOM_NAVIGATION = false;
    // Hides the streak and goal blocks of the statistics.
    public static final boolean SIMPLIFIED_STATS = false;
    // Fills the statistics with generated demo history.
    public static final boolean SEED_DEMO_DATA = false;

    private BuildConfig() {
    }
}

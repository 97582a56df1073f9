package ru.prideren.englishwords;

/**
 * Switches of the screens' layout.
 */
public final class AppFlags {
    // Hides the Done button of the category picker.
    public static final boolean hideDoneButton = false;

    private AppFlags() {
    }
}

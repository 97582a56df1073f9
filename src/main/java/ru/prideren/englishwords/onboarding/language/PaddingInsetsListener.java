/*
 * A single shared instance with no state. Side and bottom padding become zero, and the insets are
 * passed on as received, so child views still receive them afterwards.
 */
package ru.prideren.englishwords.onboarding.language;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Sets the view's top padding from the window insets.
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public static final PaddingInsetsListener INSTANCE = new PaddingInsetsListener();

    private PaddingInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        view.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}

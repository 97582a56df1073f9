/*
 * Stateless and shared through INSTANCE. Left, right and bottom padding are set to zero, and the
 * insets are returned as received, so other views still get them.
 */
package ru.prideren.englishwords.onboarding.goal;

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

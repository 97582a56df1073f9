/*
 * Makes an activity draw behind a transparent status bar, picks light or dark bar icons by API
 * level and night mode, and colours the navigation bar and its divider from resources. In a
 * TEST_MODE build it also pads the content view on screens exactly 1080 px wide.
 */
package ru.prideren.englishwords.mvp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import ru.prideren.englishwords.BuildConfig;
import ru.prideren.finnishwords.R;

class SystemBarsStyler {
    /**
     * Sets or clears only the given bits: flags 0b0101 with bits 0b0100 stay 0b0101 when on and
     * become 0b0001 when off.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    void applyImmersiveStyle(Activity activity) {
        // Only an explicit MODE_NIGHT_YES counts as dark; any other default night mode counts as
        // light.
        boolean isDarkMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;

        // enabling transparent status bar styles
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        // In light mode, API 26 and up request dark icons for both the status and navigation bars,
        // while API 23 to 25 request them for the status bar only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().getDecorView().setSystemUiVisibility(isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    : View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the translucent flag is cleared so that the transparent status bar
            // colour takes effect.
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.screenForeForeground));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().setNavigationBarDividerColor(activity.getResources().getColor(R.color.divider, null));
        }

        // extra bottom padding on 1080 px wide screens while the flag is set
        if (BuildConfig.TEST_MODE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The width must match exactly, so 1079 or 1440 px get no padding, and setPadding
            // replaces any existing padding on the content view.
            if (displayMetrics.widthPixels == 1080) {
                int paddingBottomPx = 40;
                activity.findViewById(android.R.id.content).setPadding(0, 0, 0, paddingBottomPx);
            }
        }
    }
}

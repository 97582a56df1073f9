package app.vocabulary.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this installation: when the app was installed and what the device offers.
 */
public final class AppInfo {
    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    private AppInfo() {
    }

    /**
     * Epoch milliseconds of the first install; 0 when the package manager does not know it.
     */
    public static long getInstallDate(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getElapsedHours(Context context) {
        return (System.currentTimeMillis() - getInstallDate(context)) / HOUR_MILLIS;
    }

    public static long getDaysFromInstall(Context context) {
        return getElapsedHours(context) / 24;
    }

    /**
     * Play Billing is always used; purchases go through BillingProductRepository.
     */
    public static boolean isBillingDisabled() {
        return false;
    }

    /**
     * True when Google's TTS engine, the one that speaks Finnish, is not installed.
     */
    public static boolean isGoogleTtsRequired(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.tts", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}

package ru.prideren.englishwords.helpers;

import android.util.Log;

/**
 * Records handled errors and breadcrumb messages in the log.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";

    public void recordError(Throwable throwable) {
        Log.e(TAG, "recorded error", throwable);
    }

    public void log2(String message) {
        Log.i(TAG, message);
    }
}

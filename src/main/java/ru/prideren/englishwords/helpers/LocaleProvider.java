package ru.prideren.englishwords.helpers;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The device's current locale, as set in the system settings.
 */
public class LocaleProvider {
    private final Context context;

    public LocaleProvider(Context context) {
        this.context = context;
    }

    public Locale getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The three-letter ISO 639-2 code of the locale's language, e.g. "rus" or "eng".
     */
    public String getLanguage() {
        return getLocale().getISO3Language();
    }
}

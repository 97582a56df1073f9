/*
 * Stateless UI helpers: pixel conversion, keyboard hiding, byte-size formatting, drawable tinting,
 * toasts, and ordering a language list so the device's language comes first and the rest follow by
 * their localized names.
 */
package ru.prideren.englishwords.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.vocabulary.Language;

public class ViewUtils {

    private static final String[] suffixes = {"B", "KB", "MB", "GB", "TB"};
    private static final DecimalFormat numberFormat = new DecimalFormat("#,##0.0");

    public static int dpToPx(float dp) {
        // Uses the system display density and truncates: 10 dp at density 1.5 gives 15 px, and
        // 10.5 dp gives 15.75, cut to 15.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // With nothing focused a fresh View stands in, so getWindowToken is called on a non-null
        // object.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String formatSize(long size) {
        if(size <= 0) return "0";
        // The exponent is floor(log base 1024 of size): 1536 gives 1.058, so index 1, 1536/1024 =
        // 1.5 and "1.5 KB".
        final int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return numberFormat.format(size/Math.pow(1024, digitGroups)) + " " + suffixes[digitGroups];
    }

    public static void setIconWithTint(TextView textView, int resIconId, int colorResId) {
        Drawable d = ContextCompat.getDrawable(textView.getContext(), resIconId);
        Drawable result = tintDrawable(d, ContextCompat.getColor(textView.getContext(), colorResId));
        textView.setCompoundDrawablesWithIntrinsicBounds(result, null, null, null);
    }

    /**
     * Returns false instead of throwing if building or showing the toast fails for any reason.
     */
    public static boolean showToast(Context context, int stringId, int duration) {
        try {
            Toast.makeText(context, stringId, duration).show();
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void sortByLanguage(Context context, List<Language> languages) {
        // Three-letter ISO language code of the current locale, matched case-insensitively against
        // each Language code.
        String currentLanguage = context.getResources().getConfiguration().locale.getISO3Language();

        boolean currentLanguageSupported = false;
        for (Language language : Language.values()) {
            if (language.getCode().equalsIgnoreCase(currentLanguage)) {
                currentLanguageSupported = true;
                break;
            }
        }

        // Orders by the localized choose-language string using String.compareTo, which compares
        // UTF-16 code units rather than using locale collation.
        Comparator<Language> langComparator = (l1, l2) -> {
            app.language.Language first = app.language.Language.forCode(l1.getCode());
            app.language.Language second = app.language.Language.forCode(l2.getCode());
            String s1 = context.getString(first.getChooseLanguageStringId());
            String s2 = context.getString(second.getChooseLanguageStringId());
            return s1.compareTo(s2);
        };

        if (currentLanguageSupported) {
            Language userLanguage = Language.fromCode(currentLanguage);
            // The user's language always sorts before every other entry; the rest keep the name
            // ordering.
            Collections.sort(languages, (o1, o2) -> {
                if (o1.equals(userLanguage)) {
                    return -1;
                } else if (o2.equals(userLanguage)) {
                    return 1;
                }
                return langComparator.compare(o1, o2);
            });
        } else {
            Collections.sort(languages, langComparator);
        }
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource; SRC_IN keeps the icon's alpha and replaces its colour.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}

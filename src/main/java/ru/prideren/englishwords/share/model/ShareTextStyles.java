/*
 * Builds the list of text styles offered for sharing from color resources, returning a shorter
 * list on devices older than Lollipop. Each TextStyle packs text, stroke, background and shadow
 * colors, and 0, a fully transparent ARGB value, fills any slot a style does not set.
 */
package ru.prideren.englishwords.share.model;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import ru.prideren.finnishwords.R;

public class ShareTextStyles {

    private final Context context;

    ShareTextStyles(Context context) {
        this.context = context;
    }

    public List<TextStyle> getTextStyles() {
        // Below API 21 only the two styles without background or shadow colors are returned. From
        // API 21 on there are four: the same two in the middle, with a style that has a background
        // and shadow color placed before and after them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Arrays.asList(
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_1_color),
                            0, 0, 0),
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_2_color),
                            ContextCompat.getColor(context, R.color.share_text_shadow_color), 0, 0)
            );
        } else {
            return Arrays.asList(
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_1_color),
                            0, ContextCompat.getColor(context, R.color.share_text_1_background),
                            ContextCompat.getColor(context, R.color.share_text_shadow_color)),
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_1_color),
                            0, 0, 0),
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_2_color),
                            ContextCompat.getColor(context, R.color.share_text_shadow_color), 0, 0),
                    new TextStyle(ContextCompat.getColor(context, R.color.share_text_2_color),
                            ContextCompat.getColor(context, R.color.share_text_shadow_color),
                            ContextCompat.getColor(context, R.color.share_text_2_background),
                            ContextCompat.getColor(context, R.color.share_text_shadow_color))
            );
        }
    }
}

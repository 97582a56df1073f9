/*
 * Builds the fixed list of gradient backgrounds offered for sharing, resolving each color resource
 * against the stored Context at call time. Each call to getBackgrounds creates new GradientStyle
 * objects and returns them in a fixed-size list.
 */
package ru.prideren.englishwords.share.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import ru.prideren.finnishwords.R;

public class ShareBackgrounds {
    private final Context context;

    ShareBackgrounds(Context context) {
        this.context = context;
    }

    /**
     * Resolves both color resources and builds a gradient with no thumb color.
     */
    private GradientStyle createGradient(int startRes, int endRes, boolean dark) {
        return new GradientStyle(ContextCompat.getColor(context, startRes),
                ContextCompat.getColor(context, endRes), dark);
    }

    public List<ShareStyle> getBackgrounds() {
        // The order written here is the order of the returned list; only the second entry carries
        // a thumb color and only the third is marked dark.
        return Arrays.asList(
                createGradient(R.color.share_bg_2_start, R.color.share_bg_2_end, false),
                new GradientStyle(
                        ContextCompat.getColor(context, R.color.share_bg_1_start),
                        ContextCompat.getColor(context, R.color.share_bg_1_end),
                        ContextCompat.getColor(context, R.color.share_bg_1_thumb),
                        false
                ),
                createGradient(R.color.share_bg_7_start, R.color.share_bg_7_end, true),
                createGradient(R.color.share_bg_3_start, R.color.share_bg_3_end, false),
                createGradient(R.color.share_bg_4_start, R.color.share_bg_4_end, false),
                createGradient(R.color.share_bg_6_start, R.color.share_bg_6_end, false),
                createGradient(R.color.share_bg_5_start, R.color.share_bg_5_end, false)
        );
    }
}

/*
 * Background style made of a start and end color, with an optional thumb color and a flag telling
 * whether the style counts as dark.
 */
package ru.prideren.englishwords.share.model;

public class GradientStyle implements ShareStyle {

    private final int startColor;
    private final int endColor;
    /**
     * Null when the three-argument constructor is used, so callers of getThumbColor must handle a
     * null boxed value.
     */
    private final Integer thumbColor;
    private final boolean dark;

    GradientStyle(int startColor, int endColor, Integer thumbColor, boolean dark) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.thumbColor = thumbColor;
        this.dark = dark;
    }

    GradientStyle(int startColor, int endColor, boolean dark) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.thumbColor = null;
        this.dark = dark;
    }

    @Override
    public boolean isDark() {
        return dark;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public Integer getThumbColor() {
        return thumbColor;
    }
}

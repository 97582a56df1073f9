/*
 * Text style holding four ARGB colors for text, stroke, background and shadow; ShareTextStyles
 * passes 0 for parts a style does not set, and isDark always returns false.
 */
package ru.prideren.englishwords.share.model;

public class TextStyle implements ShareStyle {
    private int textColor;
    private int strokeColor;
    private int backgroundColor;
    private int shadowColor;

    /**
     * Argument order is text, stroke, background, shadow, and ShareTextStyles relies on it.
     */
    public TextStyle(int textColor, int strokeColor, int backgroundColor, int shadowColor) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.backgroundColor = backgroundColor;
        this.shadowColor = shadowColor;
    }

    @Override
    public boolean isDark() {
        return false;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}

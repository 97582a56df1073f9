/*
 * Common type for share styles; isDark reports whether a style counts as dark.
 */
package ru.prideren.englishwords.share.model;

public interface ShareStyle {
    boolean isDark();
}

/*
 * Swipe-screen modes; the fragment falls back to SMART when none is given.
 */
package ru.prideren.englishwords.word;

public enum WordSwipeMode {
    SMART, REVIEW_ONLY, NEW_ONLY
}

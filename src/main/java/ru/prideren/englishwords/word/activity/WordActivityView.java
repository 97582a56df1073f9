package ru.prideren.englishwords.word.activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The word screen host has nothing of its own to show; the card screen is its WordSwipeFragment.
 */
public interface WordActivityView extends MvpView {
}

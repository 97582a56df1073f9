/*
 * Contract through which GoalPresenter reports that a goal was stored.
 */
package ru.prideren.englishwords.goal;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface GoalView extends MvpView {

    void onGoalSaved();
}

/*
 * Callback through which the presenter delivers the selected category ids once the goal is saved.
 */
package ru.prideren.englishwords.onboarding.goal;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

interface GoalView extends MvpView {
        void onGoalSaved(List<String> categoryIds);
}

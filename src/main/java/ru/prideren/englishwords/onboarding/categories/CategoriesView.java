/*
 * Callbacks the categories presenter uses to show the loaded list and to move on to the goal step.
 */
package ru.prideren.englishwords.onboarding.categories;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import ru.prideren.data.entities.db.DictionaryInfo;

interface CategoriesView extends MvpView {

    void showCategories(List<DictionaryInfo> data);

    void navigateToGoal(boolean canSkip);
}

/*
 * Saves the daily goal picked during onboarding, then reports the ids of the selected categories
 * back to the screen. saveGoal first logs the choice through the AppAnalytics field named
 * preferences. On an io thread it then writes the goal through the AppSettings field named
 * dictionary, reads the selected categories from the repository and turns them into a list of ids.
 * That list goes to the view's onGoalSaved on the main thread, and the subscription is tracked
 * through addDisposable.
 */
package ru.prideren.englishwords.onboarding.goal;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;
import app.settings.model.DailyGoal;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

public class GoalPresenter extends RxMvpPresenter<GoalView> {
    private final CategoryRepository repository;
    private final AppSettings dictionary;
    private final AppAnalytics preferences;

    GoalPresenter(CategoryRepository repository, AppSettings dictionary, AppAnalytics preferences) {
        this.repository = repository;
        this.dictionary = dictionary;
        this.preferences = preferences;
    }


    @Override
    public void attachView(GoalView view) {
        super.attachView(view);
    }


    void saveGoal(DailyGoal dailyGoal) {
        preferences.logOnboardingChooseDailyGoal(dailyGoal);
        // The andThen ordering makes the categories query start only after the goal write has
        // completed. flattenAsObservable with identity splits the emitted collection into single
        // DictionaryInfo items, so that each one can be mapped to its id and collected again by
        // toList.
        addDisposable(Completable.fromAction(() -> dictionary.setDailyGoal(dailyGoal))
                .andThen(repository.getSelectedCategories())
                .flattenAsObservable(Functions.identity())
                .map(DictionaryInfo::getId)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryIds -> {
                    getView().onGoalSaved(categoryIds);
                }, t -> {
                }));
    }
}

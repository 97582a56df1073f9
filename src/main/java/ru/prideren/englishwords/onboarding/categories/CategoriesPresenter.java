/*
 * Loads the non-custom categories for a language into the view and saves the user's picks, opening
 * the goal step when the save succeeds. A submitting flag blocks repeated saves. It is cleared on
 * failure, or by resetSubmitting, which the screen calls when it starts again.
 */
package ru.prideren.englishwords.onboarding.categories;

import java.util.Collections;
import java.util.List;

import app.vocabulary.Language;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

public class CategoriesPresenter extends RxMvpPresenter<CategoriesView> {

    private final CategoryRepository repository;
    private final AppAnalytics preferences;

    private boolean submitting;

    CategoriesPresenter(CategoryRepository repository, AppAnalytics preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    void loadCategories(Language language) {
        // Custom categories are dropped, and a load failure shows an empty list instead of an
        // error.
        addDisposable(repository.getCategories(language)
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .filter(v -> !v.isCustom())
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> getView().showCategories(v), e -> getView().showCategories(Collections.emptyList()))
        );
    }

    void saveCategories(List<String> ids, boolean hasLabels) {
        // Blocks repeated taps until resetSubmitting runs. A failed save clears it so the user can
        // try again.
        if (submitting) return;
        submitting = true;
        // Each chosen id is logged before the save runs, so it is logged even if the save then
        // fails.
        for (String id : ids) {
            preferences.logCategorySelectedOnboarding(id);
        }
        addDisposable(repository.selectCategories(ids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // submitting stays true after success; only resetSubmitting clears it, so
                    // another save needs the screen to start again.
                    getView().navigateToGoal(hasLabels);
                }, t -> {
                    submitting = false;
                }));
    }

    void resetSubmitting() {
        submitting = false;
    }
}

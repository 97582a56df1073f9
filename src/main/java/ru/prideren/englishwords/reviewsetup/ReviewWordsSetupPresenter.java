/*
 * Loads the data for the review setup screen. loadWordCounts switches the view to progress, then
 * runs three repository queries on the io scheduler and combines them into one Triple delivered on
 * the main thread: categories with counts for the chosen statuses, the total for those statuses,
 * and the count of completely learned words.
 */
package ru.prideren.englishwords.reviewsetup;

import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import app.vocabulary.WordStatus;
import app.vocabulary.core.util.Triple;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.helpers.ContentSwitcher;

public class ReviewWordsSetupPresenter extends RxMvpPresenter<ReviewWordsSetupView> {
    private final WordRepository wordRepository;
    private final CategoryRepository categoryRepository;

    ReviewWordsSetupPresenter(WordRepository wordRepository, CategoryRepository categoryRepository) {
        this.wordRepository = wordRepository;
        this.categoryRepository = categoryRepository;
    }

    public void loadWordCounts(List<WordStatus> selectedWordStatuses) {
        getView().setViewState(ContentSwitcher.ViewState.Progress);
        // zip waits for all three queries; if any fails, only showError is called and the view
        // stays in the progress state.
        addDisposable(Single.zip(
                categoryRepository.getCategoriesWithCounts(selectedWordStatuses),
                wordRepository.countWordsWithStatus(selectedWordStatuses, true),
                wordRepository.countWordsWithStatus(Collections.singletonList(WordStatus.COMPLETELY_LEARNED), true),
                Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<Pair<DictionaryInfo, Integer>> categories = result.getFirst();
                    int totalCount = result.getSecond();
                    int completelyLearned = result.getThird();
                    // Only whether completely learned words exist is passed on, e.g. a count of 3
                    // becomes true.
                    getView().showCategories(categories, totalCount, completelyLearned > 0);
                    getView().setViewState(ContentSwitcher.ViewState.Content);
                }, throwable -> {
                    getView().showError(throwable);
                }));
    }
}

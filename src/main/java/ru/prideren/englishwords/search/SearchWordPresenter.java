/*
 * Turns query text into search results for the SearchWordView through a debounce, and shows a
 * progress state only when a valid query goes a second without results. setQuery feeds a subject
 * read by the pipeline built in attachView, and both share queryTimer, which delivers the delayed
 * loading state. Because the subject is a PublishSubject, text passed before attachView subscribes
 * is not searched. Word lookups and category copying run on the io scheduler and report back on
 * the main thread.
 */
package ru.prideren.englishwords.search;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.vocabulary.SearchResult;
import app.vocabulary.core.util.Triple;

import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

public class SearchWordPresenter extends RxMvpPresenter<SearchWordView> {
    static final int MIN_QUERY_LENGTH = 1;

    private final WordRepository wordRepository;
    private final CategoryRepository categoryRepository;
    private Subject<String> querySubject = PublishSubject.create();
    private io.reactivex.disposables.Disposable queryTimer;

    SearchWordPresenter(WordRepository wordRepository, CategoryRepository categoryRepository) {
        this.wordRepository = wordRepository;
        this.categoryRepository = categoryRepository;
    }

    private boolean isQueryValid(String query) {
        // With MIN_QUERY_LENGTH at 1 this accepts any non-empty string; the activity trims before
        // calling, so whitespace-only input counts as empty.
        return !TextUtils.isEmpty(query) && query.length() >= MIN_QUERY_LENGTH;
    }

    @Override
    public void attachView(SearchWordView view) {
        // The pipeline below is kept as a disposable; an error that reaches its subscriber ends it
        // after showError, so later queries get no search until attachView subscribes again.
        super.attachView(view);
        // Debounced search; only the results of the latest query are delivered.
        addDisposable(querySubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMapSingle(query -> wordRepository.searchWords(query, SearchWordPresenter.MIN_QUERY_LENGTH)
                        .map(result -> Pair.create(result, query))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A delivered result cancels any pending loading timer, so a search that
                    // returns within the second never shows the progress view.
                    if (queryTimer != null) {
                        queryTimer.dispose();
                        queryTimer = null;
                    }
                    // Every query is searched, including empty ones; the query paired with its
                    // result decides between showing results and going idle, so clearing the field
                    // ends in showIdle.
                    if (isQueryValid(result.second)) {
                        getView().showSearchResults(result.second, result.first);
                    } else {
                        getView().showIdle();
                    }
                }, throwable -> getView().showError(throwable))
        );
    }

    void updateWordCategory(Word word, String categoryTitle) {
        // On success the view gets showWordCopied, which re-runs the current query.
        addDisposable(wordRepository.addWordToCategory(word.getId(), categoryTitle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().showWordCopied(word, categoryTitle),
                        throwable -> getView().showError(throwable)));
    }


    void loadCategoryPicker(SearchResult result) {
        // Fetches the word, its category, and the custom categories for the result's category id;
        // zip emits once all three succeed, and any single failure goes to showError instead.
        addDisposable(Single.zip(wordRepository.getWord(result.getWordId()),
                categoryRepository.getCategory(result.getCategoryId()),
                categoryRepository.getCustomCategories(result.getCategoryId()),
                Triple::new)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wordAndCategory -> getView().showCategoryPicker(wordAndCategory.getFirst(),
                        wordAndCategory.getSecond(), wordAndCategory.getThird()),
                        throwable -> getView().showError(throwable)));
    }

    void setQuery(String query) {
        querySubject.onNext(query);
        // Each call cancels the previous timer, so the one-second delay counts from the last
        // keystroke: with the 300 ms debounce, loading appears only if a search takes longer than
        // about 700 ms.
        if (queryTimer != null) {
            queryTimer.dispose();
            queryTimer = null;
        }
        // Show the progress view only if the search takes longer than a second.
        if (isQueryValid(query)) {
            queryTimer = Single.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> getView().showLoading(),
                            throwable -> {

                            });
        }
    }
}

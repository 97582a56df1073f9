package ru.prideren.englishwords.browseflashcards;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.review.ReviewSession;
import app.vocabulary.WordStatus;

import qb.BrowseFlashcardsView;
import rb.ReviewMode;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.helpers.ContentSwitcher;
import ru.prideren.englishwords.mvp.RxMvpPresenter;

/**
 * Loads the flashcards, runs the card menu's actions and times the hands-free steps (turn the card
 * over, move on) on the main thread.
 */
public class BrowseFlashcardsPresenter extends RxMvpPresenter<BrowseFlashcardsView> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WordRepository wordRepository;
    private final CategoryRepository categoryRepository;
    private List<ReviewSession> words;
    private int position;

    public BrowseFlashcardsPresenter(WordRepository wordRepository, CategoryRepository categoryRepository) {
        this.wordRepository = wordRepository;
        this.categoryRepository = categoryRepository;
    }

    /**
     * Answer options are loaded only for a manual review with the translation hidden, where the
     * card offers them.
     */
    void loadWords(List<String> categoryIds, boolean hideTranslation, List<WordStatus> statuses, ReviewMode mode) {
        getView().showProgress(ContentSwitcher.ViewState.Progress);
        addDisposable(wordRepository.getWordCards(true, true, statuses, categoryIds,
                hideTranslation && mode == ReviewMode.MANUAL, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> {
                    words = cards;
                    getView().showWords(cards, 0);
                    getView().showProgress(ContentSwitcher.ViewState.Content);
                }, e -> getView().showImportError()));
    }

    /**
     * A hands-free step still waiting for the card that was left is dropped.
     */
    void onWordSelected(ReviewSession card, int position, ReviewMode mode) {
        this.position = position;
        stopHandsFree();
    }

    void stopHandsFree() {
        handler.removeCallbacksAndMessages(null);
    }

    void scheduleFlip(long delayMs) {
        handler.postDelayed(() -> getView().refreshPager(), delayMs);
    }

    void scheduleNext(long delayMs) {
        handler.postDelayed(this::onActionClick, delayMs);
    }

    /**
     * The pager's action: the next card.
     */
    void onActionClick() {
        getView().goToNextPage();
    }

    /**
     * Opens the card's menu with the user's categories the word is not in yet.
     */
    void onMenuRequested(ReviewSession card) {
        addDisposable(categoryRepository.getCustomCategoriesExcluding(card.getEntries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> getView().showWordMenu(card, categories),
                        e -> getView().showError(e)));
    }

    /**
     * Copies the word into the chosen category.
     */
    void selectTranslation(ReviewSession card, String categoryId) {
        getView().setLoading(true);
        addDisposable(wordRepository.addWordToCategory(card.getWord().getId(), categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> getView().showCopiedMessage(card.getWord(), categoryId),
                        e -> getView().showError(e)));
    }

    void resetWord(ReviewSession card) {
        getView().setLoading(true);
        addDisposable(wordRepository.getWordForStudy(card.getWord().getId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(word -> {
                    card.setWord(word);
                    getView().showResetMessage(card);
                }, e -> getView().showError(e)));
    }

    /**
     * Takes the word out of its categories and off the pager, which stays on the same page: the
     * next card, or the finish page after the last of wordCount words.
     */
    void removeWord(ReviewSession card, int wordCount) {
        getView().setLoading(true);
        addDisposable(wordRepository.assignWordToCategories(card.getWord().getId(), card.getEntries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> {
                    words.remove(card);
                    getView().showWords(words, Math.min(position, wordCount - 1));
                }, e -> getView().showError(e)));
    }

    /**
     * Reloads the card of an edited word.
     */
    void reloadWord(long wordId, List<String> categoryIds) {
        addDisposable(wordRepository.getNextWordCard(wordId, null, null, true, true, true, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card -> getView().refreshWord(card.get()),
                        e -> getView().showError(e)));
    }
}

/*
 * Moves the review screen's repository work off the main thread: each request subscribes on the io
 * scheduler, delivers on the main thread and is registered through addDisposable. It loads the
 * review list, reloads a single word, copies a translation, fetches categories for the options
 * dialog, loads an edited word and reassigns a word's categories. Results and errors go back to
 * the view through ReviewCardsView. reloadWord, updateTranslation and resetWord turn the loading
 * indicator on first and off again in doFinally, which runs after success and after error.
 */
package ru.prideren.englishwords.reviewcards;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.vocabulary.WordStatus;
import app.review.ReviewSession;
import app.settings.LearningSettings;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

public class ReviewCardsPresenter extends RxMvpPresenter<ReviewCardsView> {

    private final CategoryRepository reviewRepository;
    private final WordRepository wordRepository;
    private final LearningSettings preferences;
    private final AppAnalytics wordEventLogger;

    ReviewCardsPresenter(CategoryRepository reviewRepository, WordRepository wordRepository, LearningSettings preferences, AppAnalytics wordEventLogger) {
        this.reviewRepository = reviewRepository;
        this.wordRepository = wordRepository;
        this.preferences = preferences;
        this.wordEventLogger = wordEventLogger;
    }

    /**
     * Does nothing for a null card or a card without a word. The fetched word is set into the same
     * card object, which is then passed to onWordReset.
     */
    void reloadWord(ReviewSession card) {
        if (card == null || card.getWord() == null) return;

        getView().setLoading(true);

        addDisposable(wordRepository.getWordForStudy(card.getWord().getId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(w -> {
                    card.setWord(w);
                    getView().onWordReset(card);
                }, e -> {
                    getView().showError(e);
                }));
    }

    /**
     * Passes the word id and the new translation to addWordToCategory. On completion the view
     * shows the copied notice; it does not reload the card.
     */
    void updateTranslation(ReviewSession card, String newTranslation) {
        if (card == null || card.getWord() == null) return;

        getView().setLoading(true);

        addDisposable(wordRepository.addWordToCategory(card.getWord().getId(), newTranslation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> {
                    getView().onWordCopied(card.getWord(), newTranslation);
                }, e -> {
                    getView().showError(e);
                }));
    }
    /**
     * Shows no loading indicator. It fetches the custom categories that are not in the given list
     * and opens the options dialog with them.
     */
    void saveTags(ReviewSession card, List<DictionaryInfo> tags) {
        addDisposable(
                reviewRepository.getCustomCategoriesExcluding(tags)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                t -> {
                                    getView().showWordOptions(card, t);
                                },
                                e -> {
                                    getView().showError(e);
                                }));
    }

    void loadReviewWords(
            List<String> tags, boolean showTooltips,
            List<WordStatus> statuses
    ) {
        // showTooltips is the activity's hide_translation flag: a hidden translation comes with
        // answer options (the fifth argument). The other flags are fixed to true.
        addDisposable(
                wordRepository.getWordCards(
                        true,
                        true,
                        statuses,
                        tags,
                        showTooltips,
                        true
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                words -> {
                                    getView().showWords(words);
                                },
                                e -> {
                                    getView().showError(e);
                                }
                        )
        );
    }

    void loadWord(Long wordId) {
        // Loads one card by id with the other filters null. The emitted wrapper is unwrapped with
        // get() and passed to onWordUpdated, which replaces the matching card by word id.
        addDisposable(wordRepository.getNextWordCard(wordId, null, null, true, true, true, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            getView().onWordUpdated(result.get());
                        }, e -> {
                            getView().showError(e);
                        }
                ));
    }

    /**
     * Does nothing for a null card or word. Otherwise it reassigns the word to the card's entries,
     * and on success the card's page is removed from the pager.
     */
    void resetWord(ReviewSession card) {
        if (card == null || card.getWord() == null) return;

        getView().setLoading(true);
        addDisposable(wordRepository.assignWordToCategories(card.getWord().getId(), card.getEntries())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> {
                    getView().onWordRemoved(card);
                }, e -> {
                    getView().showError(e);
                }));
    }
}

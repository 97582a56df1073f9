/*
 * Callbacks the presenter uses to send results back to the review screen: the loaded word list,
 * updated, reset or removed cards, copied translations, categories for the options dialog, the
 * loading state and errors.
 */
package ru.prideren.englishwords.reviewcards;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.review.ReviewSession;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

public interface ReviewCardsView extends MvpView {

    void onWordRemoved(ReviewSession wordCard);

    void showError(Throwable e);

    void setLoading(boolean loading);

    void onWordCopied(Word newWord, String translation);

    void showWordOptions(ReviewSession card, List<DictionaryInfo> categories);

    void onWordUpdated(ReviewSession card);

    void onWordReset(ReviewSession card);

    void showWords(List<ReviewSession> words);
}

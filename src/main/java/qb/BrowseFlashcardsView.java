package qb;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.review.ReviewSession;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.helpers.ContentSwitcher;

/**
 * What BrowseFlashcardsPresenter tells the flashcards screen.
 */
public interface BrowseFlashcardsView extends MvpView {
    void showProgress(ContentSwitcher.ViewState state);

    /**
     * The cards to page through, and the page to show.
     */
    void showWords(List<ReviewSession> words, int startPosition);

    /**
     * The words could not be loaded; the screen closes.
     */
    void showImportError();

    void setLoading(boolean loading);

    void showError(Throwable error);

    void showWordMenu(ReviewSession card, List<DictionaryInfo> availableCategories);

    void showResetMessage(ReviewSession card);

    void showCopiedMessage(Word word, String categoryId);

    /**
     * The card reloaded after it was edited.
     */
    void refreshWord(ReviewSession card);

    void onWordUpdated(ReviewSession card);

    /**
     * Hands-free: turn the current card over.
     */
    void refreshPager();

    /**
     * Hands-free: move on to the next card (the activity pages on).
     */
    void goToNextPage();
}

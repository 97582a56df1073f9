/*
 * Defines the contract between WordPresenter and the word screen, together with the state values
 * the presenter passes to showState. The presenter skips a state that equals the last one shown,
 * so each state's equals decides whether the screen is redrawn. MessageState, NewWordsCountState,
 * ReviewState and SmartReviewState compare by value, NewWordState instances are all equal, and
 * WordLoadedState equals only itself.
 */
package ru.prideren.englishwords.word;

import java.util.List;

import app.vocabulary.LearningProgress;
import app.review.ReviewSession;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

interface WordView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showWord(ReviewSession word);

    void showWordRefreshed(ReviewSession word);

    void showTranslation(Word word, String translation);

    void setLoading(boolean loading);

    void showError(Throwable e);

    void onWordDeleted();

    void showWordList(ReviewSession word, List<DictionaryInfo> wordEntries);

    void showTutorial();

    /**
     * Called on each 5 s tick of the presenter's auto-next timer while a review state is waiting.
     */
    void onAutoNext();

    void showState(WordView.WordViewState viewState);

    /**
     * Marker type for everything showState accepts.
     */
    interface WordViewState {
    }

    class MessageState implements WordViewState {
        final String message;

        public MessageState(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MessageState.class != o.getClass()) return false;

            MessageState that = (MessageState) o;

            // Null-safe, so two states with null messages are equal.
            return message != null ? message.equals(that.message) : that.message == null;
        }

        @Override
        public int hashCode() {
            return message != null ? message.hashCode() : 0;
        }
    }

    /**
     * Carries no data, so any two instances are equal and a second NewWordState in a row is not
     * redrawn. The hash is a constant for the same reason.
     */
    class NewWordState implements WordViewState {
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || NewWordState.class != o.getClass()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 906;
        }
    }

    /**
     * Equal by count alone, so the same count shown twice draws once.
     */
    class NewWordsCountState implements WordViewState {
        final int count;

        public NewWordsCountState(int count) {
            this.count = count;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || NewWordsCountState.class != o.getClass()) return false;

            NewWordsCountState that = (NewWordsCountState) o;

            return count == that.count;
        }

        @Override
        public int hashCode() {
            return count;
        }
    }

    /**
     * Equality is delegated to LearningProgress.equals, and the presenter then skips both the
     * redraw and the timer restart.
     */
    class ReviewState implements WordViewState {
        final LearningProgress word;

        public ReviewState(LearningProgress word) {
            this.word = word;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ReviewState.class != o.getClass()) return false;

            ReviewState that = (ReviewState) o;

            return word != null ? word.equals(that.word) : that.word == null;
        }

        @Override
        public int hashCode() {
            return word != null ? word.hashCode() : 0;
        }
    }

    /**
     * canReview comes from the presenter's isNewDay, so a second state with the same progress but
     * a different flag still redraws.
     */
    class SmartReviewState implements WordViewState {
        final LearningProgress word;
        final boolean canReview;

        public SmartReviewState(LearningProgress word, boolean canReview) {
            this.word = word;
            this.canReview = canReview;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || SmartReviewState.class != o.getClass()) return false;

            SmartReviewState that = (SmartReviewState) o;

            if (canReview != that.canReview) return false;
            return word != null ? word.equals(that.word) : that.word == null;
        }

        @Override
        public int hashCode() {
            int result = (canReview ? 1 : 0);
            result = 31 * result + (word != null ? word.hashCode() : 0);
            return result;
        }
    }

    /**
     * createState fills secondsLeft and nextReviewTime with the progress totals it computes, and
     * both are null in SMART mode.
     */
    class WordLoadedState implements WordViewState {
        final ReviewSession wordInfo;
        final boolean cached;
        final Long secondsLeft;
        final Long nextReviewTime;

        public WordLoadedState(ReviewSession wordInfo, boolean cached, Long secondsLeft, Long nextReviewTime) {
            this.wordInfo = wordInfo;
            this.cached = cached;
            this.secondsLeft = secondsLeft;
            this.nextReviewTime = nextReviewTime;
        }

        /**
         * Identity equality means every newly loaded card is shown, even the same word again.
         * hashCode is not overridden, so it stays consistent with this.
         */
        @Override
        public boolean equals(Object o) {
            return this == o;
        }
    }
}

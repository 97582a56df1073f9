/*
 * Exercises WordRepository as AppGraph supplies it, on the bundled word database with English as
 * the native language. The tests cover choosing the next card, storing an answer and its log row,
 * searching, and getting no card once a category is fully known. The progress helper reloads
 * LearningProgress from WordsProvider on each call, so each card pick sees the writes made before
 * it. smartCard and reviewCard differ only in the flags they pass to getNextWordCard. The last
 * test checks that after a pick throws, the repository can still serve a pick on an io thread.
 */
package ru.prideren.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.vocabulary.Language;
import app.vocabulary.LearningProgress;
import app.vocabulary.SearchResult;
import app.vocabulary.WordStatus;
import app.vocabulary.core.util.Optional;
import m.a.a.q.loader.WordsProvider;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.di.AppGraph;

/** WordRepository as the app's component builds it, on the bundled database (English speaker). */
@RunWith(RobolectricTestRunner.class)
public class WordRepositoryTest {
    private WordRepository words;

    @Before
    public void setUp() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        words = AppGraph.get(WordRepository.class);
    }

    private Word word(String text) {
        // Takes the first match for the text and throws if there is none, since get(0) on an empty
        // list fails.
        return words.findWordsByText(text).blockingGet().get(0);
    }

    private LearningProgress progress() {
        return AppGraph.get(WordsProvider.class).loadWords().blockingGet();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The flags WordPresenter passes in SMART and REVIEW_ONLY mode (guessing game on). */
    private Optional<ReviewSession> smartCard() {
        return words.getNextWordCard(null, null, progress(), true, true, true, true, false).blockingGet();
    }

    private Optional<ReviewSession> reviewCard() {
        // The same call with the first two flags off. In these tests it returns only due words: a
        // word answered with a 30-minute offset gives no card.
        return words.getNextWordCard(null, null, progress(), false, false, true, true, false).blockingGet();
    }

    @Test
    public void nextCardIsANewWordOfTheSelectedCategoryThenADueWordWithThreeDistractors() {
        // On a fresh install only "top100" is selected.
        ReviewSession fresh = smartCard().get();
        assertEquals(WordStatus.NEW, fresh.getWord().getStatusEnum());
        assertEquals("top100", fresh.getExamples().get(0).getId());
        assertTrue(fresh.getRelatedWords().isEmpty());

        Word house = word("talo");
        // Shown 4 h ago with a 3 h offset, the word is 1 h overdue, so it is the card the review
        // pick returns.
        words.updateWordProgress(house, null, WordStatus.LEARNED, 1, now() - 4 * 3600, 3 * 3600L).blockingAwait();
        ReviewSession due = reviewCard().get();
        assertEquals(house.getId(), due.getWord().getId());
        List<Word> options = due.getRelatedWords();
        // The due word comes with 4 choices: itself and 3 others, all with distinct ids, each with
        // an English value, and none spelled like the answer.
        assertEquals(4, options.size());
        Set<Long> ids = new HashSet<>();
        for (Word option : options) {
            ids.add(option.getId());
            assertNotNull(option.getEng());
            assertTrue(option.getId().equals(house.getId()) || !option.getWord().equalsIgnoreCase("talo"));
        }
        assertEquals(4, ids.size());
        assertTrue(ids.contains(house.getId()));
    }

    @Test
    public void answerStoresStatusAndNextDueTimeAndLogsEachStepOncePerDay() {
        Word house = word("talo");
        long shown = now();
        // WordPresenter's first right answer: LEARNED, 0 repetitions, next review in 30 minutes.
        words.updateWordProgress(house, null, WordStatus.LEARNED, 0, shown, 1800L).blockingAwait();

        Word stored = words.getWord(house.getId()).blockingGet();
        assertEquals(WordStatus.LEARNED, stored.getStatusEnum());
        assertEquals(Long.valueOf(shown), stored.getTsLastDisplayed());
        assertEquals(Long.valueOf(1800L), stored.getOffsetToNextDisplay());
        long delay = words.getNextReviewDelay().blockingGet().get();
        // The next review is at shown + 1800 s. The allowed window of 1768 to 1770 s means the
        // reported delay is 30 s earlier than that, less up to 2 s spent during the test.
        assertTrue("delay " + delay, delay >= 1800 - 30 - 2 && delay <= 1800 - 30);
        assertFalse(reviewCard().isPresent());
        DictionaryInfo top100 = AppGraph.get(CategoryRepository.class).getCategory("top100").blockingGet();
        // One learned word out of 22 in top100 gives a progress of 1/22.
        assertEquals(1f / 22f, top100.getProgress(), 1e-6);

        StatisticsRepository2 today = AppGraph.get(StatisticsRepository2.class);
        assertEquals(1, (int) today.getPeriodCount().blockingGet());
        // The same answer again the same day writes no second log row.
        words.updateWordProgress(stored, null, WordStatus.LEARNED, 0, shown, 1800L).blockingAwait();
        assertEquals(1, (int) today.getPeriodCount().blockingGet());
        // The first repetition is logged as a repetition, not as a new word.
        words.updateWordProgress(stored, null, WordStatus.LEARNED, 1, shown, 3 * 3600L).blockingAwait();
        assertEquals(1, (int) today.getPeriodCount().blockingGet());
        // The repetition row is counted by getFilteredCount(false), while getPeriodCount stays at
        // 1.
        assertEquals(1, (int) today.getFilteredCount(false).blockingGet());
    }

    @Test
    public void searchMatchesWordOrTranslationExactFirstOncePerCategory() {
        // The uppercase query still matches. The same word in two categories gives two results,
        // Animals first.
        List<SearchResult> fish = words.searchWords("KALA", 1).blockingGet();
        assertEquals(2, fish.size());
        assertEquals("Animals", fish.get(0).getCategoryName());
        assertEquals("Food", fish.get(1).getCategoryName());
        assertEquals("fish", fish.get(0).getTranslation());

        List<SearchResult> go = words.searchWords("to go", 1).blockingGet();
        // A translation query returns the matching word first, and every result's translation
        // contains the query.
        assertEquals("mennä", go.get(0).getWord());
        for (SearchResult result : go)
            assertTrue(result.getTranslation().toLowerCase().contains("to go"));

        // A query containing an apostrophe gives an empty list rather than a failed query, and so
        // does an empty query.
        assertTrue(words.searchWords("o'q", 1).blockingGet().isEmpty());
        assertTrue(words.searchWords("", 1).blockingGet().isEmpty());
    }

    @Test
    public void noCardOnceTheSelectedCategoryIsKnownAndNothingIsDue() {
        // Only numbers stays selected, so the new-word pick has no other category to draw from.
        AppGraph.get(CategoryRepository.class).selectCategories(Collections.singletonList("numbers")).blockingAwait();
        // CategoryPresenter's "already known" for each word of the category.
        for (Word number : words.getWordsForText("numbers", false).blockingGet())
            words.updateWordProgress(number, null, WordStatus.ALREADY_KNOWN, null, null, null).blockingAwait();

        // Marking every word ALREADY_KNOWN takes the category's progress to exactly 1.
        assertEquals(1f, AppGraph.get(CategoryRepository.class).getCategory("numbers").blockingGet().getProgress(), 0f);
        assertFalse(smartCard().isPresent());
        // ALREADY_KNOWN is stored with no shown time or offset, so nothing is scheduled and the
        // delay is empty.
        assertFalse(words.getNextReviewDelay().blockingGet().isPresent());
    }

    @Test
    public void aFailedPickDoesNotBlockTheNextPickOnAnotherThread() {
        // A pick for id -1 with null progress must throw NullPointerException; fail() runs only if
        // the call returns.
        try {
            // ReviewCardsPresenter's call (no progress) for a word id that no longer exists.
            words.getNextWordCard(-1L, null, null, true, true, true, true, true).blockingGet();
            fail();
        } catch (NullPointerException expected) {
        }
        // The next pick runs on an io thread with a 10 s timeout, so a pick that blocks after the
        // failure shows up as a timeout instead of a hang.
        LearningProgress progress = progress();
        Optional<ReviewSession> next = words.getNextWordCard(null, null, progress, true, true, true, true, false)
                .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).blockingGet();
        assertTrue(next.isPresent());
    }
}

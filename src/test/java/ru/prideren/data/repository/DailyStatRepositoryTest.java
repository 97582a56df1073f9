/*
 * Checks, under Robolectric with objects taken from AppGraph, how today's daily-goal row kept by
 * DailyStatRepository works with WordsProvider's progress and WordRepository's card pick. The goal
 * test sets a 5-word goal and marks words learned through updateWordProgress. It reloads
 * LearningProgress after each change and asks getNextWordCard for the next card. The other test
 * calls addCount on a day whose row has no goal.
 */
package ru.prideren.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.vocabulary.Language;
import app.vocabulary.LearningProgress;
import app.vocabulary.WordStatus;
import app.vocabulary.core.util.Optional;
import m.a.a.q.loader.WordsProvider;
import ru.prideren.data.entities.db.DailyGoal;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.di.AppGraph;

/** Today's goal row (DailyStatRepository) as WordsProvider counts it, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class DailyStatRepositoryTest {
    private AppSettings settings;
    private DailyStatRepository daily;

    @Before
    public void setUp() {
        settings = AppGraph.get(AppSettings.class);
        settings.setNativeLanguage(Language.ENGLISH);
        daily = AppGraph.get(DailyStatRepository.class);
    }

    @Test
    public void todaysNewWordsCountTowardsTheGoalWhichCapsNewCardsUntilRaised() {
        // The settings screen choosing 5 words a day.
        settings.setDailyGoal(app.settings.model.DailyGoal.VAL_5);
        // Stores today's row with the values 5 and 5, matching the 5-word goal set just before,
        // before any word is learned.
        daily.updateValues(5L, 5L).blockingGet();
        WordRepository words = AppGraph.get(WordRepository.class);
        WordsProvider provider = AppGraph.get(WordsProvider.class);
        List<Word> top = words.getWordsForText("top100", true).blockingGet();
        // Seconds since the epoch, the unit updateWordProgress takes for the shown time; the 1800
        // passed below is the next-review offset in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Learning the first 4 words puts completed at 4, which leaves 1 place of the goal of 5.
        for (Word word : top.subList(0, 4))
            words.updateWordProgress(word, null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();

        // Progress is reloaded from the provider so that its counts include the four words just
        // written.
        LearningProgress progress = provider.loadWords().blockingGet();
        assertEquals(4, progress.getCompleted());
        assertEquals(Long.valueOf(5), progress.getGoal());
        assertEquals(1, progress.getRemaining());
        // With one place left, the pick is still a NEW word.
        assertEquals(WordStatus.NEW, smartCard(words, progress).get().getWord().getStatusEnum());
        // A word in progress takes the last place of the goal.
        words.updateWordProgress(top.get(4), null, WordStatus.NEW_IN_PROGRESS, 0, now - 60, 30L).blockingAwait();
        // The word was shown 60 s ago with a 30 s offset, so it is already due and fills the last
        // place instead of another new word.
        assertEquals(top.get(4).getId(), smartCard(words, progress).get().getWord().getId());

        words.updateWordProgress(top.get(4), null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();
        // With the fifth word learned, completed is 5 and equals the goal, so both goals count as
        // reached and no card is offered.
        progress = provider.loadWords().blockingGet();
        assertTrue(progress.isGoalReached());
        assertTrue(progress.isAdjustedGoalReached());
        assertFalse(smartCard(words, progress).isPresent());
        // "More words" past the goal: WordPresenter raises today's adjusted goal.
        DailyGoal raised = daily.addCount(progress.getAdjustedGoal(), 5).blockingGet();
        assertEquals(Long.valueOf(10), raised.getDone());
        progress = provider.loadWords().blockingGet();
        assertFalse(progress.isAdjustedGoalReached());
        // Only the adjusted goal rises; the plain goal stays 5, and new cards are offered again.
        assertEquals(Long.valueOf(5), progress.getGoal());
        assertEquals(WordStatus.NEW, smartCard(words, progress).get().getWord().getStatusEnum());
    }

    /**
     * Takes the caller's progress instead of loading it, so the pick after the in-progress write
     * still uses the progress loaded before that write.
     */
    private static Optional<ReviewSession> smartCard(WordRepository words, LearningProgress progress) {
        return words.getNextWordCard(null, null, progress, true, true, true, true, false).blockingGet();
    }

    @Test
    public void moreWordsOnADayWithoutAGoalStartFromZero() {
        // With no daily goal WordsProvider stores today's row with empty values.
        daily.loadToday(settings.getDailyGoal().getValue()).blockingGet();
        // With a null adjusted goal the count starts from zero: done becomes 0 + 5 and the goal
        // stays null.
        DailyGoal row = daily.addCount(null, 5).blockingGet();
        assertEquals(Long.valueOf(5), row.getDone());
        assertNull(row.getGoal());
    }
}

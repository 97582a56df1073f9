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

import app.settings.AppSettings;
import app.vocabulary.Language;
import app.vocabulary.LearningProgress;
import app.vocabulary.WordStatus;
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
    public void todaysNewWordsCountTowardsTheGoalAndMoreWordsRaiseIt() {
        // The settings screen choosing 5 words a day.
        settings.setDailyGoal(app.settings.model.DailyGoal.VAL_5);
        daily.updateValues(5L, 5L).blockingGet();
        WordRepository words = AppGraph.get(WordRepository.class);
        List<Word> top = words.getWordsForText("top100", true).blockingGet();
        long now = System.currentTimeMillis() / 1000;
        for (Word word : top.subList(0, 4))
            words.updateWordProgress(word, null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();

        WordsProvider provider = AppGraph.get(WordsProvider.class);
        LearningProgress progress = provider.loadWords().blockingGet();
        assertEquals(4, progress.getCompleted());
        assertEquals(Long.valueOf(5), progress.getEndTime());
        assertEquals(1, progress.getRemaining());
        assertFalse(progress.isEndReached());

        words.updateWordProgress(top.get(4), null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();
        progress = provider.loadWords().blockingGet();
        assertTrue(progress.isEndReached());
        assertTrue(progress.isStartReached());
        // "More words" after the goal: WordPresenter raises today's adjusted goal.
        DailyGoal raised = daily.addCount(progress.getStartTime(), 5).blockingGet();
        assertEquals(Long.valueOf(10), raised.getDone());
        progress = provider.loadWords().blockingGet();
        assertFalse(progress.isStartReached());
        assertEquals(Long.valueOf(5), progress.getEndTime());
    }

    @Test
    public void moreWordsOnADayWithoutAGoalStartFromZero() {
        // With no daily goal WordsProvider stores today's row with empty values.
        daily.loadToday(settings.getDailyGoal().getValue()).blockingGet();
        DailyGoal row = daily.addCount(null, 5).blockingGet();
        assertEquals(Long.valueOf(5), row.getDone());
        assertNull(row.getGoal());
    }
}

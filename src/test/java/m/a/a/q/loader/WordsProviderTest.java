package m.a.a.q.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.PurchaseSettings;
import app.vocabulary.Language;
import app.vocabulary.LearningProgress;
import app.vocabulary.Subscription;
import app.vocabulary.WordStatus;
import app.vocabulary.core.util.Optional;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.di.AppGraph;

/**
 * The free daily limit of new words: WordsProvider's snapshot for a user the billing stand-in
 * reports as unpaid, and the next card WordRepository picks with it (SMART mode).
 */
@RunWith(RobolectricTestRunner.class)
public class WordsProviderTest {

    @Test
    public void aFreeUserGetsNoNewWordsPastTheDailyLimitAndAPremiumUserDoes() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        WordsProvider provider = AppGraph.get(WordsProvider.class);
        WordRepository words = AppGraph.get(WordRepository.class);
        List<Word> top = words.getWordsForText("top100", true).blockingGet();
        long now = System.currentTimeMillis() / 1000;
        for (Word word : top.subList(0, 8))
            words.updateWordProgress(word, null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();
        // Two words started and due again (WordPresenter's 30 s step) fill the limit of 10.
        for (Word word : top.subList(8, 10))
            words.updateWordProgress(word, null, WordStatus.NEW_IN_PROGRESS, 0, now - 60, 30L).blockingAwait();

        LearningProgress progress = provider.loadWords().blockingGet();
        assertFalse(progress.isExempt());
        assertEquals(Integer.valueOf(10), progress.getDailyLimit());
        assertEquals(8, progress.getCompleted());
        assertFalse(progress.isAvailable());
        Optional<ReviewSession> card = smartCard(words, progress);
        assertEquals(WordStatus.NEW_IN_PROGRESS, card.get().getWord().getStatusEnum());

        for (Word word : top.subList(8, 10))
            words.updateWordProgress(words.getWord(word.getId()).blockingGet(), null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();
        progress = provider.loadWords().blockingGet();
        assertEquals(10, progress.getCompleted());
        assertTrue(progress.isAvailable());
        assertFalse(smartCard(words, progress).isPresent());

        AppGraph.get(PurchaseSettings.class).setBoughtProductId(Subscription.LEGACY_PREMIUM);
        progress = provider.loadWords().blockingGet();
        assertTrue(progress.isExempt());
        assertNull(progress.getDailyLimit());
        assertEquals(WordStatus.NEW, smartCard(words, progress).get().getWord().getStatusEnum());
    }

    private static Optional<ReviewSession> smartCard(WordRepository words, LearningProgress progress) {
        return words.getNextWordCard(null, null, progress, true, true, true, true, false).blockingGet();
    }
}

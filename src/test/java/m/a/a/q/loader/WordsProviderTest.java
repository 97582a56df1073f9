/*
 * Checks the daily cap on new words for an unpaid user. setUp sets English as the native language,
 * fetches WordsProvider and WordRepository from AppGraph and takes the top100 list. Each test sets
 * the install time and marks words learned, then compares WordsProvider's LearningProgress with
 * what getNextWordCard offers. The first test lifts the cap with a premium product and with a
 * saved reward count. The second shows that the cap does not hold within the first day.
 */
package m.a.a.q.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.Before;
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
import ru.prideren.data.repository.TimezoneBoundPrefs;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.di.AppGraph;

/**
 * The free daily limit of new words (10, no daily goal set): WordsProvider's snapshot for a user
 * the billing stand-in reports as unpaid, and the next card WordRepository picks with it (SMART).
 */
@RunWith(RobolectricTestRunner.class)
public class WordsProviderTest {
    /**
     * In seconds, to match the 30 s and 1800 s offsets passed along with it.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private WordsProvider provider;
    private WordRepository words;
    private List<Word> top;

    @Before
    public void setUp() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        provider = AppGraph.get(WordsProvider.class);
        words = AppGraph.get(WordRepository.class);
        top = words.getWordsForText("top100", true).blockingGet();
    }

    private void installedHoursAgo(int hours) {
        Context context = ApplicationProvider.getApplicationContext();
        // The shadow package manager holds a mutable PackageInfo. firstInstallTime is in
        // milliseconds, so 48 hours is 48 * 3600000 ms before now.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - hours * 3600_000L;
    }

    private void learn(List<Word> learned) {
        // Reads each word fresh from the repository and sets it LEARNED, seen now and due again in
        // 1800 s.
        for (Word word : learned)
            words.updateWordProgress(words.getWord(word.getId()).blockingGet(), null, WordStatus.LEARNED, 0, now, 1800L).blockingAwait();
    }

    private Optional<ReviewSession> smartCard(LearningProgress progress) {
        // Only progress changes between calls; every other argument is fixed.
        return words.getNextWordCard(null, null, progress, true, true, true, true, false).blockingGet();
    }

    @Test
    public void aFreeUserGetsNoNewWordsPastTheLimitUnlessPremiumOrRewarded() {
        installedHoursAgo(48);
        learn(top.subList(0, 10));
        // A word started and due again (WordPresenter's 30 s step) is held back too.
        words.updateWordProgress(top.get(10), null, WordStatus.NEW_IN_PROGRESS, 0, now - 60, 30L).blockingAwait();

        // With 10 words learned, getCompleted is 10 and no card is offered. That includes
        // top.get(10), which fell due 30 s after being seen 60 s ago.
        LearningProgress progress = provider.loadWords().blockingGet();
        assertFalse(progress.isExempt());
        assertEquals(10, progress.getCompleted());
        assertTrue(progress.isAvailable());
        assertFalse(smartCard(progress).isPresent());

        PurchaseSettings purchase = AppGraph.get(PurchaseSettings.class);
        // A bought premium product makes the progress exempt: isAvailable turns false and a card
        // is offered again. The product is cleared afterwards so the reward case below runs
        // unpaid.
        purchase.setBoughtProductId(Subscription.LEGACY_PREMIUM);
        progress = provider.loadWords().blockingGet();
        assertTrue(progress.isExempt());
        assertFalse(progress.isAvailable());
        assertTrue(smartCard(progress).isPresent());
        purchase.setBoughtProductId(null);

        // A rewarded ad's extra words for today (RewardedAdsPresenter.grantReward).
        AppGraph.get(TimezoneBoundPrefs.class).saveValue(10 + 3);
        // The saved 13, the limit of 10 plus 3, lets a card through with no exemption.
        progress = provider.loadWords().blockingGet();
        assertFalse(progress.isAvailable());
        assertTrue(smartCard(progress).isPresent());
    }

    @Test
    public void theLimitHoldsOnlyAfterTheFirstFreeDay() {
        // Two hours after install, the same 10 learned words leave isAvailable false, and SMART
        // still offers a word whose status is NEW.
        installedHoursAgo(2);
        learn(top.subList(0, 10));
        LearningProgress progress = provider.loadWords().blockingGet();
        assertEquals(10, progress.getCompleted());
        assertFalse(progress.isAvailable());
        assertEquals(WordStatus.NEW, smartCard(progress).get().getWord().getStatusEnum());
    }
}

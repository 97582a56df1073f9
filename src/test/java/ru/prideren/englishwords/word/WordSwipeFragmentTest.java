package ru.prideren.englishwords.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.review.ReviewSession;
import app.settings.AppSettings;
import app.settings.PurchaseSettings;
import app.settings.model.DailyGoal;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ru.prideren.englishwords.PurchaseVerifier;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.product.PremiumFragment;
import ru.prideren.finnishwords.R;

/** The word tab of the main screen: a card of a selected category, answered with its buttons. */
@RunWith(RobolectricTestRunner.class)
public class WordSwipeFragmentTest {
    private static final long DAY_S = 24L * 60 * 60;
    @ClassRule
    public static final PurchaseVerifier verifier = new PurchaseVerifier();
    private WordRepository words;

    @Before
    public void setUp() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        words = AppGraph.get(WordRepository.class);
    }

    @After
    public void tearDown() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Runs the main looper (and its clock) while the Rx work on io threads finishes, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the main screen as after onboarding and returns its word tab once it has settled. */
    static WordSwipeFragment openWordTab() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        List<WordSwipeFragment> found = new ArrayList<>();
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WordSwipeFragment && fragment.isResumed()) found.add((WordSwipeFragment) fragment);
            }
            return !found.isEmpty();
        });
        WordSwipeFragment tab = found.get(0);
        waitUntil(() -> !tab.getPresenter().isBusy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return tab;
    }

    /** Taps an answer button of the card shown and waits for the next card. */
    private Word answer(WordSwipeFragment tab, View button) throws InterruptedException {
        Word shown = tab.getPresenter().getCurrentWord();
        button.performClick();
        waitUntil(() -> tab.getPresenter().getCurrentWord() != null
                && !tab.getPresenter().getCurrentWord().getId().equals(shown.getId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return words.getWord(shown.getId()).blockingGet();
    }

    private void assertShowsNewWordOfFood(WordSwipeFragment tab, Word word) {
        assertEquals(WordStatus.NEW, word.getStatusEnum());
        assertEquals(word.getWord(), tab.getWordHolder().wordText.getText().toString());
        assertTrue(tab.getWordHolder().wordText.isShown());
        List<String> categories = new ArrayList<>();
        for (DictionaryInfo category : words.getWordWithCategories(word.getId()).blockingGet().second) {
            categories.add(category.getId());
        }
        assertTrue(categories.toString(), categories.contains("food"));
    }

    @Test
    public void answeredCardIsStoredAndTheNextCardIsShown() throws Exception {
        // As onboarding leaves it: one selected category, here Food instead of the preset Top 100.
        CategoryRepository categories = AppGraph.get(CategoryRepository.class);
        categories.setCategorySelected("top100", false).blockingGet();
        categories.setCategorySelected("food", true).blockingGet();
        WordSwipeFragment tab = openWordTab();
        Word first = tab.getPresenter().getCurrentWord();
        assertShowsNewWordOfFood(tab, first);

        // "I know" on a new word: known for good, no repetition planned.
        long before = System.currentTimeMillis() / 1000;
        Word stored = answer(tab, tab.getWordHolder().swipeLeftText);
        assertEquals(WordStatus.ALREADY_KNOWN, stored.getStatusEnum());
        assertEquals(0, stored.getCountRepeated());
        assertTrue(stored.getTsLastDisplayed() >= before);

        // "Don't know" on the next new word: it is being learned and comes back in 30 seconds.
        Word second = tab.getPresenter().getCurrentWord();
        assertNotEquals(first.getId(), second.getId());
        assertShowsNewWordOfFood(tab, second);
        stored = answer(tab, tab.getWordHolder().swipeRightText);
        assertEquals(WordStatus.NEW_IN_PROGRESS, stored.getStatusEnum());
        assertEquals(30L, (long) stored.getOffsetToNextDisplay());
        assertTrue(stored.getTsLastDisplayed() >= before);
        assertNotEquals(second.getId(), tab.getPresenter().getCurrentWord().getId());
    }

    private static void setInstalledDaysAgo(int days) {
        EnglishWordsApp app = EnglishWordsApp.getInstance();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - days * DAY_S * 1000;
    }

    /** Learns new words now, each due again tomorrow (so none waits for review today). */
    private void learnToday(int count) {
        List<ReviewSession> cards = words.getWordCards(true, false, Collections.singletonList(WordStatus.NEW),
                null, false, false).blockingGet();
        for (ReviewSession card : cards.subList(0, count)) {
            words.updateWordProgress(card.getWord(), null, WordStatus.LEARNED, 0,
                    System.currentTimeMillis() / 1000, DAY_S).blockingAwait();
        }
    }

    /** Whether the tab shows the paywall with the day-limit text in place of a card. */
    private static boolean showsPaywall(WordSwipeFragment tab) throws InterruptedException {
        boolean overlay = false;
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            overlay |= child instanceof PremiumFragment && child.isAdded() && child.getView().isShown();
        }
        boolean card = tab.getPresenter().getCurrentWord() != null;
        assertEquals(card, tab.getView().findViewById(R.id.word_card_deck_view).isShown());
        assertTrue(overlay != card);
        // The paywall shows its text once its offers have loaded.
        String limitText = tab.getString(R.string.nothing_to_learn_reached_day_limit);
        if (overlay) waitUntil(() -> shows(tab.getView(), limitText));
        assertEquals(overlay, shows(tab.getView(), limitText));
        return overlay;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void learnMoreOnTheReachedGoalTakesTheGoalCardAwayForTheNextCard() throws Exception {
        // Today's goal met and the words learned due again tomorrow: the tab shows the goal card.
        AppGraph.get(AppSettings.class).setDailyGoal(DailyGoal.VAL_5);
        learnToday(5);
        WordSwipeFragment tab = openWordTab();
        assertNull(tab.getPresenter().getCurrentWord());
        tab.getView().findViewById(R.id.goal_learn_more_button).performClick();
        waitUntil(() -> tab.getPresenter().getCurrentWord() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(tab.getView().findViewById(R.id.word_card_deck_view).isShown());
    }

    @Test
    public void freeUserPastTheFirstDayAndTheDailyLimitGetsThePaywallUntilPaid() throws Exception {
        // The free limit is 10 new words a day; on the day of install it does not apply yet.
        setInstalledDaysAgo(2);
        learnToday(9);
        assertFalse(showsPaywall(openWordTab()));
        learnToday(1);
        assertTrue(showsPaywall(openWordTab()));
        setInstalledDaysAgo(0);
        assertFalse(showsPaywall(openWordTab()));
        setInstalledDaysAgo(2);
        // A purchase the app's server verifies lifts the limit: the next load shows a new card.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase("{\"productId\":\"forever_100\","
                + "\"purchaseToken\":\"token\",\"packageName\":\"ru.prideren.finnishwords\"}", "")));
        WordSwipeFragment tab = openWordTab();
        PurchaseSettings purchases = AppGraph.get(PurchaseSettings.class);
        waitUntil(purchases::isPremium);
        tab.reloadWord();
        waitUntil(() -> tab.getPresenter().getCurrentWord() != null);
        assertFalse(showsPaywall(tab));
        assertEquals(WordStatus.NEW, tab.getPresenter().getCurrentWord().getStatusEnum());
    }
}

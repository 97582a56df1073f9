/*
 * Tests the start menu tab of the main screen, with the start-menu experiment switched on in
 * setUp. Data is prepared through repositories taken from AppGraph before the main screen opens.
 * Because the tab fills in from Rx work on io threads, text assertions go through waitFor first.
 * Each button is checked by the intent it starts, taken from the activity's shadow after anything
 * started earlier has been drained, and tearDown resets the static test purchases.
 */
package ru.prideren.englishwords.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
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
import app.settings.model.DailyGoal;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.PurchaseVerifier;
import ru.prideren.englishwords.RemoteValues;
import ru.prideren.englishwords.categories.activity.CategoriesActivity;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.product.ProductActivity;
import ru.prideren.englishwords.reviewsetup.ReviewWordsSetupActivity;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.finnishwords.R;

/** The start menu tab of the main screen, with the remote start-menu experiment on. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuFragmentTest {
    @ClassRule
    public static final PurchaseVerifier verifier = new PurchaseVerifier();

    @ClassRule
    public static final RemoteValues remote = new RemoteValues();

    /**
     * Set by openStartMenu; tap reads started intents from it, so openStartMenu must run first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        remote.put("start_menu_experiment", "true");
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
    }

    @After
    public void tearDown() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Opens the main screen and returns its start menu tab once shown. */
    private View openStartMenu() {
        activity = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(EnglishWordsApp.getInstance()))
                .setup().get();
        // idle runs only tasks that are already due; later updates are left to waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StartMenuFragment) {
                // The bundled database has a selected category, so the screen starts on this tab.
                assertTrue(fragment.getUserVisibleHint() && fragment.getView().isShown());
                return fragment.getView();
            }
        }
        // Reached when no StartMenuFragment is attached, for example if the experiment flag did
        // not take effect.
        throw new AssertionError("no start menu tab");
    }

    /** Idles the main looper while Rx work on io threads finishes, until the condition holds (bounded). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time and a 10 ms sleep, about 15 s of looper time. It
        // returns quietly on timeout, leaving the asserts that follow to report the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the button and returns the screen it starts. */
    private Intent tap(View root, int id) {
        // Drains the shadow's queue of started activities, so the intent returned below is the one
        // this click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what was started before
        }
        root.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A button that starts nothing fails here.
        assertTrue(next != null);
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensAndTodaysGoalStreakAndDueWordsAreShown() throws Exception {
        // A goal of 5 shows as "/5" beside the progress count.
        AppGraph.get(AppSettings.class).setDailyGoal(DailyGoal.VAL_5);
        // Three words of the selected Top 100 category learned just now and due for review at once.
        WordRepository words = AppGraph.get(WordRepository.class);
        List<ReviewSession> cards = words.getWordCards(true, false, Collections.singletonList(WordStatus.NEW),
                Collections.singletonList("top100"), false, false).blockingGet();
        // The timestamp is in seconds.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            // Three words learned today give a progress of 3 and a one-day streak.
            words.updateWordProgress(cards.get(i).getWord(), null, WordStatus.LEARNED, 0, now, 0L).blockingAwait();
        }
        View view = openStartMenu();
        // The expected subtitle is built from the app's own string resource with a long count of
        // 3, so the check does not depend on the exact wording.
        String due = activity.getString(R.string.review_words_cnt, 3L);
        // Waits for both the due count and the progress, since they can arrive at different times.
        waitFor(() -> due.equals(text(view, R.id.start_spaced_repetition_subtitle))
                && "3".equals(text(view, R.id.stats_goal_current_progress_value)));

        assertEquals(due, text(view, R.id.start_spaced_repetition_subtitle));
        assertEquals(activity.getString(R.string.stats_memorized_today), text(view, R.id.stats_goal_title));
        assertEquals("3", text(view, R.id.stats_goal_current_progress_value));
        assertEquals("/5", text(view, R.id.stats_goal_value));
        // A single day of activity makes both the current and the record streak 1.
        assertEquals("1", text(view, R.id.stats_current_streak_value));
        assertEquals("1", text(view, R.id.stats_record_streak_value));

        assertOpens(CategoriesActivity.class, tap(view, R.id.start_categories_button));
        Intent newWords = tap(view, R.id.start_new_words_button);
        assertOpens(WordActivity.class, newWords);
        assertEquals(WordSwipeMode.NEW_ONLY, newWords.getSerializableExtra("mode"));
        Intent review = tap(view, R.id.start_spaced_repetition_button);
        assertOpens(WordActivity.class, review);
        assertEquals(WordSwipeMode.REVIEW_ONLY, review.getSerializableExtra("mode"));
        assertOpens(ReviewWordsSetupActivity.class, tap(view, R.id.start_review_words_button));
        // Not premium: the premium button stays and opens the products.
        assertEquals(View.VISIBLE, view.findViewById(R.id.start_premium_button).getVisibility());
        assertOpens(ProductActivity.class, tap(view, R.id.start_premium_button));
    }

    @Test
    public void premiumButtonHiddenForPremiumUser() throws Exception {
        // The same forever_100 purchase that MainActivityTest uses to make the user premium.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase("{\"productId\":\"forever_100\","
                + "\"purchaseToken\":\"token\",\"packageName\":\"ru.prideren.finnishwords\"}", "")));
        View premium = openStartMenu().findViewById(R.id.start_premium_button);
        // Waits only until the button stops being VISIBLE; the assert then requires INVISIBLE
        // rather than GONE, so the button keeps its space in the layout.
        waitFor(() -> premium.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, premium.getVisibility());
    }
}

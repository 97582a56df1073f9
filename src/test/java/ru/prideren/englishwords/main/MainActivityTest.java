/*
 * Exercises the main screen end to end under Robolectric: which tabs it shows with the start-menu
 * experiment off and on, the notification and share entry points, the reminder alarm armed on
 * stop, the conditions for the rate prompt, the VkOfferDialog, and what a restart carries over.
 * setUp builds a MainActivity that is never started, only so the app's DI component injects its
 * settings and so createPresenter yields a MainPresenter whose repositories can change the bundled
 * database before a screen opens. Remote values and the purchase verifier are class rules shared
 * by every test; remote values are cleared in setUp and test purchases in tearDown. Presenters do
 * Rx work on io threads, so every open goes through settle, which alternates idling the main
 * looper with real sleeps.
 */
package ru.prideren.englishwords.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.review.ReviewSession;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;

import ru.prideren.englishwords.PurchaseVerifier;
import ru.prideren.englishwords.RemoteValues;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.WordsToReviseReceiver;
import ru.prideren.englishwords.addword.EditWordActivity;
import ru.prideren.englishwords.backup.MenuFragment;
import ru.prideren.englishwords.categories.CategoriesFragment;
import ru.prideren.englishwords.presenter.StartMenuFragment;
import ru.prideren.englishwords.stats.StatsFragment;
import ru.prideren.englishwords.vkoffer.VkOfferDialog;
import ru.prideren.englishwords.word.WordSwipeFragment;
import ru.prideren.englishwords.word.WordSwipeMode;
import ru.prideren.englishwords.word.activity.WordActivity;
import ru.prideren.finnishwords.R;

/**
 * The main screen in the real EnglishWordsApp, opened as after onboarding (native language set).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * 24*60*60*1000 = 86,400,000 ms; being long, days * DAY_MS is computed in long, and DAY_MS /
     * 1000 = 86,400 gives a day in the seconds the rate settings store.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    @ClassRule
    public static final RemoteValues remote = new RemoteValues();
    @ClassRule
    public static final PurchaseVerifier verifier = new PurchaseVerifier();

    /** Filled by the app's own DI component: its scoped settings and the main presenter's repositories. */
    private MainActivity settingsHolder;
    /**
     * Tests write through its repositories before opening a screen, for example the learned words
     * the rate prompt counts.
     */
    private MainPresenter data;

    @Before
    public void setUp() {
        // Class-rule values outlive a single test, so each test starts with no remote flags such
        // as start_menu_experiment.
        remote.clear();
        // The app's own scoped settings and repositories, as its DI component hands them out.
        settingsHolder = new MainActivity();
        EnglishWordsApp.getInstance().getAppComponent().injectMain(settingsHolder);
        // createPresenter is called on the activity that was never started; the cast expects it to
        // return a MainPresenter.
        data = (MainPresenter) settingsHolder.createPresenter();
        settingsHolder.appSettings.setNativeLanguage(Language.ENGLISH);
        // Ten days of install age is past the two-day threshold checked in the rate-prompt test;
        // tests that need a fresh install lower it again.
        setInstalledDaysAgo(10);
    }

    @After
    public void tearDown() {
        // Test purchases are static billing state, so a premium purchase would otherwise carry
        // into the next test.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    private void setInstalledDaysAgo(int days) {
        EnglishWordsApp app = EnglishWordsApp.getInstance();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The package info is edited in place on the package manager's shadow, so later opens see
        // the new install age; for example, days = 2 gives now minus 172,800,000 ms.
        info.firstInstallTime = System.currentTimeMillis() - days * DAY_MS;
    }

    /** Runs the main looper while the Rx work on io threads finishes, then lets extra time pass. */
    private static void settle(Duration extra) throws InterruptedException {
        // Ten rounds of 100 ms looper time plus a 20 ms real sleep give io threads about 200 ms of
        // wall time to post their results back to the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Extra looper time lets delayed posts run, such as the four seconds used before looking
        // for the VkOfferDialog.
        shadowOf(Looper.getMainLooper()).idleFor(extra);
    }

    private static MainActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible before settle runs
        // the background work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(Duration.ZERO);
        return activity;
    }

    private static MainActivity open() throws InterruptedException {
        return open(MainActivity.createIntent(EnglishWordsApp.getInstance()));
    }

    /** Taps each tab in turn: its item is checked and its page is the one shown. */
    private static void assertTabs(MainActivity activity, int[] itemIds, Class<?>[] pages) throws InterruptedException {
        BottomNavigationView navigation = activity.findViewById(R.id.main_bottom_navigation);
        assertEquals(itemIds.length, navigation.getMenu().size());
        assertEquals(itemIds.length, activity.pagerAdapter.getCount());
        // Tabs are clicked from last to first, so in both tests the first click moves away from
        // the page the screen started on, and the loop ends on the first tab.
        for (int i = itemIds.length - 1; i >= 0; i--) {
            activity.findViewById(itemIds[i]).performClick();
            settle(Duration.ZERO);
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertTrue(navigation.getMenu().findItem(itemIds[i]).isChecked());
            // The page must be the one actually displayed, not just of the right class: its view
            // exists and is shown, and its user-visible hint is set.
            Fragment page = activity.pagerAdapter.getItem(i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.getUserVisibleHint() && page.getView() != null && page.getView().isShown());
        }
    }

    @Test
    public void opensWithWordCategoriesStatsMenuTabsWhenExperimentOff() throws Exception {
        MainActivity activity = open();
        // The bundled database has a selected category, so the screen starts on the word tab.
        assertEquals(0, activity.viewPager.getCurrentItem());
        // With the experiment off, the add-word button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.start_add_word_fab).getVisibility());
        assertTabs(activity, new int[]{R.id.menu_item_word, R.id.menu_item_categories, R.id.menu_item_stats, R.id.menu_item_menu},
                new Class<?>[]{WordSwipeFragment.class, CategoriesFragment.class, StatsFragment.class, MenuFragment.class});
    }

    @Test
    public void opensWithStartCategoriesMenuTabsAndAddWordButtonWhenExperimentOn() throws Exception {
        // The flag is set before the screen opens, so the screen sees it when it builds its tabs.
        remote.put("start_menu_experiment", "true");
        // With no category selected the screen starts on the categories tab.
        data.wordRepository.setCategorySelected("top100", false).blockingGet();
        MainActivity activity = open();
        // Index 1 is the categories tab in the three-tab layout checked below.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_add_word_fab).getVisibility());
        assertTabs(activity, new int[]{R.id.menu_item_start, R.id.menu_item_categories, R.id.menu_item_menu},
                new Class<?>[]{StartMenuFragment.class, CategoriesFragment.class, MenuFragment.class});
        activity.findViewById(R.id.start_add_word_fab).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditWordActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request code 2 is what the main screen uses when it starts the add-word screen for a
        // result.
        assertEquals(2, next.requestCode);
    }

    /** The word screen the main screen starts when opened with these notification extras, or null. */
    private static Intent openedFromNotification(MainActivityBase.NotificationMode mode) throws InterruptedException {
        // Sets both the notification flag and the mode, so the screen decides on its own which
        // word screen, if any, to start.
        Intent intent = MainActivity.createIntent(EnglishWordsApp.getInstance())
                .putExtra("from_review_notification", true).putExtra("from_notification_mode", mode);
        // The first activity started after settle, or null if the screen started none.
        return shadowOf(open(intent)).getNextStartedActivity();
    }

    @Test
    public void notificationOpensTheWordScreenInItsModeWhenExperimentOn() throws Exception {
        // Without the experiment the word tab is the main screen itself: nothing more opens.
        assertNull(openedFromNotification(MainActivityBase.NotificationMode.REVIEW_WORDS));
        remote.put("start_menu_experiment", "true");
        Intent review = openedFromNotification(MainActivityBase.NotificationMode.REVIEW_WORDS);
        assertEquals(WordActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(WordSwipeMode.REVIEW_ONLY, review.getSerializableExtra("mode"));
        Intent newWords = openedFromNotification(MainActivityBase.NotificationMode.NEW_WORDS);
        assertEquals(WordActivity.class.getName(), newWords.getComponent().getClassName());
        assertEquals(WordSwipeMode.NEW_ONLY, newWords.getSerializableExtra("mode"));
        // START_MENU leaves the user on the start tab, so no word screen opens.
        assertNull(openedFromNotification(MainActivityBase.NotificationMode.START_MENU));
    }

    @Test
    public void leavingTheScreenArmsTheReviewReminder() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(EnglishWordsApp.getInstance())).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.get().getSystemService(Context.ALARM_SERVICE));
        // No alarm is set while the screen is in the foreground; it appears only after pause and
        // stop.
        assertNull(alarms.peekNextScheduledAlarm());
        screen.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 180,000 ms is a three-minute repeat interval.
        assertEquals(180000L, alarm.getIntervalMs());
        // The saved intent inside the pending intent shows which receiver the alarm fires.
        assertEquals(WordsToReviseReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sharedTextOpensAddWordPrefilled() throws Exception {
        // Another app's share of plain text resolves, through the manifest, to the main screen.
        EnglishWordsApp app = EnglishWordsApp.getInstance();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "talo")
                .setPackage(app.getPackageName());
        // resolveActivity matches against the manifest's intent filters, and setPackage limits the
        // match to this app.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // The share intent is opened as resolved, keeping its action, type and EXTRA_TEXT.
        MainActivity activity = open(share.setClassName(app, target.activityInfo.name));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditWordActivity.class.getName(), next.getComponent().getClassName());
        EditWordActivity editWord = Robolectric.buildActivity(EditWordActivity.class, next).setup().get();
        settle(Duration.ZERO);
        // The shared text must appear in some TextView of the add-word window, which shows that it
        // arrived prefilled.
        assertTrue(findText(editWord.getWindow().getDecorView(), "talo"));
    }

    /**
     * Depth-first search of the view tree. contentEquals compares against the CharSequence, so
     * editable or styled text still matches. It returns false when no view matches, including an
     * empty group.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void learnWords(int count) {
        // Reads the NEW word cards, with null in the position where StartMenuFragmentTest passes a
        // category list.
        List<ReviewSession> cards = data.settingsRepository.getWordCards(true, false,
                Collections.singletonList(WordStatus.NEW), null, false, false).blockingGet();
        // subList throws if fewer than count cards come back. The rate test relies on learned
        // words leaving the NEW list, so learnWords(29) followed by learnWords(1) gives 30.
        for (ReviewSession card : cards.subList(0, count)) {
            // The progress timestamp is in seconds (currentTimeMillis / 1000).
            data.settingsRepository.updateWordProgress(card.getWord(), null, WordStatus.LEARNED, 1,
                    System.currentTimeMillis() / 1000, 0L).blockingAwait();
        }
    }

    private static void setPremium(boolean premium) throws Exception {
        // A single forever_100 purchase for this package makes the user premium in these tests,
        // and an empty list makes them non-premium.
        BillingClient.setTestPurchases(premium ? Collections.singletonList(new Purchase("{\"productId\":\"forever_100\","
                + "\"purchaseToken\":\"token\",\"packageName\":\"ru.prideren.finnishwords\"}", "")) : Collections.emptyList());
    }

    /** Opens the main screen and tells whether the rate dialog came up (and dismisses it). */
    private static boolean opensWithRatePrompt() throws InterruptedException {
        // The latest dialog is remembered before opening, so a dialog left from an earlier open is
        // not counted again.
        Dialog before = ShadowDialog.getLatestDialog();
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog == before || !dialog.isShowing()) {
            return false;
        }
        // Checking for the rate message tells the rate dialog apart from any other dialog.
        assertTrue(findText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.rate_message)));
        // Dismissing it keeps it from being seen as showing on the next call.
        dialog.dismiss();
        return true;
    }

    @Test
    public void ratePromptFollowsInstallAgeLearnedWordsPremiumAndLastPrompt() throws Exception {
        // Now in seconds, the unit getLastRateAlert is compared in.
        long nowSec = System.currentTimeMillis() / 1000;
        // Installed 10 days ago, never prompted, 29 learned words (the limit is 30), not premium.
        learnWords(29);
        assertFalse(opensWithRatePrompt());
        // Zero means no prompt time has been stored yet.
        assertEquals(0, settingsHolder.ratingSettings.getLastRateAlert());
        // Premium skips the learned-words limit; the prompt's time is stored.
        setPremium(true);
        assertTrue(opensWithRatePrompt());
        long shownAt = settingsHolder.ratingSettings.getLastRateAlert();
        // Within a minute of now, to allow for the time the test takes to run.
        assertTrue(Math.abs(shownAt - nowSec) < 60);
        // Prompted a day ago: not again.
        settingsHolder.ratingSettings.setLastRateAlert(nowSec - DAY_MS / 1000);
        assertFalse(opensWithRatePrompt());
        // Not premium with 30 learned words, prompted three days ago: only from two days after install.
        setPremium(false);
        learnWords(1);
        // 3 * DAY_MS / 1000 = 259,200 seconds; the multiplication happens in long before the
        // division.
        settingsHolder.ratingSettings.setLastRateAlert(nowSec - 3 * DAY_MS / 1000);
        setInstalledDaysAgo(1);
        // Every other condition now holds, so install age alone decides these two opens: one day
        // is too early and two is enough.
        assertFalse(opensWithRatePrompt());
        setInstalledDaysAgo(2);
        assertTrue(opensWithRatePrompt());
    }

    private static boolean opensWithVkOffer() throws InterruptedException {
        MainActivity activity = open();
        // Four extra seconds of looper time let a delayed showing of the offer run.
        settle(Duration.ofSeconds(4));
        // The offer is a fragment, so it is looked for among the fragment manager's fragments
        // rather than through ShadowDialog.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VkOfferDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void vkOfferShownOnlyToNonPremiumUser() throws Exception {
        // The offer is for Russian speakers; a day after install no rate prompt competes with it.
        settingsHolder.appSettings.setNativeLanguage(Language.RUSSIAN);
        setInstalledDaysAgo(1);
        assertTrue(opensWithVkOffer());
        setPremium(true);
        assertFalse(opensWithVkOffer());
    }

    @Test
    public void restartKeepsTheWordAndTheTab() throws Exception {
        MainActivity activity = open();
        // The word id is read before switching tabs, so the restarted screen can be checked for
        // the same word.
        long wordId = activity.pagerAdapter.getWordFragment().getPresenter().getCurrentWord().getId();
        activity.findViewById(R.id.menu_item_stats).performClick();
        settle(Duration.ZERO);
        // restartActivity(true) must start a new intent for the main screen and finish this one;
        // the new intent has to carry both the tab and the word.
        activity.restartActivity(true);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        MainActivity restarted = open(restart);
        // Index 2 is the stats tab in the four-tab layout.
        assertEquals(2, restarted.viewPager.getCurrentItem());
        BottomNavigationView navigation = restarted.findViewById(R.id.main_bottom_navigation);
        assertTrue(navigation.getMenu().findItem(R.id.menu_item_stats).isChecked());
        assertEquals(wordId, (long) restarted.pagerAdapter.getWordFragment().getPresenter().getCurrentWord().getId());
    }
}

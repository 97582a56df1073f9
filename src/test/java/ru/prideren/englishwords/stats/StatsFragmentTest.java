/*
 * Seeds a day of learning through WordRepository, opens the main screen's stats tab, and polls
 * until the loaded numbers replace the placeholders. It then checks the totals, the period values,
 * goal progress and streaks, and that a tap on the adjust button adds the goal dialog fragment.
 * The tap helper builds real touch events relative to the fragment's root view.
 */
package ru.prideren.englishwords.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.finnishwords.R;

/** The stats tab of the main screen after a day's learning. */
@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the middle of target, delivered to root as the screen would deliver it. */
    private static void tap(View root, View target) {
        int[] rootAt = new int[2];
        int[] at = new int[2];
        root.getLocationInWindow(rootAt);
        target.getLocationInWindow(at);
        float x = at[0] - rootAt[0] + target.getWidth() / 2f;
        float y = at[1] - rootAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point, which view click
        // handling takes as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void statsTabShowsTheTotalsOfTheWordsLearned() throws Exception {
        AppSettings settings = AppGraph.get(AppSettings.class);
        settings.setNativeLanguage(Language.ENGLISH);
        settings.setDailyGoal(DailyGoal.VAL_5);
        // Today: three words memorized (one of them already reviewed once), one marked as known,
        // one still being memorized in the selected Top 100 category.
        WordRepository words = AppGraph.get(WordRepository.class);
        // NEW cards in the "top100" category only; the loop below needs at least five of them.
        List<ReviewSession> cards = words.getWordCards(true, false, Collections.singletonList(WordStatus.NEW),
                Collections.singletonList("top100"), false, false).blockingGet();
        long now = System.currentTimeMillis() / 1000;
        // Each of the first five cards gets the status at the same index: three LEARNED, one
        // ALREADY_KNOWN, one NEW_IN_PROGRESS.
        for (int i = 0; i < 5; i++) {
            WordStatus status = Arrays.asList(WordStatus.LEARNED, WordStatus.LEARNED, WordStatus.LEARNED,
                    WordStatus.ALREADY_KNOWN, WordStatus.NEW_IN_PROGRESS).get(i);
            words.updateWordProgress(cards.get(i).getWord(), null, status, 0, now, 1800L).blockingAwait();
        }
        // A second update on the first card, which the test counts as its one review.
        words.updateWordProgress(cards.get(0).getWord(), null, WordStatus.LEARNED, 1, now, 10800L).blockingAwait();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        activity.findViewById(R.id.menu_item_stats).performClick();
        StatsFragment stats = null;
        // The loop keeps polling until the fragment exists, the streak is no longer "0", and the
        // total is neither empty nor "0". It stops after 300 rounds of about 60 ms of looper time.
        for (int i = 0; i < 300 && (stats == null || "0".equals(text(stats.getView(), R.id.stats_current_streak_value))
                // like the streak, the total reads nothing or 0 until the stats are loaded
                || text(stats.getView(), R.id.stats_number_value_total_memorized).matches("0?")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // The fragment is looked up again each round, because the tab may attach it and create
            // its view only after some idling.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof StatsFragment && fragment.getView() != null) stats = (StatsFragment) fragment;
            }
        }
        View view = stats.getView();
        assertTrue(view.isShown());

        // Totals since the first log, then the same for the selected period (the last 7 days).
        assertEquals("3", text(view, R.id.stats_number_value_total_memorized));
        assertEquals("1", text(view, R.id.stats_number_value_total_reviewed));
        assertEquals("1", text(view, R.id.stats_number_value_total_already_known));
        assertEquals("1", text(view, R.id.stats_number_value_total_memorizing));
        // The "completely learned" total is hidden, not shown as zero.
        assertEquals(View.GONE, view.findViewById(R.id.stats_number_value_total_completely_learned).getVisibility());
        assertEquals("3", text(view, R.id.stats_number_value_period_memorized));
        assertEquals("1", text(view, R.id.stats_number_value_period_repeated));
        assertEquals("1", text(view, R.id.stats_number_value_period_already_known));

        // Today's progress towards the daily goal of 5, and a one-day streak.
        assertEquals(activity.getString(R.string.stats_memorized_today), text(view, R.id.stats_goal_title));
        assertEquals("3", text(view, R.id.stats_goal_current_progress_value));
        // The goal of 5 comes from DailyGoal.VAL_5, set at the start of the test.
        assertEquals("/5", text(view, R.id.stats_goal_value));
        assertEquals("1", text(view, R.id.stats_current_streak_value));
        assertEquals("1", text(view, R.id.stats_record_streak_value));

        // A tap on "Change" opens the goal dialog.
        tap(view, view.findViewById(R.id.stats_adjust_goal_button));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added as a child fragment of the stats fragment, under this tag.
        assertNotNull(stats.getChildFragmentManager().findFragmentByTag("daily_goal_dialog"));
    }
}

/*
 * Changes the daily goal through the settings screen's dialog and checks where the new value shows
 * up. It checks AppSettings, the selection view, today's record in DailyStatRepository, and a
 * freshly opened settings screen. A depth-first search by text finds the option inside the dialog
 * fragment's view.
 */
package ru.prideren.englishwords.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.vocabulary.Language;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.finnishwords.R;

/**
 * The daily goal changed on the settings screen: stored in the settings and as today's goal (which
 * the daily word limit follows), and shown when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Idles the main looper once after setup, so the values posted when the screen starts are
     * shown before the test reads them.
     */
    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none matches. A null start view also yields null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void dailyGoalChosenInItsDialogIsStoredAsTodaysGoalAndShownAgain() throws Exception {
        AppSettings settings = AppGraph.get(AppSettings.class);
        settings.setNativeLanguage(Language.ENGLISH);
        settings.setDailyGoal(DailyGoal.VAL_10);
        SettingsActivity activity = open();
        SelectionView goal = activity.findViewById(R.id.settings_daily_goal);
        assertEquals("10", goal.getValue());

        goal.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = null;
        // The dialog is a fragment, so its view is found among the activity's fragments. If
        // several match, the last one found wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DailyGoalDialog) dialog = fragment.getView();
        }
        find(dialog, "20").performClick();
        dialog.findViewById(R.id.button_done).performClick();
        // Storing the goal is asynchronous. The loop polls up to about three seconds, and the
        // assertions below fail if the goal never reaches 20.
        for (int i = 0; i < 300 && settings.getDailyGoal() != DailyGoal.VAL_20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(DailyGoal.VAL_20, settings.getDailyGoal());
        assertEquals("20", goal.getValue());
        // Today's record must hold 20, not the 10 set before the screen opened.
        assertEquals(Long.valueOf(20), AppGraph.get(DailyStatRepository.class).loadToday(null).blockingGet().getGoal());
        assertEquals("20", ((SelectionView) open().findViewById(R.id.settings_daily_goal)).getValue());
    }
}

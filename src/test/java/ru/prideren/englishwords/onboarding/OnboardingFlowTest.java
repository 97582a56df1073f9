/*
 * Walks the three onboarding screens in order, building each screen from the intent the previous
 * one started; this is how values such as download_audio travel forward. The first two steps also
 * check that a double tap starts only one screen. At the end, the stored settings are read back
 * through a new AppSettings, and the audio download service must have been started with the ids of
 * the categories ticked in step 2.
 */
package ru.prideren.englishwords.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;
import java.util.HashSet;

import static ru.prideren.englishwords.Screens.waitForStart;
import static ru.prideren.englishwords.Screens.waitForText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.settings.SettingsFile;
import app.settings.model.DailyGoal;
import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import ru.prideren.data.repository.SettingsStore;
import ru.prideren.englishwords.AudioDownloadService;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity;
import ru.prideren.englishwords.onboarding.goal.OnboardingGoalActivity;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.finnishwords.R;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    @Test
    public void firstRunStoresLanguageCategoriesAndGoalAndStartsAudioDownloadForTheTickedCategories() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();

        // Step 1: a quick double tap on a language stores it and opens the categories once.
        Activity language = Robolectric.buildActivity(OnboardingLanguageActivity.class,
                OnboardingLanguageActivity.createIntent(context)).setup().get();
        View english = waitForText(language, "English");
        english.performClick();
        // The second tap comes before the screen has moved on; the assertNull below checks that
        // only one categories screen was started.
        english.performClick();
        Intent next = waitForStart(language);
        assertEquals(OnboardingCategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(language).getNextStartedActivity());

        // Step 2: Next is enabled while any category is ticked (not only after the last tick),
        // and disabled once nothing is ticked. "Top 100 words" comes ticked from the database.
        Activity categories = Robolectric.buildActivity(OnboardingCategoriesActivity.class, next).setup().get();
        View nextButton = categories.findViewById(R.id.button_next);
        waitForText(categories, "Animals").performClick();
        // Animals plus the pre-ticked Top 100 makes two ticked categories.
        assertTrue(nextButton.isEnabled());
        waitForText(categories, "Top 100 words").performClick();
        // Top 100 is now off and Animals is still ticked: one left, so Next stays enabled.
        assertTrue(nextButton.isEnabled());
        waitForText(categories, "Animals").performClick();
        // Animals is off too, so nothing is ticked and Next is disabled.
        assertFalse(nextButton.isEnabled());
        waitForText(categories, "Animals").performClick();
        // The final ticks are Animals and Food, with Top 100 off; these two are the ids expected
        // in the service intent below.
        waitForText(categories, "Food").performClick();
        waitForText(categories, "Download pronunciation audio").performClick();
        nextButton.performClick();
        // The second tap checks the same one-start rule as in step 1.
        nextButton.performClick();
        next = waitForStart(categories);
        assertEquals(OnboardingGoalActivity.class.getName(), next.getComponent().getClassName());
        // With a default of false, the extra must be present and true once the audio option is
        // ticked.
        assertTrue(next.getBooleanExtra("download_audio", false));
        assertNull(shadowOf(categories).getNextStartedActivity());

        // Step 3: the goal is stored, the audio of the stored categories is downloaded, the main
        // screen opens.
        Activity goal = Robolectric.buildActivity(OnboardingGoalActivity.class, next).setup().get();
        waitForText(goal, "15").performClick();
        goal.findViewById(R.id.button_next).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(goal).getComponent().getClassName());
        Intent service = shadowOf((Application) context).getNextStartedService();
        assertEquals(AudioDownloadService.class.getName(), service.getComponent().getClassName());
        // GoalPresenter reads these ids back from the database's selected categories.
        assertEquals(new HashSet<>(Arrays.asList("animals", "food")),
                new HashSet<>(Arrays.asList(service.getStringExtra("ids").split(","))));

        // A new AppSettings over the same context reads what the screens persisted, not a value
        // held in memory.
        AppSettings stored = new AppSettings(new SettingsFile(context), new SettingsStore(new DatabaseProvider(context)));
        assertEquals(Language.ENGLISH, stored.getNativeLanguage());
        // Tapping "15" must store DailyGoal.VAL_15.
        assertEquals(DailyGoal.VAL_15, stored.getDailyGoal());
    }
}

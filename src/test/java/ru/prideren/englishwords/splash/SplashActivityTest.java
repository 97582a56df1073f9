/*
 * Checks the app's first start and a later start through the launcher activity. On the first
 * start, the bundled database file appears and onboarding asks for the native language. Choosing
 * English there moves on to category onboarding. The next launch, with the language stored, goes
 * straight to the main screen. The launch helper resolves the launcher activity from the manifest,
 * runs it, and returns the intent it started.
 */
package ru.prideren.englishwords.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import static ru.prideren.englishwords.Screens.waitForStart;
import static ru.prideren.englishwords.Screens.waitForText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.englishwords.onboarding.categories.OnboardingCategoriesActivity;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startOpensBundledDatabaseAndLeadsToOnboardingThenToMainOnceLanguageIsSet() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof EnglishWordsApp);
        // The database file must be absent before the first launch; its creation afterwards is
        // what the test proves.
        assertFalse(context.getDatabasePath("english-words-db").exists());

        // First run: the manifest's launcher copies and opens the bundled database, then asks for
        // the native language among the languages the database holds.
        Intent next = launch(context);
        assertEquals(OnboardingLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(context.getDatabasePath("english-words-db").exists());

        Activity languages = Robolectric.buildActivity(OnboardingLanguageActivity.class, next).setup().get();
        // Russian must also be offered, which shows the list holds more than the chosen language.
        assertNotNull(waitForText(languages, "Русский"));
        waitForText(languages, "English").performClick();
        assertEquals(OnboardingCategoriesActivity.class.getName(),
                waitForStart(languages).getComponent().getClassName());

        // Next start, with the native language stored: straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch(context).getComponent().getClassName());
    }

    /**
     * The launcher entry is found through the package manager, as a real launcher would find it.
     * The test asserts it is SplashActivity and builds that activity with the same intent.
     */
    private static Intent launch(Context context) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first launcher match and throws if the manifest declares none.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, main.setClassName(context, name)).setup();
        Intent next = waitForStart(splash.get());
        // The splash screen must finish itself after starting the next screen.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy(); // ends the splash animation timers
        return next;
    }
}

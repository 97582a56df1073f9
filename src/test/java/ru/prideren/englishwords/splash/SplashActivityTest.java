package ru.prideren.englishwords.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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
        assertFalse(context.getDatabasePath("english-words-db").exists());

        // First run: the manifest's launcher copies and opens the bundled database, then asks for
        // the native language among the languages the database holds.
        Intent next = launch(context);
        assertEquals(OnboardingLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(context.getDatabasePath("english-words-db").exists());

        Activity languages = Robolectric.buildActivity(OnboardingLanguageActivity.class, next).setup().get();
        assertNotNull(waitForText(languages, "Русский"));
        waitForText(languages, "English").performClick();
        assertEquals(OnboardingCategoriesActivity.class.getName(),
                waitForStart(languages).getComponent().getClassName());

        // Next start, with the native language stored: straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch(context).getComponent().getClassName());
    }

    private static Intent launch(Context context) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, main.setClassName(context, name)).setup();
        Intent next = waitForStart(splash.get());
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy(); // ends the splash animation timers
        return next;
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started by " + activity);
    }

    /** The clickable view (or its clickable parent) showing text, once the screen shows it. */
    private static View waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                return view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("\"" + text + "\" not shown by " + activity);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

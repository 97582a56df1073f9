/*
 * Opens the premium step of onboarding and waits for the offers to load, recognised by the monthly
 * price text, before touching the screen. Once the offers are shown, Skip must lead straight to
 * the main screen without any purchase.
 */
package ru.prideren.englishwords.onboarding.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.Screens;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.finnishwords.R;

/** The premium step of onboarding over the billing stand-in (offers listed, nothing paid). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPremiumActivityTest {

    @Test
    public void skipAppearsWithTheOffersAndOpensTheMainScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(OnboardingPremiumActivity.class,
                OnboardingPremiumActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        Screens.waitForText(screen, "200\u00a0₽");
        // The Next button is checked only after the offers have appeared.
        assertTrue(screen.findViewById(R.id.button_next).isShown());
        Screens.waitForText(screen, "Skip").performClick();
        assertEquals(MainActivity.class.getName(), Screens.waitForStart(screen).getComponent().getClassName());
    }
}

package ru.prideren.englishwords;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BuildSmokeTest {
    @Test
    public void appNameResolves() {
        assertEquals("Finnish words", ApplicationProvider.getApplicationContext()
                .getString(ru.prideren.finnishwords.R.string.app_name));
    }
}

/*
 * Opens the category picker, turns off the bundled default category, turns on two others, and
 * confirms. After the screen finishes, it reads the selection back through CategoryRepository and
 * checks that exactly the two picked ids were stored.
 */
package ru.prideren.englishwords.selectcategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForText;

import android.os.Looper;
import android.widget.CheckBox;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.finnishwords.R;

/** The category picker on the bundled database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SelectCategoriesActivityTest {

    @Test
    public void savesExactlyThePickedCategories() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        CategoryRepository categories = AppGraph.get(CategoryRepository.class);
        SelectCategoriesActivity screen = Robolectric.buildActivity(SelectCategoriesActivity.class,
                SelectCategoriesActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();

        // The bundled selection shows ticked; untick it and tick two others.
        CheckBox top = waitForText(screen, "Top 100 words").findViewById(R.id.category_checkbox);
        assertTrue(top.isChecked());
        // Clicking the row's label toggles its checkbox, the same way as the later clicks on
        // "Food" and "Animals".
        waitForText(screen, "Top 100 words").performClick();
        waitForText(screen, "Food").performClick();
        waitForText(screen, "Animals").performClick();
        screen.findViewById(R.id.done_button).performClick();
        // Saving completes asynchronously before the screen finishes. The loop polls up to about
        // three seconds, and the assertion below catches a timeout.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());

        Set<String> selected = new HashSet<>();
        for (DictionaryInfo category : categories.getSelectedCategories().blockingGet()) {
            selected.add(category.getId());
        }
        // Set equality fails on any extra category, including "Top 100 words" if unticking did not
        // stick.
        assertEquals(new HashSet<>(Arrays.asList("food", "animals")), selected);
    }
}

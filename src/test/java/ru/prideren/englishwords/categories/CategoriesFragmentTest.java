/*
 * Drives the main screen's categories tab under Robolectric with English as the native language,
 * and checks both the screen and the stored state through the CategoryRepository fetched via
 * AppGraph. Ticking a category is stored asynchronously, so the test pumps the main looper until
 * the repository reports the change, and only then checks the checkbox. The start intent from the
 * row tap is then used to build a CategoryActivity, whose list and title are checked against the
 * bundled animals category.
 */
package ru.prideren.englishwords.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForStart;
import static ru.prideren.englishwords.Screens.waitForText;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.category.CategoryActivity;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.finnishwords.R;

/** The main screen's categories tab on the bundled database, and the category screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CategoriesFragmentTest {

    /**
     * Reads the stored flag straight from the repository, blocking on its single result, so
     * assertions see the database rather than the checkbox.
     */
    private static boolean selected(CategoryRepository categories, String id) {
        return categories.getCategory(id).blockingGet().isSelected();
    }

    @Test
    public void tickingACategoryStoresItAndOpeningItListsItsWords() throws Exception {
        // English makes the list show the English titles checked below.
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        CategoryRepository categories = AppGraph.get(CategoryRepository.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        // Switches the main screen to its categories tab before any row can be found.
        main.findViewById(R.id.menu_item_categories).performClick();

        // All seven bundled categories are listed under their English names (the screen is tall
        // enough to show them all), after the search and add rows.
        for (String title : new String[]{"Top 100 words", "Basic verbs", "Food", "Animals", "Colours", "Numbers",
                "Days of the week"}) {
            waitForText(main, title);
        }
        RecyclerView list = main.findViewById(R.id.categories_list);
        // Seven categories plus the search and add rows give nine items.
        assertEquals(9, list.getAdapter().getItemCount());
        View animals = waitForText(main, "Animals");
        CheckBox tick = animals.findViewById(R.id.category_checkbox);
        assertFalse(tick.isChecked());
        assertFalse(selected(categories, "animals"));
        tick.performClick();
        // The tick is stored off the main thread: idle the main looper and sleep 10 ms, for at
        // most 200 rounds (about two seconds), until the repository reports the category selected.
        for (int i = 0; i < 200 && !selected(categories, "animals"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(selected(categories, "animals"));
        assertTrue(tick.isChecked());
        // The top100 category is expected to be selected as well, though this test never ticks it.
        assertTrue(selected(categories, "top100"));

        // A tap on the row opens the category without changing its tick.
        animals.performClick();
        // Robolectric records the started intent but does not launch the activity, so
        // CategoryActivity is built by hand from it below.
        Intent next = waitForStart(main);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("animals", next.getStringExtra("category_id"));
        assertTrue(selected(categories, "animals"));

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        for (String word : new String[]{"kala", "koira", "kissa", "lintu", "hevonen", "karhu"}) {
            waitForText(category, word);
        }
        RecyclerView words = category.findViewById(R.id.category_words_list);
        assertEquals(6, words.getAdapter().getItemCount());
        assertEquals("Animals", category.getSupportActionBar().getTitle());
        // With six words listed, the empty-list message stays hidden.
        assertEquals(View.GONE, category.findViewById(R.id.category_empty_message).getVisibility());
    }
}

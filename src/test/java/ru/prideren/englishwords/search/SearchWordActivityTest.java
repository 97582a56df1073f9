/*
 * Types queries into the search screen's field and waits for results drawn from the bundled
 * database. It checks three cases: a match by the word's beginning, a match by its translation,
 * and a query with no match, where the "nothing found" view shows.
 */
package ru.prideren.englishwords.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForText;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.finnishwords.R;

/** The search screen on the bundled database (English speaker). */
@RunWith(RobolectricTestRunner.class)
public class SearchWordActivityTest {

    @Test
    public void findsABundledWordByItsBeginningAndByItsTranslation() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        SearchWordActivity screen = Robolectric.buildActivity(SearchWordActivity.class,
                SearchWordActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        EditText input = screen.findViewById(R.id.main_toolbar_search_view);
        RecyclerView results = screen.findViewById(R.id.main_search_word_view);
        View nothingFound = screen.findViewById(R.id.main_search_nothing_found);

        // Each row shows "word - translation" over the category's name in the native language.
        input.setText("kis");
        waitForText(screen, "kissa - cat");
        waitForText(screen, "Animals");
        // Exactly one row, so "kis" matches only this word among the bundled ones.
        assertEquals(1, results.getAdapter().getItemCount());

        input.setText("bread");
        waitForText(screen, "leipä - bread");
        waitForText(screen, "Food");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, nothingFound.getVisibility());

        // A query expected to match nothing. The loop polls up to about two seconds for the
        // empty-state view, since results arrive asynchronously.
        input.setText("qqz");
        for (int i = 0; i < 200 && nothingFound.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, nothingFound.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
    }
}

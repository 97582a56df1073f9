/*
 * Creates a custom category through EditCategoryActivity and checks the result in
 * CategoryRepository, the store the screen writes to. The add helper fills in the title and first
 * saves with no icon, which must be refused with a toast. It then picks an icon and saves again,
 * and waits for either the screen to finish or a toast to appear. The test runs the helper twice
 * with the same title to check that a duplicate is rejected.
 */
package ru.prideren.englishwords.addcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppSettings;
import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;

/** Creating a custom category on the add-category screen, as the categories tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {

    /** Opens the add screen, types the title, taps the third icon and saves; waits for the outcome. */
    private static Activity add(String title) throws InterruptedException {
        // Each call builds a fresh screen, so the second call gets no state from the first screen.
        EditCategoryActivity screen = Robolectric.buildActivity(EditCategoryActivity.class,
                EditCategoryActivity.newAddIntent(EnglishWordsApp.getInstance())).setup().get();
        EditText field = ((EpicTextField) screen.findViewById(R.id.add_category_edit_title)).getTextField();
        field.setText(title);
        // Without an icon the category is refused.
        screen.findViewById(R.id.add_category_btn_add).performClick();
        // Saving with a title but no icon must give this toast and leave the screen open.
        assertEquals(screen.getString(R.string.edit_category_incorrect_data_message), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the loop below react only to a toast from the second
        // save.
        ShadowToast.reset();
        RecyclerView icons = screen.findViewById(R.id.add_category_icon);
        // Adapter position 2 is the third icon; the test later checks the stored icon against key
        // index 2 of FinnishCategoryIcons.
        icons.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.add_category_btn_add).performClick();
        // Waits up to 200 rounds for either outcome, finishing or a toast; it returns in both
        // cases so the caller decides which one was expected.
        for (int i = 0; i < 200 && !screen.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return screen;
    }

    @Test
    public void createsTheCategoryWithItsIconAndRefusesADuplicateTitle() throws Exception {
        // The native language selects which translation pickTranslation returns, so it must match
        // the language the title was typed for.
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        CategoryRepository categories = AppGraph.get(CategoryRepository.class);

        Activity first = add("Travel");
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        List<DictionaryInfo> custom = categories.getCustomCategories(null).blockingGet();
        // Exactly one custom category proves the first save wrote one row and no others.
        assertEquals(1, custom.size());
        assertEquals("Travel", Language.ENGLISH.pickTranslation(custom.get(0)));
        assertEquals(FinnishCategoryIcons.getInstance().getKeys().get(2), custom.get(0).getCustomIcon());

        // The same title again: the screen says so and stays open; nothing is added.
        Activity second = add("Travel");
        assertFalse(second.isFinishing());
        assertEquals(second.getString(R.string.edit_category_title_exists_message), ShadowToast.getTextOfLatestToast());
        // The count is still one, so the refused duplicate left the repository unchanged.
        assertEquals(1, categories.getCustomCategories(null).blockingGet().size());
    }
}

/*
 * Opens CsvImportActivity on CSV text served through a registered content Uri and checks which
 * rows it offers, how its category spinner behaves and what gets stored. Opening polls until the
 * screen has a spinner adapter or is finishing, and importing polls until the screen finishes. The
 * file and wordsIn helpers are package-visible and are reused by ApkgImportActivityTest. The last
 * test sets no native language, and the screen sends the user to onboarding.
 */
package ru.prideren.englishwords.importing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForStart;
import static ru.prideren.englishwords.Screens.waitForText;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.addword.CategorySpinnerAdapter;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.onboarding.language.OnboardingLanguageActivity;
import ru.prideren.finnishwords.R;

/** The CSV import screen, started by its intent on a picked text file. */
@RunWith(RobolectricTestRunner.class)
public class CsvImportActivityTest {

    /** A picked file: a content Uri the content resolver opens with this text. */
    static Uri file(String name, byte[] content) {
        // The shadow content resolver answers opens of this Uri from the supplier, which wraps the
        // given bytes.
        Uri uri = Uri.parse("content://files/" + name);
        shadowOf(EnglishWordsApp.getInstance().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        return uri;
    }

    /** The words stored in a category, each with its English translation. */
    static Map<String, String> wordsIn(String categoryId) {
        Map<String, String> stored = new HashMap<>();
        // Keyed by the word, so a word stored twice appears once; the value is its English field.
        for (Word word : AppGraph.get(WordRepository.class).getWordsForText(categoryId, false).blockingGet()) {
            stored.put(word.getWord(), word.getEng());
        }
        return stored;
    }

    /**
     * Polls up to 300 rounds of looper idle plus 10 ms until the spinner has an adapter or the
     * screen is finishing; changeable goes into the intent and decides whether the spinner can be
     * changed.
     */
    private static CsvImportActivity open(String csv, String categoryId, boolean changeable) throws InterruptedException {
        CsvImportActivity screen = Robolectric.buildActivity(CsvImportActivity.class, CsvImportActivity.createIntent(
                EnglishWordsApp.getInstance(), file("words.csv", csv.getBytes(UTF_8)), categoryId, changeable)).setup().get();
        Spinner spinner = screen.findViewById(R.id.import_category_spinner);
        for (int i = 0; i < 300 && spinner.getAdapter() == null && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return screen;
    }

    @Test
    public void importsTheWellFormedRowsIntoThePickedCategory() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        DictionaryInfo target = AppGraph.get(CategoryRepository.class).createCategory("Imported", "animals").blockingGet();

        // Fields are separated by semicolons, and the quoted translation keeps its comma.
        CsvImportActivity screen = open("word;translation;transcription\n"
                + "kissa;cat;ˈkisːɑ\n"
                + "koira;\"dog, hound\";ˈkoirɑ\n"
                + "talo\n", null, true);
        // The header is no word and the malformed row is skipped: two words to import; a quoted
        // field comes without its quotes.
        RecyclerView list = screen.findViewById(R.id.import_words_list);
        // Of four lines, the header and the one-field talo row are dropped, which leaves two.
        assertEquals(2, list.getAdapter().getItemCount());
        waitForText(screen, "Import: 2 words");
        assertTrue(screen.findViewById(R.id.import_words_add_btn).isEnabled());

        // Without a category id the first one is preselected; the user picks the new category.
        Spinner spinner = screen.findViewById(R.id.import_category_spinner);
        assertTrue(spinner.isEnabled());
        CategorySpinnerAdapter categories = (CategorySpinnerAdapter) spinner.getAdapter();
        assertEquals(0, spinner.getSelectedItemPosition());
        // Selects the spinner row whose category id matches the new category.
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getCategory(i).getId().equals(target.getId())) spinner.setSelection(i);
        }
        screen.findViewById(R.id.import_words_add_btn).performClick();
        // Importing finishes the screen with RESULT_OK and a success toast; this polls for about
        // three seconds at most.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.import_words_success), ShadowToast.getTextOfLatestToast());

        // Only the two well-formed rows are stored, and the quoted translation is kept whole.
        assertEquals(Map.of("kissa", "cat", "koira", "dog, hound"), wordsIn(target.getId()));
    }

    @Test
    public void skippedRowsAloneImportNothingAndAFileWithoutRowsSaysSo() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);

        // Rows without a translation or a word: nothing to import, but no "no words" message.
        CsvImportActivity skipped = open("word;translation\ntalo\n;house\n", "food", false);
        assertEquals(0, ((RecyclerView) skipped.findViewById(R.id.import_words_list)).getAdapter().getItemCount());
        assertFalse(skipped.findViewById(R.id.import_words_add_btn).isEnabled());
        // No AlertDialog is shown when rows were skipped, unlike a file without data rows.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The category given by the intent is fixed.
        Spinner spinner = skipped.findViewById(R.id.import_category_spinner);
        assertFalse(spinner.isEnabled());
        // The selected spinner item is the DictionaryInfo for the intent's food category.
        assertEquals("food", ((DictionaryInfo) spinner.getSelectedItem()).getId());

        // Only the header: the screen says there is nothing to import and OK closes it.
        CsvImportActivity empty = open("word;translation\n", "food", false);
        // A header alone yields a dialog, and its positive button finishes the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void withoutANativeLanguageTheUserIsSentToOnboarding() throws Exception {
        // This test sets no native language, and the application is fresh for each test.
        CsvImportActivity screen = Robolectric.buildActivity(CsvImportActivity.class, CsvImportActivity.createIntent(
                EnglishWordsApp.getInstance(), file("words.csv", "kissa;cat\n".getBytes(UTF_8)), "food", false)).setup().get();
        Intent next = waitForStart(screen);
        assertEquals(OnboardingLanguageActivity.class.getName(), next.getComponent().getClassName());
        // The onboarding intent clears the task, so the import screen is not left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}

/*
 * Adds words to a custom category through two screens and reads the stored Word rows back from
 * WordRepository. In the first test the ApiServer rule answers autocomplete for a typed word.
 * Tapping a suggestion fills the translation and transcription fields before saving. In the second
 * test a small CSV file is passed to ImportWordsActivity as a FileProvider content URI, and the
 * rows are stored whether or not they have a transcription column.
 */
package ru.prideren.englishwords.addword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForText;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.widget.EpicTextField;
import ru.prideren.finnishwords.R;
import ru.prideren.englishwords.ApiServer;

/** Adding a word as the main screen opens the add screen, with autocomplete from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class EditWordActivityTest {
    /**
     * The class rule's server supplies the autocomplete suggestions the first test taps.
     */
    @ClassRule
    public static final ApiServer api = new ApiServer();

    @Test
    public void typedWordTakesTheTappedSuggestionAndIsStoredInTheCustomCategory() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        // The category is created before the screen opens, so it is already there when the spinner
        // loads its list.
        DictionaryInfo mine = AppGraph.get(CategoryRepository.class).createCategory("My words", null).blockingGet();
        EditWordActivity screen = Robolectric.buildActivity(EditWordActivity.class,
                EditWordActivity.newAddIntent(EnglishWordsApp.getInstance(), null, null, true)).setup().get();

        // With no category given, the first custom category is the target.
        Spinner category = screen.findViewById(R.id.edit_word_toolbar_spinner);
        // The spinner is filled asynchronously; polling for up to 200 rounds lets the load post
        // its result before the selection is read.
        for (int i = 0; i < 200 && category.getSelectedItem() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(mine.getId(), ((DictionaryInfo) category.getSelectedItem()).getId());

        // The server offers both translations of "olla"; the bundled "to be" is also shown as an
        // existing word. Tapping "to have" fills the translation and the transcription.
        ((EpicTextField) screen.findViewById(R.id.add_word_edit_word)).getTextField().setText("olla");
        // waitForText returns the matching view; "to be" only needs to appear, while "to have" is
        // clicked.
        waitForText(screen, "to be");
        waitForText(screen, "to have").performClick();
        // Running the looper applies the fields that the click filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("to have", ((EpicTextField) screen.findViewById(R.id.add_word_edit_translation)).getTextField()
                .getText().toString());
        assertEquals("ˈolːɑ", ((EpicTextField) screen.findViewById(R.id.add_word_edit_transcription)).getTextField()
                .getText().toString());

        screen.findViewById(R.id.add_word_btn_add).performClick();
        // The save is asynchronous; the screen finishes only after the write completes.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        List<Word> stored = AppGraph.get(WordRepository.class).getWordsForText(mine.getId(), false).blockingGet();
        assertEquals(1, stored.size());
        assertEquals("olla", stored.get(0).getWord());
        // getTranslation for English reads the stored translation, proving the tapped suggestion
        // was saved rather than another one.
        assertEquals("to have", Language.ENGLISH.getTranslation(stored.get(0)));
        assertEquals("ˈolːɑ", stored.get(0).getTranscription());
    }

    @Test
    public void csvWordsWithoutTranscriptionAreStoredInTheCategory() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        DictionaryInfo mine = AppGraph.get(CategoryRepository.class).createCategory("Imported", null).blockingGet();
        File csv = File.createTempFile("words", ".csv");
        // The first row has two columns (word;translation) and the second row has three, adding a
        // transcription, so both row shapes are imported.
        Files.write(csv.toPath(), "kissa;cat\nkoira;dog;ˈkoi̯rɑ\n".getBytes(StandardCharsets.UTF_8));
        // The file picker hands over its FileProvider's content URI.
        Uri picked = FileProvider.getUriForFile(EnglishWordsApp.getInstance(), "ru.prideren.finnishwords.provider", csv);
        ImportWordsActivity screen = Robolectric.buildActivity(ImportWordsActivity.class,
                ImportWordsActivity.newIntent(EnglishWordsApp.getInstance(), picked, mine.getId())).setup().get();
        // The preview list shows the parsed rows before anything is stored.
        waitForText(screen, "kissa");
        // The button is found by its visible label and clicked.
        waitForText(screen, "Add words").performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<Word> stored = AppGraph.get(WordRepository.class).getWordsForText(mine.getId(), false).blockingGet();
        assertEquals(2, stored.size());
        for (Word word : stored) {
            // A row without a transcription column is stored with an empty string, not null, and
            // the three-column row keeps its own value.
            assertEquals(word.getWord().equals("kissa") ? "" : "ˈkoi̯rɑ", word.getTranscription());
        }
    }
}

/*
 * Builds Anki packages in memory, serves them as picked files through CsvImportActivityTest.file,
 * and opens ApkgImportActivity on them with a target category. Notes are listed asynchronously, so
 * checks wait with waitForText, and the closing dialog is awaited by pumping the main looper.
 * Stored words are read back with CsvImportActivityTest.wordsIn.
 */
package ru.prideren.englishwords.importing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForText;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.finnishwords.R;

/** The Anki package import screen, started by its intent on a package made here. */
@RunWith(RobolectricTestRunner.class)
public class ApkgImportActivityTest {

    /** An .apkg: a zip with a media list and the collection, whose notes table holds these fields. */
    private static byte[] apkg(String... notes) throws Exception {
        // createTempFile makes an empty file; deleting it lets openOrCreateDatabase create a fresh
        // SQLite database at that path.
        File collection = File.createTempFile("collection", ".anki2");
        collection.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(collection, null);
        // Every notes column is NOT NULL, so each insert below supplies all eleven values.
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, guid TEXT NOT NULL, mid INTEGER NOT NULL, mod INTEGER NOT NULL,"
                + " usn INTEGER NOT NULL, tags TEXT NOT NULL, flds TEXT NOT NULL, sfld INTEGER NOT NULL, csum INTEGER NOT NULL,"
                + " flags INTEGER NOT NULL, data TEXT NOT NULL)");
        for (int i = 0; i < notes.length; i++) {
            // Each note gets id 1000 plus its index and a distinct guid; its text goes into flds,
            // and the other columns take fixed values.
            db.execSQL("INSERT INTO notes VALUES (?, ?, 1, 0, -1, '', ?, '', 0, 0, '')",
                    new Object[]{1000 + i, "guid" + i, notes[i]});
        }
        // Closed before its bytes are read, so the whole database is on disk.
        db.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The package holds a media entry with an empty JSON object and the collection file;
            // try-with-resources finishes the zip before its bytes are taken.
            zip.putNextEntry(new ZipEntry("media"));
            zip.write("{}".getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry("collection.anki2"));
            zip.write(Files.readAllBytes(collection.toPath()));
        }
        return bytes.toByteArray();
    }

    private static ApkgImportActivity open(byte[] file, String categoryId) {
        return Robolectric.buildActivity(ApkgImportActivity.class, ApkgImportActivity.createIntent(
                EnglishWordsApp.getInstance(), CsvImportActivityTest.file("deck.apkg", file), categoryId)).setup().get();
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        // Pumps the main looper every 10 ms, for at most 300 rounds (about three seconds), until
        // the latest dialog is an AlertDialog.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void importsTheSelectedNotesIntoTheCategory() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        DictionaryInfo target = AppGraph.get(CategoryRepository.class).createCategory("Anki", "animals").blockingGet();

        ApkgImportActivity screen = open(apkg("kissa\u001fcat", "<b>koira</b>\u001fdog&nbsp;", "talo\u001fhouse",
                "lonely"), target.getId());
        // Every note with a word and a translation is listed and selected; HTML is read as text.
        waitForText(screen, "kissa \u2014 cat");
        waitForText(screen, "koira \u2014 dog");
        waitForText(screen, "Import 3 words");
        // Clicking a listed row deselects it, so the button's count drops from 3 to 2.
        waitForText(screen, "talo \u2014 house").performClick();
        waitForText(screen, "Import 2 words").performClick();

        AlertDialog done = waitForDialog();
        assertEquals(screen.getString(R.string.import_words_success), ((TextView) done.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The result is already RESULT_OK while the success dialog shows; pressing its button
        // finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Only the two notes still selected reach the category, with the bold tags and the nbsp
        // entity stripped.
        assertEquals(Map.of("kissa", "cat", "koira", "dog"), CsvImportActivityTest.wordsIn(target.getId()));
    }

    @Test
    public void aFileThatIsNoPackageShowsAnErrorThatClosesTheScreen() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        // Plain CSV bytes are not a zip, so the screen shows an error dialog.
        ApkgImportActivity screen = open("kissa;cat\n".getBytes(UTF_8), "food");
        Dialog error = waitForDialog();
        assertTrue(error.isShowing());
        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

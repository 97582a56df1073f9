/*
 * Exercises BackupManager's export to a folder Uri and import from a file Uri through
 * Robolectric's shadow content resolver, which hands out registered streams instead of a real
 * picker. setUp sets English as the native language before fetching the manager from AppGraph. One
 * test exports, then changes words, categories and settings, then imports and expects the exported
 * state back. The other feeds three bad files, expects each to be refused with its own message,
 * and checks that the database is still readable.
 */
package app.words.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.di.AppGraph;

/**
 * Backup to a picked folder and restore from a picked file, as the menu screen does with the file
 * picker's content Uris (served here by Robolectric's content resolver), through the BackupManager
 * the app's component builds.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
    private static final Uri FOLDER = Uri.parse("content://ru.prideren.finnishwords.provider/root/sdcard/Backups");
    /**
     * exportToUriAsync(FOLDER) must write here for the registered output stream to receive the
     * bytes, so the manager names its file reword_fi.backup under the picked folder.
     */
    private static final Uri FILE = Uri.parse(FOLDER + "/reword_fi.backup");
    private final ShadowContentResolver resolver =
            shadowOf(ApplicationProvider.getApplicationContext().getContentResolver());
    private AppSettings settings;
    private BackupManager backup;

    @Before
    public void setUp() {
        settings = AppGraph.get(AppSettings.class);
        settings.setNativeLanguage(Language.ENGLISH);
        backup = AppGraph.get(BackupManager.class);
    }

    /**
     * A supplier rather than one stream, because each open needs a fresh stream that starts at
     * byte 0.
     */
    private void pickFile(byte[] content) {
        // The manager opens the picked file twice (a one-byte probe, then the copy).
        resolver.registerInputStreamSupplier(FILE, () -> new ByteArrayInputStream(content));
    }

    @Test
    public void aRestoreBringsBackTheExportedWordsCategoriesAndSettings() {
        WordRepository words = AppGraph.get(WordRepository.class);
        CategoryRepository categories = AppGraph.get(CategoryRepository.class);
        Word house = words.findWordsByText("talo").blockingGet().get(0);
        // Sets the state the restore is later checked against: LEARNED, count 2, time 1000 and
        // offset 86400.
        words.updateWordProgress(house, null, WordStatus.LEARNED, 2, 1000L, 86400L).blockingAwait();
        settings.setDailyGoal(DailyGoal.VAL_10);

        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        resolver.registerOutputStream(FILE, exported);
        // blockingAwait rethrows an export failure here, and the size check then proves that bytes
        // reached the registered stream.
        backup.exportToUriAsync(FOLDER).blockingAwait();
        assertTrue(exported.size() > 0);

        // Every change below must be undone by the import: a higher status, count 6, a null
        // offset, a new custom category and goal VAL_20.
        words.updateWordProgress(words.getWord(house.getId()).blockingGet(), null, WordStatus.COMPLETELY_LEARNED, 6, 2000L, null).blockingAwait();
        categories.createCategory("After the backup", null).blockingGet();
        settings.setDailyGoal(DailyGoal.VAL_20);

        pickFile(exported.toByteArray());
        backup.importFromUriAsync(FILE).blockingAwait();
        // Local settings are cleared; those kept in the database come back with it.
        assertEquals(DailyGoal.VAL_10, settings.getDailyGoal());
        Word restored = words.getWord(house.getId()).blockingGet();
        assertEquals(WordStatus.LEARNED, restored.getStatusEnum());
        assertEquals(2, restored.getCountRepeated());
        assertEquals(Long.valueOf(86400L), restored.getOffsetToNextDisplay());
        // The category created after the export is gone, so the import replaces the categories
        // rather than merging with them.
        assertTrue(categories.getCustomCategories(null).blockingGet().isEmpty());
    }

    @Test
    public void emptyOrUnknownBackupFilesAreRefusedAndTheDatabaseKept() {
        // Each row holds the file content and the message expected on the cause of the failure.
        String[][] cases = {
                {"", "Empty backup file"},
                {"{\"version\": 1, \"backup\": \"AAAA\"}", "Unsupported backup file"},
                {"{\"version\": 2}", "Corrupted backup file"},
        };
        for (String[] c : cases) {
            pickFile(c[0].getBytes(StandardCharsets.UTF_8));
            try {
                backup.importFromUriAsync(FILE).blockingAwait();
                // fail throws an AssertionError, which the RuntimeException catch below does not
                // take, so an accepted file ends the test.
                fail(c[1]);
            } catch (RuntimeException e) {
                // The message is read from the cause, so the manager's exception must arrive
                // wrapped in the RuntimeException that blockingAwait throws.
                assertEquals(c[1], e.getCause().getMessage());
            }
        }
        // talo is still found after the three refused imports, so none of them emptied the word
        // table.
        assertEquals("talo", AppGraph.get(WordRepository.class).findWordsByText("talo").blockingGet().get(0).getWord());
    }
}

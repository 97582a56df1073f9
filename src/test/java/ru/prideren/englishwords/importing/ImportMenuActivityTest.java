/*
 * Drives the import menu through both of its options in one test. Each button tap must start a
 * system content picker, and the picked file's Uri is then passed to the matching import screen
 * along with the menu's category. The activity's shadow feeds results back in the order the system
 * would: first the picker's result, then the import screen's own result, which must finish the
 * menu with OK.
 */
package ru.prideren.englishwords.importing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.prideren.englishwords.Screens.waitForStart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.finnishwords.R;

/** The import menu: each option asks the system picker for a file and hands it to its import screen. */
@RunWith(RobolectricTestRunner.class)
public class ImportMenuActivityTest {

    @Test
    public void handsThePickedFileToTheMatchingImportScreen() throws Exception {
        // The menu is built for category "food", and that id must reappear unchanged in both
        // import intents below.
        ImportMenuActivity menu = Robolectric.buildActivity(ImportMenuActivity.class,
                ImportMenuActivity.createIntent(EnglishWordsApp.getInstance(), "food")).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.import_csv_button).performClick();
        // waitForStart returns the next intent the menu starts; the picker has to be started
        // before any result can be delivered against it.
        Intent pick = waitForStart(menu);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The CSV picker asks only for text types, while the deck picker below asks for any type.
        assertEquals("text/*", pick.getType());
        // A cancelled pick starts nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        Uri csv = Uri.parse("content://files/words.csv");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(csv));
        Intent csvImport = waitForStart(menu);
        assertEquals(CsvImportActivity.class.getName(), csvImport.getComponent().getClassName());
        assertEquals(csv, csvImport.getParcelableExtra("file_uri"));
        assertEquals("food", csvImport.getStringExtra("category_id"));
        // The default of true makes this fail if the extra is absent, so the menu must explicitly
        // lock the category on the CSV screen.
        assertFalse(csvImport.getBooleanExtra("category_changeable", true));

        menu.findViewById(R.id.import_apkg_file).performClick();
        pick = waitForStart(menu);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        Uri apkg = Uri.parse("content://files/deck.apkg");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(apkg));
        Intent apkgImport = waitForStart(menu);
        assertEquals(ApkgImportActivity.class.getName(), apkgImport.getComponent().getClassName());
        assertEquals(apkg, apkgImport.getParcelableExtra("apkg_uri"));
        assertEquals("food", apkgImport.getStringExtra("category_id"));

        // A finished import closes the menu as well.
        assertFalse(menu.isFinishing());
        // The result is delivered against the import screen's intent rather than a picker's, so it
        // is the finished import that closes the menu.
        shadow.receiveResult(apkgImport, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}

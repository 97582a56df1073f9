/*
 * Runs backup to a file the picker returns and restore from it through MainActivity's menu tab.
 * The file picker and the Google sign-in screens are never really opened. The test reads the
 * intents started for a result and sends back a result by hand, and Robolectric's content resolver
 * maps FILE to an in-memory stream. Dialogs are followed with nextDialog, which waits for a
 * showing dialog that is not the one recorded before. That is why each step records the latest
 * dialog before acting. Word progress is changed after the backup, so that the restore can be seen
 * to bring back the earlier values.
 */
package ru.prideren.englishwords.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.settings.AppSettings;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordRepository;
import ru.prideren.englishwords.EnglishWordsApp;
import ru.prideren.englishwords.di.AppGraph;
import ru.prideren.englishwords.main.MainActivity;
import ru.prideren.finnishwords.R;

/**
 * The menu tab's backup to local storage and restore from it, with the file picker's answer given
 * as the content Uri it returns (served by Robolectric's content resolver).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    /**
     * FILE extends FOLDER's path with the backup file name, so the folder result below makes the
     * app write exactly the URI the output stream is registered for.
     */
    private static final Uri FOLDER = Uri.parse("content://ru.prideren.finnishwords.provider/root/sdcard/Backups");
    private static final Uri FILE = Uri.parse(FOLDER + "/reword_fi.backup");

    /** The newest dialog once another than {@code before} is showing (bounded wait). */
    private static AlertDialog nextDialog(Dialog before) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before && dialog != null && dialog.isShowing()) return (AlertDialog) dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }

    /** Picks a storage (0 local, 1 Google Drive) in the storage dialog the menu item opens. */
    private static void chooseStorage(MainActivity main, int menuItem, int storage) throws InterruptedException {
        // Recorded before the click, so nextDialog returns the storage chooser the click opens and
        // not an earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(menuItem).performClick();
        // The position passed to performItemClick picks the list row: 0 for local, 1 for Google
        // Drive.
        nextDialog(before).getListView().performItemClick(null, storage, storage);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void backupToAPickedFolderAndRestoreFromThePickedFile() throws Exception {
        EnglishWordsApp app = EnglishWordsApp.getInstance();
        // The permissions are granted ahead of time, so the backup path runs without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        WordRepository words = AppGraph.get(WordRepository.class);
        Word house = words.findWordsByText("talo").blockingGet().get(0);
        // The bundled word "talo" gets known progress (LEARNED, repeated 2 times), so the restore
        // can be checked against these values.
        words.updateWordProgress(house, null, WordStatus.LEARNED, 2, 1000L, 86400L).blockingAwait();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu_item_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Backup: a hint names the file, then the picker chooses a folder.
        Dialog before = ShadowDialog.getLatestDialog();
        chooseStorage(main, R.id.main_menu_backup, 0);
        AlertDialog hint = nextDialog(before);
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder picker is only recorded as started for a result, not opened; its intent must
        // use FilePickerActivity in directory mode.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(FilePickerActivity.MODE_DIR, picker.intent.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The backup that the app writes to FILE lands in this in-memory buffer, so the test can
        // check the size and replay the bytes later.
        shadowOf(app.getContentResolver()).registerOutputStream(FILE, written);
        // The hint is still the latest dialog, so only a newer one, the success message, can end
        // the next wait.
        before = hint;
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(FOLDER));
        assertEquals(main.getString(R.string.settings_backup_ok_local), message(nextDialog(before)));
        assertTrue(written.size() > 0);

        // Changed after the backup, then restored from the picked file.
        words.updateWordProgress(words.getWord(house.getId()).blockingGet(), null, WordStatus.COMPLETELY_LEARNED, 6, 2000L, null).blockingAwait();
        // A supplier gives a fresh stream over the saved bytes each time the file is opened.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(FILE, () -> new ByteArrayInputStream(written.toByteArray()));
        before = ShadowDialog.getLatestDialog();
        chooseStorage(main, R.id.main_menu_restore, 0);
        picker = shadowOf(main).getNextStartedActivityForResult();
        // Restore asks the picker for a single file rather than a folder.
        assertEquals(FilePickerActivity.MODE_FILE, picker.intent.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(FILE));
        AlertDialog restored = nextDialog(before);
        assertEquals(main.getString(R.string.settings_restore_ok), message(restored));
        Word word = words.getWord(house.getId()).blockingGet();
        assertEquals(WordStatus.LEARNED, word.getStatusEnum());
        assertEquals(2, word.getCountRepeated());
        // Closing the message restarts the main screen on the restored data.
        restored.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleDriveChoiceStartsTheSignInAndANeverSignedInResultBacksNothingUp() throws Exception {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(EnglishWordsApp.getInstance())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu_item_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseStorage(main, R.id.main_menu_backup, 1);
        // The storage chooser is the latest dialog at this point; if it is still the latest
        // afterwards, no further dialog was shown.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // The stand-in never signs in: the result starts no backup and shows nothing.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chooser, ShadowDialog.getLatestDialog());
    }
}

package ru.prideren.englishwords.backup;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.api.services.drive.Drive;

import e.b.a.b;

import i.c.a;

import app.vocabulary.AppConstants;
import app.words.backup.BackupManager;

import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.finnishwords.R;

/**
 * Runs backup and restore jobs for a BackupView and maps each outcome to a success or error
 * callback. The location strings passed to runBackup and runRestore must exactly match the strings
 * tested in runBackup.
 */
class BackupPresenter extends RxMvpPresenter<BackupView> {

    private final Context context;
    private final BackupManager backupService;

    BackupPresenter(Context context, BackupManager backupService) {
        this.context = context;
        this.backupService = backupService;
    }

    /**
     * The backup file picker opens only when permission is granted. A denial does nothing, so the
     * user sees no message.
     */
    void requestWritePermission(FragmentActivity context) {
        new b(context).n(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .Z(granted -> {
                    if (granted) {
                        getAttachedView().showBackupFilePicker();
                    }
                });
    }

    /**
     * Same as requestWritePermission, but for read access before the restore picker.
     */
    void requestReadPermission(FragmentActivity context) {
        new b(context).n(Manifest.permission.READ_EXTERNAL_STORAGE)
                .Z(granted -> {
                    if (granted) {
                        getAttachedView().showRestoreFilePicker();
                    }
                });
    }

    void backupToDrive(Drive driveService) {
        runBackup("GoogleDrive", backupService.backupToDriveAsync(driveService));
    }

    void backupToFile(Uri uri) {
        runBackup("File", backupService.exportToUriAsync(uri));
    }

    void restoreFromDrive(Drive driveService) {
        runRestore("GoogleDrive", backupService.restoreFromDriveAsync(driveService));
    }

    void restoreFromFile(Uri uri) {
        runRestore("File", backupService.importFromUriAsync(uri));
    }

    /**
     * Loading is switched on before the job is subscribed. Any location other than "File" or
     * "GoogleDrive" finishes without a success dialog.
     */
    private void runBackup(String location, a done) {
        getAttachedView().setLoading(true);

        addDisposable(done
                .q(i.c.d0.a.b())
                .l(i.c.w.b.a.a())
                .i(() -> getAttachedView().setLoading(false))
                .o(() -> {
                    if (location.equals("File")) {
                        getAttachedView().showBackupSuccess(context.getString(R.string.settings_backup_ok_local));
                    } else if (location.equals("GoogleDrive")) {
                        // The Drive message names the first entry of BACKUP_FILES, so that array
                        // must not be empty.
                        getAttachedView().showBackupSuccess(context.getString(R.string.settings_backup_ok_google_drive,
                                AppConstants.BACKUP_FILES[0]));
                    }
                }, error -> getAttachedView().showBackupError(error)));
    }

    /**
     * Unlike runBackup, the location is not used here; every restore reports the same success
     * callback.
     */
    private void runRestore(String location, a done) {
        getAttachedView().setLoading(true);

        addDisposable(done
                .q(i.c.d0.a.b())
                .l(i.c.w.b.a.a())
                .i(() -> getAttachedView().setLoading(false))
                .o(() -> getAttachedView().showRestoreSuccess(), error -> getAttachedView().showRestoreError(error)));
    }
}

/*
 * Runs backup and restore for the menu screen. A permission request leads the view to open a file
 * picker, and the chosen Uri or a signed-in Drive client goes to BackupManager, whose Completable
 * is subscribed on the io scheduler. Results come back on the main thread, where loading is
 * cleared in every outcome and a success or error message is shown. The location string picks
 * which success text appears.
 */
package ru.prideren.englishwords.backup;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.api.services.drive.Drive;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.vocabulary.AppConstants;
import app.words.backup.BackupManager;

import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.finnishwords.R;

class BackupPresenter extends RxMvpPresenter<BackupView> {

    private final Context context;
    private final BackupManager backupService;

    BackupPresenter(Context context, BackupManager backupService) {
        this.context = context;
        this.backupService = backupService;
    }

    /**
     * Only a granted permission opens the backup folder picker; a denial does nothing, and the
     * user sees no message.
     */
    void requestWritePermission(FragmentActivity context) {
        new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        getView().showBackupFilePicker();
                    }
                });
    }

    /**
     * Read access gates the restore file picker in the same way, and the picked file comes back
     * through MenuFragment.onActivityResult.
     */
    void requestReadPermission(FragmentActivity context) {
        new RxPermissions(context).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        getView().showRestoreFilePicker();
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
     * Loading is switched on before subscribing and off in doFinally, which runs after completion
     * and after error alike, so a failure cannot leave the indicator showing.
     */
    private void runBackup(String location, Completable done) {
        getView().setLoading(true);

        addDisposable(done
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> {
                    // The text is chosen by exact string match: "File" gives the local message,
                    // "GoogleDrive" fills the Drive message with the first backup file name, and
                    // any other string shows nothing.
                    if (location.equals("File")) {
                        getView().showBackupSuccess(context.getString(R.string.settings_backup_ok_local));
                    } else if (location.equals("GoogleDrive")) {
                        getView().showBackupSuccess(context.getString(R.string.settings_backup_ok_google_drive,
                                AppConstants.BACKUP_FILES[0]));
                    }
                }, error -> getView().showBackupError(error)));
    }

    private void runRestore(String location, Completable done) {
        getView().setLoading(true);

        addDisposable(done
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().setLoading(false))
                .subscribe(() -> getView().showRestoreSuccess(), error -> getView().showRestoreError(error)));
    }
}

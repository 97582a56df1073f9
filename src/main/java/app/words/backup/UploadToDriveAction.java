/*
 * Adapts BackupManager.uploadToDrive to an RxJava Action so backupToDriveAsync can run the
 * database upload lazily inside a Completable, with exceptions surfacing as errors.
 */
package app.words.backup;

import com.google.api.services.drive.Drive;

import io.reactivex.functions.Action;

public final class UploadToDriveAction implements Action {

    public final BackupManager backupManager;
    public final Drive drive;

    public UploadToDriveAction(BackupManager backupManager, Drive drive) {
        this.backupManager = backupManager;
        this.drive = drive;
    }

    @Override
    public void run() throws Exception {
        backupManager.uploadToDrive(drive);
    }
}

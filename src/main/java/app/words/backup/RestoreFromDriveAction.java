/*
 * Adapts BackupManager.restoreFromDrive to an RxJava Action so restoreFromDriveAsync can run the
 * download and restore lazily inside a Completable, with exceptions surfacing as errors.
 */
package app.words.backup;

import com.google.api.services.drive.Drive;

import io.reactivex.functions.Action;

public final class RestoreFromDriveAction implements Action {

    public final BackupManager backupManager;
    public final Drive drive;

    public RestoreFromDriveAction(BackupManager backupManager, Drive drive) {
        this.backupManager = backupManager;
        this.drive = drive;
    }

    @Override
    public void run() throws Exception {
        backupManager.restoreFromDrive(drive);
    }
}

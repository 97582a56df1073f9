/*
 * Adapts BackupManager.exportToUri to an RxJava Action so exportToUriAsync can run it lazily
 * inside a Completable, with exceptions surfacing as Completable errors.
 */
package app.words.backup;

import android.net.Uri;

import io.reactivex.functions.Action;

public final class ExportToUriAction implements Action {
    public final BackupManager backupManager;
    public final Uri uri;

    public ExportToUriAction(BackupManager backupManager, Uri uri) {
        this.backupManager = backupManager;
        this.uri = uri;
    }

    @Override
    public void run() throws Exception {
        backupManager.exportToUri(uri);
    }
}

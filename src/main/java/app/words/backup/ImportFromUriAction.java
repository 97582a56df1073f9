/*
 * Adapts BackupManager.importFromUri to an RxJava Action so importFromUriAsync can run it lazily
 * inside a Completable, with exceptions surfacing as Completable errors.
 */
package app.words.backup;

import android.net.Uri;

import io.reactivex.functions.Action;

public final class ImportFromUriAction implements Action {

    public final BackupManager backupManager;
    public final Uri uri;

    public ImportFromUriAction(BackupManager backupManager, Uri uri) {
        this.backupManager = backupManager;
        this.uri = uri;
    }

    @Override
    public void run() throws Exception {
        backupManager.importFromUri(uri);
    }
}

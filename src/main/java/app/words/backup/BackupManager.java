/*
 * Copies the app's database file to Google Drive or to a content URI, and restores it from either
 * source. A restore accepts either a raw database file or a JSON wrapper with version 2 that
 * carries the database as Base64. Both restore paths end in replaceDatabase, which writes a
 * temporary file, swaps it in while the database is closed, reopens it and clears stored settings.
 * The Completable methods wrap each operation in an Action, deferring the work until subscription
 * so the caller picks the scheduler.
 */
package app.words.backup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.api.services.drive.Drive;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.vocabulary.DatabaseProvider;
import app.backup.drive.DriveBackupStore;
import app.backup.drive.UriBackupWriter;
import app.backup.model.BackupMetadata;
import app.backup.model.ext.ExtendedBackupMetadata;
import app.settings.AppSettings;
import app.settings.RatingSettings;
import app.settings.ShowcaseSettings;
import app.vocabulary.util.StreamUtils;
import io.reactivex.Completable;

public class BackupManager {

    private final Context context;

    private final DatabaseProvider database;
    private final AppSettings preferences;
    private final RatingSettings cache;
    private final ShowcaseSettings stats;

    private final UriBackupWriter fileStorage;
    private final DriveBackupStore driveStorage;

    public BackupManager(Context context, DatabaseProvider database, AppSettings preferences, RatingSettings cache, ShowcaseSettings stats) {
        this.context = context;
        this.database = database;
        this.preferences = preferences;
        this.cache = cache;
        this.stats = stats;

        this.fileStorage = new UriBackupWriter(context);
        this.driveStorage = new DriveBackupStore();
    }

    /**
     * Opens the live database file; every caller closes the stream in a finally block.
     */
    private FileInputStream openDatabaseStream() throws Exception {
        return new FileInputStream(context.getDatabasePath("english-words-db"));
    }

    private boolean replaceDatabase(InputStream buffer) throws IOException {
        // Copying into a separate file first means a failed copy leaves the current database as it
        // was.
        File temp = context.getDatabasePath("english-words-db.new");
        File currentDb = context.getDatabasePath("english-words-db");

        OutputStream os = null;

        try {
            os = new FileOutputStream(temp);
            ByteStreams.copy(buffer, os);
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
        }

        // The database is closed before delete and rename so no open connection holds the old
        // file, then it is reopened on the new one.
        database.close2();
        currentDb.delete();
        temp.renameTo(currentDb);
        database.initialize();

        // Settings, rating and showcase data are cleared after every successful swap.
        preferences.clearAll();
        cache.clearRating();
        stats.clearShowcase();

        return true;
    }

    private boolean replaceDatabaseBytes(byte[] backupData) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(backupData);
        boolean useless = replaceDatabase(bais);
        bais.close();
        return useless;
    }

    /**
     * Parses the JSON twice: first as the base type to check the version, then as the extended
     * type to read the Base64 payload. A wrong version or an empty payload is rejected before
     * anything is replaced.
     */
    private void restoreFromJson(String json) throws Exception {
        BackupMetadata base = new Gson().fromJson(json, BackupMetadata.class);

        if (base.getVersion() != 2) {
            throw new Exception("Unsupported backup file");
        }

        ExtendedBackupMetadata metadata = new Gson().fromJson(json, ExtendedBackupMetadata.class);

        if (TextUtils.isEmpty(metadata.getBackup())) {
            throw new Exception("Corrupted backup file");
        }

        final byte[] bytes = Base64.decode(metadata.getBackup(), Base64.DEFAULT);
        replaceDatabaseBytes(bytes);
    }

    public Completable backupToDriveAsync(Drive drive) {
        return Completable.fromAction(new UploadToDriveAction(this, drive));
    }

    public Completable exportToUriAsync(Uri uri) {
        return Completable.fromAction(new ExportToUriAction(this, uri));
    }

    public void uploadToDrive(Drive drive) throws Exception {
        InputStream fis = openDatabaseStream();
        try {
            driveStorage.uploadBackup(fis, drive);
        } finally {
            fis.close();
        }
    }

    public void exportToUri(Uri uri) throws Exception {
        InputStream fis = openDatabaseStream();
        try {
            fileStorage.writeToUri(fis, uri);
        } finally {
            fis.close();
        }
    }

    public void restoreFromDrive(Drive drive) throws Exception {
        // The pair holds the MIME type and the content stream; any other MIME type restores
        // nothing and raises no error.
        Pair<String, InputStream> file = driveStorage.downloadBackup(drive);

        try {
            if (file.first.equals("application/json")) {
                restoreFromJson(StreamUtils.readString(file.second));
            } else if (file.first.equals("application/octet-stream")) {
                replaceDatabase(file.second);
            }
        } finally {
            file.second.close();
        }
    }

    public void importFromUri(Uri uri) throws Exception {
        InputStream ips = context.getContentResolver().openInputStream(uri);

        // A one-byte probe reads the first character. The URI is then opened again, because this
        // first stream is consumed and closed.
        byte[] b = new byte[1];

        try {
            // An empty file fails here, before any data is replaced.
            if (ips.read(b, 0, 1) != 1) {
                throw new Exception("Empty backup file");
            }
        } finally {
            ips.close();
        }

        ips = context.getContentResolver().openInputStream(uri);

        // A backup starting with '{' is a JSON wrapper, anything else is a raw database file
        try {
            if (b[0] == '{') {
                restoreFromJson(StreamUtils.readString(ips));
            } else {
                replaceDatabase(ips);
            }
        } finally {
            ips.close();
        }
    }

    public Completable restoreFromDriveAsync(Drive drive) {
        return Completable.fromAction(new RestoreFromDriveAction(this, drive));
    }

    public Completable importFromUriAsync(Uri uri) {
        return Completable.fromAction(new ImportFromUriAction(this, uri));
    }
}

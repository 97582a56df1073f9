/*
 * Checks DriveBackupStore against a local ReplacementServer that answers as the Drive endpoint.
 * The server starts once per class on a free port, and its address goes into the app.drive.url
 * system property, which drive() reads as the client's root URL. stopServer clears the property,
 * so later classes fall back to Drive's default root. The single test runs a download before any
 * upload, then two uploads, then a download of the latest bytes.
 */
package app.backup.drive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.Pair;

import androidx.test.core.app.ApplicationProvider;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.vocabulary.AppConstants;
import ru.prideren.finnishwords.R;
import stubs.server.ReplacementServer;

/** Backup to Drive and restore from it, with the Drive client built as MenuFragment builds it. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupStoreTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer();
        // start(0) lets the server pick the port and returns the port it took.
        System.setProperty("app.drive.url", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("app.drive.url");
    }

    /**
     * MenuFragment's builder; Google sign-in is a stand-in that issues no token, so no
     * GoogleAccountCredential is set as the request initializer.
     */
    private static Drive drive() {
        Context context = ApplicationProvider.getApplicationContext();
        // The null third argument sets no request initializer, so requests carry no credentials.
        // When the property is unset, the root URL is Drive.DEFAULT_ROOT_URL.
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null)
                .setApplicationName(context.getString(R.string.app_name))
                .setRootUrl(System.getProperty("app.drive.url", Drive.DEFAULT_ROOT_URL))
                .build();
    }

    @Test
    public void uploadReplacesTheBackupAndDownloadGivesItsBytes() throws Exception {
        DriveBackupStore store = new DriveBackupStore();
        Drive drive = drive();
        try {
            store.downloadBackup(drive);
            fail("download without a backup must fail");
        } catch (Exception e) {
            // The message is compared exactly, so rewording DriveBackupStore's error breaks this
            // test.
            assertEquals("Backup does not exist", e.getMessage());
        }

        store.uploadBackup(new ByteArrayInputStream("first backup".getBytes(StandardCharsets.UTF_8)), drive);
        // 70000 bytes is more than eight 8192-byte read buffers. The pattern, i * 31 cut to a
        // byte, differs from the first upload, so a stale or truncated file would not match.
        byte[] second = new byte[70000];
        for (int i = 0; i < second.length; i++) second[i] = (byte) (i * 31);
        store.uploadBackup(new ByteArrayInputStream(second), drive);

        // The earlier backup was deleted: one file under the backup name remains.
        assertEquals(Collections.singletonList(AppConstants.BACKUP_FILES[0]), server.getDriveFileNames());
        Pair<String, InputStream> backup = store.downloadBackup(drive);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = backup.second) {
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream, and each chunk of n bytes is appended. The
            // copy therefore ends with exactly the bytes the server sent.
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        }
        // Pair.first carries the content type reported with the download, and Pair.second carries
        // the body.
        assertEquals("application/octet-stream", backup.first);
        assertArrayEquals(second, bytes.toByteArray());
    }
}

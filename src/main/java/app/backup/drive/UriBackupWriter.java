/*
 * Copies a backup stream into a file under a content URI through the context's ContentResolver,
 * naming the file after the first entry in AppConstants.BACKUP_FILES.
 */
package app.backup.drive;

import android.content.Context;
import android.net.Uri;

import com.google.common.io.ByteStreams;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import app.vocabulary.AppConstants;

public class UriBackupWriter
{
    private final Context context;

    public UriBackupWriter(Context context)
    {
        this.context = context;
    }

    public void writeToUri(InputStream dbStream, Uri uri) throws Exception
    {
        OutputStream outputStream = null;
        try
        {
            // The target is built as the given URI's string plus "/" plus the backup name.
            Uri copyFile = Uri.parse(uri.toString() + "/" + AppConstants.BACKUP_FILES[0]);
            outputStream = context.getContentResolver().openOutputStream(copyFile);
            // A null stream from openOutputStream becomes FileNotFoundException, so the copy never
            // writes to null.
            if(outputStream == null) throw new FileNotFoundException("OutputStream is null");
            ByteStreams.copy(dbStream, outputStream);
        }
        finally
        {
            // Flushes and closes the output even when the copy throws; dbStream is left open for
            // the caller.
            if(outputStream != null)
            {
                outputStream.flush();
                outputStream.close();
            }
        }
    }
}

/*
 * Stores and fetches one backup file in the root folder of a Drive account, finding it by the
 * names in AppConstants.BACKUP_FILES. Both public methods use the same private name lookup.
 * downloadBackup reads the first match it finds. uploadBackup deletes every file that matches any
 * listed name, creates a new file under the first name, and then sends the bytes in a second
 * request. The caller passes an authorised Drive service into each call, and the class keeps no
 * state of its own.
 */
package app.backup.drive;

import android.util.Pair;

import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import app.vocabulary.AppConstants;

public class DriveBackupStore
{
    /**
     * Asks Drive for files with exactly this name whose parent is the root folder; the result may
     * hold several files or none.
     */
    private List<com.google.api.services.drive.model.File> queryFilesByName(
            String name, Drive service
    ) throws IOException
    {
        return service.files().list()
                .setQ("name='" + name + "' and 'root' in parents")
                .execute()
                .getFiles();
    }

    public Pair<String, InputStream> downloadBackup(Drive service) throws Exception
    {
        List<com.google.api.services.drive.model.File> files;
        // The first backup name is preferred. The second, where there is one, is tried only when
        // nothing matches the first.
        files = queryFilesByName(AppConstants.BACKUP_FILES[0], service);
        if((files == null || files.isEmpty()) && AppConstants.BACKUP_FILES.length > 1)
        {
            files = queryFilesByName(AppConstants.BACKUP_FILES[1], service);
        }
        if(files == null || files.isEmpty()) throw new Exception("Backup does not exist");
        // When several files share the name, the first one the listing returns is used.
        com.google.api.services.drive.model.File file = files.get(0);
        // Pairs the stored MIME type with an open stream of the file's content, which the caller
        // must read and close.
        return new Pair<>(
                file.getMimeType(), service.files().get(file.getId()).executeMediaAsInputStream()
        );
    }

    public void uploadBackup(InputStream dbFile, Drive service) throws Exception
    {
        // Delete currently existing backup files
        for(String backupFile : AppConstants.BACKUP_FILES)
        {
            List<com.google.api.services.drive.model.File> files = queryFilesByName(
                    backupFile, service
            );
            if(files == null || files.isEmpty()) continue;
            for(com.google.api.services.drive.model.File file : files)
            {
                service.files().delete(file.getId()).execute();
            }
        }
        // The new file has only metadata at this point: the first backup name, the root folder as
        // parent and a binary MIME type.
        com.google.api.services.drive.model.File fileMetadata =
                 new com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("root"))
                .setName(AppConstants.BACKUP_FILES[0])
                .setMimeType("application/octet-stream");
        com.google.api.services.drive.model.File file = service.files().create(fileMetadata)
                .execute();
        // Sends the bytes into the file just created; the empty File metadata leaves its name,
        // parent and type as set above.
        service.files().update(file.getId(), new com.google.api.services.drive.model.File(),
                               new InputStreamContent(null, dbFile)).execute();
    }
}

/*
 * Adds the "backup" JSON string to the inherited version, so Gson fills both fields from one JSON
 * object.
 */
package app.backup.model.ext;

import com.google.gson.annotations.SerializedName;

import app.backup.model.BackupMetadata;

public class ExtendedBackupMetadata extends BackupMetadata
{
    @SerializedName("backup")
    private String backup;

    public String getBackup()
    {
        return backup;
    }
}

/*
 * Holds the version number that Gson reads from a backup's "version" JSON field.
 */
package app.backup.model;

import com.google.gson.annotations.SerializedName;

public class BackupMetadata
{
    @SerializedName("version")
    protected int version;

    public int getVersion()
    {
        return version;
    }
}

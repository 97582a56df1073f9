/*
 * One schema step: migrate applies changes and getVersion names the version it belongs to.
 */
package m.a.a.r.migration;

import org.greenrobot.greendao.database.Database;

public interface Migration {
    void migrate(Database database);

    Integer getVersion();
}

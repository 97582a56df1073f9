package m.a.a.r.migration;

import org.greenrobot.greendao.database.a;

/**
 * One database upgrade step, tied to the version number that getVersion returns.
 */
public interface Migration {
    void migrate(a database);

    Integer getVersion();
}

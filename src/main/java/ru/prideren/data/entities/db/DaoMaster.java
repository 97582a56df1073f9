/*
 * Registers seven DAO classes under schema version 97 and hands out DaoSession objects that share
 * its database and its per-class DAO configurations.
 */
package ru.prideren.data.entities.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static abstract class DatabaseHelper extends DatabaseOpenHelper {

        public DatabaseHelper(Context context, String name) {
            // Schema version 97. It must match the value passed to the DaoMaster constructor.
            super(context, name, 97);
        }
    }

    public DaoMaster(Database db) {
        super(db, 97);
        // DaoSession fetches each config from daoConfigMap by DAO class, so any DAO it builds must
        // be registered here, or the lookup returns null and the session constructor fails on
        // clone.
        registerDaoClass(CategoryDao.class);
        registerDaoClass(WordDao.class);
        registerDaoClass(DailyGoalDao.class);
        registerDaoClass(LogDao.class);
        registerDaoClass(PictureDao.class);
        registerDaoClass(SettingsDao.class);
        registerDaoClass(WordCategoryDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * IdentityScopeType.None gives a session whose DAOs keep no identity cache of loaded entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

/*
 * Version 83 adds a nullable PICTURE_ID column to WORD and a PICTURE table holding picture
 * content.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration83 implements Migration {
    Migration83(Context context) {
    }

    @Override
    public void migrate(Database database) {
        // ADD COLUMN has no existence guard, so rerunning throws before reaching the CREATE.
        database.execSQL("ALTER TABLE WORD ADD COLUMN PICTURE_ID INTEGER;");
        database.execSQL("CREATE TABLE IF NOT EXISTS PICTURE (ID INTEGER PRIMARY KEY, SOURCE TEXT, SOURCE_ID TEXT, CONTENT BLOB, IS_CUSTOM INTEGER NOT NULL);");
    }

    @Override
    public Integer getVersion() {
        return 83;
    }
}

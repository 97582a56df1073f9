package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.a;

class Migration83 implements Migration {
    Migration83(Context context) {
    }

    @Override
    public void migrate(a database) {
        // ALTER TABLE fails if PICTURE_ID already exists, so running this twice throws. The CREATE
        // uses IF NOT EXISTS.
        database.b("ALTER TABLE WORD ADD COLUMN PICTURE_ID INTEGER;");
        database.b("CREATE TABLE IF NOT EXISTS PICTURE (ID INTEGER PRIMARY KEY, SOURCE TEXT, SOURCE_ID TEXT, CONTENT BLOB, IS_CUSTOM INTEGER NOT NULL);");
    }

    @Override
    public Integer getVersion() {
        return 83;
    }
}

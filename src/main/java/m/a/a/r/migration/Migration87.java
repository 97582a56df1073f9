/*
 * Version 87 rewrites every WORD.POS as CAST(POS AS INTEGER); in SQLite '3' becomes 3 and
 * non-numeric text becomes 0.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration87 implements Migration {
    Migration87(Context context) {
    }

    @Override
    public void migrate(Database database) {
        database.execSQL("UPDATE WORD SET POS = CAST(POS AS INTEGER);");
    }

    @Override
    public Integer getVersion() {
        return 87;
    }
}

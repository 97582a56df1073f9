/*
 * Version 90 step whose migrate does nothing and whose constructor ignores the Context.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration90 implements Migration {
    Migration90(Context context) {
    }

    @Override
    public void migrate(Database database) {
    }

    @Override
    public Integer getVersion() {
        return 90;
    }
}

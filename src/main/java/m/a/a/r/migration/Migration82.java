/*
 * Step for version 82 whose migrate leaves the database as it is and ignores the Context.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration82 implements Migration {
    Migration82(Context context) {
    }

    @Override
    public void migrate(Database database) {
    }

    @Override
    public Integer getVersion() {
        return 82;
    }
}

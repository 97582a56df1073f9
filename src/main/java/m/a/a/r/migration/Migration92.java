/*
 * Version 92 applies the script stored as raw resource migration92, passing it to
 * DatabaseOpenHelper.executeRawScript with the flag set false.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.vocabulary.DatabaseOpenHelper;

import ru.prideren.finnishwords.R;

class Migration92 implements Migration {
    /**
     * Kept for resource lookup at migrate time; a null Context throws then, not when the step is
     * built.
     */
    private final Context context;

    Migration92(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(Database database) {
        DatabaseOpenHelper.executeRawScript(database, this.context.getResources(), R.raw.migration92, false);
    }

    @Override
    public Integer getVersion() {
        return 92;
    }
}

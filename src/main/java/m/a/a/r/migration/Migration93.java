/*
 * Version 93 executes raw resource migration93 against the database via
 * DatabaseOpenHelper.executeRawScript, passing false as the last argument.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.vocabulary.DatabaseOpenHelper;

import ru.prideren.finnishwords.R;

class Migration93 implements Migration {
    /**
     * Read only in migrate to reach resources; a null value fails at that point rather than during
     * construction.
     */
    private final Context context;

    Migration93(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(Database database) {
        DatabaseOpenHelper.executeRawScript(database, this.context.getResources(), R.raw.migration93, false);
    }

    @Override
    public Integer getVersion() {
        return 93;
    }
}

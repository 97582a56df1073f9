/*
 * Version 96 feeds raw resource migration96 to DatabaseOpenHelper.executeRawScript, executing it
 * on the given database with the flag false.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.vocabulary.DatabaseOpenHelper;

import ru.prideren.finnishwords.R;

class Migration96 implements Migration {
    /**
     * Needed just for resources inside migrate; a null Context breaks at that call rather than
     * when the step is created.
     */
    private final Context context;

    Migration96(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(Database database) {
        DatabaseOpenHelper.executeRawScript(database, this.context.getResources(), R.raw.migration96, false);
    }

    @Override
    public Integer getVersion() {
        return 96;
    }
}

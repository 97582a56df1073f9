/*
 * Version 91 runs the statements in raw resource migration91 through
 * DatabaseOpenHelper.executeRawScript, with its last flag false.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.vocabulary.DatabaseOpenHelper;

import ru.prideren.finnishwords.R;

class Migration91 implements Migration {
    /**
     * Used only for getResources in migrate; a null Context fails there, not in the constructor.
     */
    private Context context;

    Migration91(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(Database database) {
        DatabaseOpenHelper.executeRawScript(database, this.context.getResources(), R.raw.migration91, false);
    }

    @Override
    public Integer getVersion() {
        return 91;
    }
}

package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.vocabulary.DatabaseOpenHelper;

import ru.prideren.finnishwords.R;

/**
 * Adds the external source of a word (WORD.EXT_SOURCE, EXT_SOURCE_ID), which
 * ExtWordsContentProvider writes, reads and deletes by.
 */
class Migration97 implements Migration {
    private final Context context;

    Migration97(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(Database database) {
        DatabaseOpenHelper.executeRawScript(database, this.context.getResources(), R.raw.migration97, false);
    }

    @Override
    public Integer getVersion() {
        return 97;
    }
}

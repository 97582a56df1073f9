/*
 * Version 84 rewrites RUS and clears TRANSCRIPTION only for WORD rows matching both the given WORD
 * and the old RUS value.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration84 implements Migration {
    Migration84(Context context) {
    }

    @Override
    public void migrate(Database database) {
        database.execSQL("UPDATE WORD SET RUS = 'двадцать', TRANSCRIPTION = '' WHERE WORD = 'kaksikymmentä' AND RUS = 'двадать';");
    }

    @Override
    public Integer getVersion() {
        return 84;
    }
}

/*
 * Version 88 removes words whose status or pos is not integer-valued, together with their log and
 * word_category rows.
 */
package m.a.a.r.migration;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

class Migration88 implements Migration {
    Migration88(Context context) {
    }

    @Override
    public void migrate(Database database) {
        // Child tables are cleared first since their subqueries read WORD; a NULL status or pos
        // compares as NULL, so such words stay.
        database.execSQL("delete from log where word_id in (select id from word where status != cast(status as integer) or pos != cast(pos as integer));");
        database.execSQL("delete from word_category where word_id in (select id from word where status != cast(status as integer) or pos != cast(pos as integer));");
        database.execSQL("delete from word where id in (select id from word where status != cast(status as integer) or pos != cast(pos as integer));");
    }

    @Override
    public Integer getVersion() {
        return 88;
    }
}

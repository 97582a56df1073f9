package app.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    @Test
    public void bundledDatabaseIsCopiedOnceAndMigratedFromItsOwnVersion() {
        Context context = ApplicationProvider.getApplicationContext();
        assertFalse(context.getDatabasePath("english-words-db").exists());

        // First open: the bundled file (schema 90) is copied and migrated to the code's version.
        DatabaseProvider provider = new DatabaseProvider(context);
        Database db = provider.getCategoryDao().getDatabase();
        assertEquals(97, userVersion(db));
        assertEquals(7, provider.getCategoryDao().loadAll().size()); // reads CUSTOM_ICON (migration 91)
        assertEquals(0, provider.getDailyGoalDao().count());         // table of migration 93
        assertEquals(1, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE name = 'IDX_WORD_STATUS'"));
        assertTrue(count(db, "SELECT COUNT(*) FROM WORD") > 0);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM WORD WHERE EXT_SOURCE IS NOT NULL")); // migration 97

        // An existing database is opened as it is, not copied again, and only the migrations newer
        // than its own version run (91, 92 and 97 would fail on a second run).
        db.execSQL("UPDATE CATEGORY SET IS_SELECTED = 1 WHERE ID = ?", new Object[]{"food"});
        db.execSQL("DROP TABLE DAILY_GOAL");
        db.execSQL("ALTER TABLE WORD DROP COLUMN EXT_SOURCE");
        db.execSQL("ALTER TABLE WORD DROP COLUMN EXT_SOURCE_ID");
        db.execSQL("PRAGMA user_version = 92");
        provider.close2();

        db = provider.getCategoryDao().getDatabase();
        assertEquals(97, userVersion(db));
        assertTrue(provider.getCategoryDao().load("food").isSelected());
        assertEquals(0, provider.getDailyGoalDao().count());
        provider.close2();
    }

    private static int userVersion(Database db) {
        return count(db, "PRAGMA user_version");
    }

    private static int count(Database db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}

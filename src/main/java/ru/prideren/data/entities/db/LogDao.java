/*
 * Lets greenDAO store LogEntry objects in the LOG table under a numeric key taken from the SQLite
 * row id. An entry inserted with a null id leaves column 1 unbound, and updateKeyAfterInsert then
 * copies the new row id onto the object. The other five values are primitives, so they are always
 * bound and read without NULL checks; the last is a boolean kept as 1 or 0.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "LOG".
*/
public class LogDao extends org.greenrobot.greendao.AbstractDao<LogEntry, Long> {

    public static final String TABLENAME = "LOG";

    /**
     * Properties of entity LogEntry with their column names.
    */
    public static class Properties {
        /**
         * Ordinals are cursor offsets, and bind indexes run one higher.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Timestamp = new org.greenrobot.greendao.Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static org.greenrobot.greendao.Property WordId = new org.greenrobot.greendao.Property(2, long.class, "wordId", false, "WORD_ID");
        public final static org.greenrobot.greendao.Property Repetition = new org.greenrobot.greendao.Property(3, long.class, "repetition", false, "REPETITION");
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(4, long.class, "status", false, "STATUS");
        public final static org.greenrobot.greendao.Property IsDeleted = new org.greenrobot.greendao.Property(5, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public LogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so that insertion assigns the row id that later becomes the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Columns 2 to 5 take tsStart, tsEnd, wordCount and errorCount in that order, and the
        // refill readEntity reads them back through the matching setters.
        stmt.bindLong(2, entity.getTsStart());
        stmt.bindLong(3, entity.getTsEnd());
        stmt.bindLong(4, entity.getWordCount());
        stmt.bindLong(5, entity.getErrorCount());
        // isSuccess is stored in the sixth column as 1 or 0.
        stmt.bindLong(6, entity.isSuccess() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, LogEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTsStart());
        stmt.bindLong(3, entity.getTsEnd());
        stmt.bindLong(4, entity.getWordCount());
        stmt.bindLong(5, entity.getErrorCount());
        stmt.bindLong(6, entity.isSuccess() ? 1L: 0L);
    }

    @Override
    public Long getKey(LogEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogEntry entity) {
        return entity.getId() != null;
    }

    @Override    
    public LogEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the constructor's parameter order must match offsets 0
        // to 5.
        LogEntry entity = new LogEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timestamp
            cursor.getLong(offset + 2), // wordId
            cursor.getLong(offset + 3), // repetition
            cursor.getLong(offset + 4), // status
            cursor.getShort(offset + 5) != 0 // isDeleted
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(LogEntry entity, long rowId) {
        // Writing the row id back lets later updates and deletes of the same object find its row,
        // e.g. an entry inserted as row 42 now has key 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public void readEntity(Cursor cursor, LogEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTsStart(cursor.getLong(offset + 1));
        entity.setTsEnd(cursor.getLong(offset + 2));
        entity.setWordCount(cursor.getLong(offset + 3));
        entity.setErrorCount(cursor.getLong(offset + 4));
        entity.setSuccess(cursor.getShort(offset + 5) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, so a key is known without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

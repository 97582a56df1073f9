/*
 * Maps Reminder entities to the WORD_CATEGORY table, whose columns are a nullable Long ID, a long
 * WORD_ID and a String CATEGORY_ID. A Reminder's timestamp goes to WORD_ID and its message to
 * CATEGORY_ID, both when binding and when reading back. An inserted entity takes its generated row
 * id as its key.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WordCategoryDao extends AbstractDao<Reminder, Long> {

    public static final String TABLENAME = "WORD_CATEGORY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property WordId = new Property(1, long.class, "wordId", false, "WORD_ID");
        public static final Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
    }

    public WordCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    @Override
    protected final void bindValues(SQLiteStatement stmt, Reminder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        // message is bound without a null check, and Android's SQLiteStatement.bindString rejects
        // null with IllegalArgumentException, so every Reminder written needs a non-null message.
        stmt.bindString(3, entity.getMessage());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Reminder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindString(3, entity.getMessage());
    }

    @Override
    public Long getKey(Reminder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Reminder entity) {
        // A Reminder with a null id counts as not yet stored; a null entity throws here, whereas
        // getKey returns null.
        return entity.getId() != null;
    }

    @Override
    public Reminder readEntity(Cursor cursor, int offset) {
        // WORD_ID and CATEGORY_ID are read without isNull checks, unlike ID.
        Reminder entity = new Reminder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // wordId
            cursor.getString(offset + 2) // categoryId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place, reading the columns in the same order as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, Reminder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setMessage(cursor.getString(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Reminder entity, long rowId) {
        // Writes the generated row id back, so the caller's instance has its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

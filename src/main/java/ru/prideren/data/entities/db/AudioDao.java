/*
 * greenDAO mapping between Audio entities and the AUDIO table, which stores an audio clip as a
 * blob keyed by a string id. Properties fixes the column order ID, IS_CUSTOM, CONTENT; bindValues
 * writes statement slots 1 to 3 and readEntity reads cursor offsets +0 to +2 in that same order,
 * so all three must change together. The key is a string supplied by the caller, so inserts never
 * derive it from the SQLite row id.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO".
*/
public class AudioDao extends AbstractDao<Audio, String> {

    public static final String TABLENAME = "AUDIO";

    /**
     * Properties of entity Audio.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal readEntity relies on; true marks this property
         * as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IsCustom = new Property(1, boolean.class, "isCustom", false, "IS_CUSTOM");
        public final static Property Content = new Property(2, byte[].class, "content", false, "CONTENT");
    }


    public AudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Audio entity) {
        // Clearing matters because a null id or content is skipped rather than bound, so a reused
        // statement would otherwise keep the previous entity's values; after clearing, skipped
        // slots are written as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // SQLite has no boolean type, so isCustom is stored as 1 or 0.
        stmt.bindLong(2, entity.isCustom() ? 1L: 0L);
 
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(3, content);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for a plain Android SQLiteStatement;
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Audio entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.isCustom() ? 1L: 0L);
 
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(3, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Audio readEntity(Cursor cursor, int offset) {
        // Any nonzero IS_CUSTOM reads back as true, and a NULL CONTENT becomes a null array rather
        // than an empty one.
        Audio entity = new Audio( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isCustom
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Audio entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustom(cursor.getShort(offset + 1) != 0);
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Audio entity, long rowId) {
        // The string id exists before insert, so the SQLite rowId is ignored and the entity's own
        // id is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Audio entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Audio entity) {
        // An entity without an id has no key, so it is not treated as already stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Lets greenDAO store Attachment objects in the PICTURE table: two text columns, an optional blob
 * holding the picture bytes, and a flag. The numeric key comes from the SQLite row id. It is left
 * unbound on first insert and copied back onto the object by updateKeyAfterInsert.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PICTURE".
*/
public class PictureDao extends org.greenrobot.greendao.AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "PICTURE";

    /**
     * Properties of entity Attachment with their column names.
    */
    public static class Properties {
        /**
         * Ordinals are cursor offsets, and bind indexes run one higher; Content at offset 3 is the
         * blob.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Source = new org.greenrobot.greendao.Property(1, String.class, "source", false, "SOURCE");
        public final static org.greenrobot.greendao.Property SourceId = new org.greenrobot.greendao.Property(2, String.class, "sourceId", false, "SOURCE_ID");
        public final static org.greenrobot.greendao.Property Content = new org.greenrobot.greendao.Property(3, byte[].class, "content", false, "CONTENT");
        public final static org.greenrobot.greendao.Property IsCustom = new org.greenrobot.greendao.Property(4, boolean.class, "isCustom", false, "IS_CUSTOM");
    }


    public PictureDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attachment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name and path are bound with no null check, so both must be set before an insert or
        // update; SQLiteStatement.bindString does not accept null.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getPath());
 
        // Only the picture bytes are optional; a null array leaves column 4 as SQL NULL after
        // clearBindings.
        byte[] content = entity.getData();
        if (content != null) {
            stmt.bindBlob(4, content);
        }
        // isSynced is stored in the IS_CUSTOM column as 1 or 0.
        stmt.bindLong(5, entity.isSynced() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Attachment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getPath());
 
        byte[] content = entity.getData();
        if (content != null) {
            stmt.bindBlob(4, content);
        }
        stmt.bindLong(5, entity.isSynced() ? 1L: 0L);
    }

    @Override
    public Long getKey(Attachment entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attachment entity) {
        return entity.getId() != null;
    }

    @Override    
    public Attachment readEntity(Cursor cursor, int offset) {
        // Arguments follow column order (name, path, optional bytes and flag), matching the
        // setters used by the refill readEntity.
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // source
            cursor.getString(offset + 2), // sourceId
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // content
            cursor.getShort(offset + 4) != 0 // isCustom
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // Storing the row id on the object lets later updates and deletes of it find the row, e.g.
        // an attachment inserted as row 7 now reports key 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setPath(cursor.getString(offset + 2));
        // A NULL blob is kept as a null array rather than an empty one.
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setSynced(cursor.getShort(offset + 4) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, so the key is known without loading the blob.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

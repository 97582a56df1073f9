/*
 * Lets greenDAO store DictionaryInfo objects as rows of the CATEGORY table and load them back.
 * bindValues writes one object into an insert or update statement. The two readEntity methods
 * build or refill an object from a cursor row, starting at a column offset, and readKey or getKey
 * yield the text id. The Properties ordinals fix the column order that all of these share, so
 * adding or moving a column means changing every method together. The key is a string the entity
 * already holds, so inserts generate nothing.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends org.greenrobot.greendao.AbstractDao<DictionaryInfo, String> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity DictionaryInfo with their column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity and is one less than the bind
         * index, e.g. NameRus is offset 2 and bind index 3.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property NameEng = new org.greenrobot.greendao.Property(1, String.class, "nameEng", false, "NAME_ENG");
        public final static org.greenrobot.greendao.Property NameRus = new org.greenrobot.greendao.Property(2, String.class, "nameRus", false, "NAME_RUS");
        public final static org.greenrobot.greendao.Property IsCustom = new org.greenrobot.greendao.Property(3, boolean.class, "isCustom", false, "IS_CUSTOM");
        public final static org.greenrobot.greendao.Property IsSelected = new org.greenrobot.greendao.Property(4, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static org.greenrobot.greendao.Property Progress = new org.greenrobot.greendao.Property(5, float.class, "progress", false, "PROGRESS");
        public final static org.greenrobot.greendao.Property CustomIcon = new org.greenrobot.greendao.Property(6, String.class, "customIcon", false, "CUSTOM_ICON");
    }


    public CategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DictionaryInfo entity) {
        // Statements may be reused between rows, so clearing first makes every skipped null string
        // go in as SQL NULL rather than an earlier row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // getTitle feeds NAME_ENG and getSubtitle feeds NAME_RUS; readEntity fills setTitle and
        // setSubtitle from the same columns.
        String nameEng = entity.getTitle();
        if (nameEng != null) {
            stmt.bindString(2, nameEng);
        }
 
        String nameRus = entity.getSubtitle();
        if (nameRus != null) {
            stmt.bindString(3, nameRus);
        }
        // Booleans go in as 1 or 0 and come back true for any non-zero value.
        stmt.bindLong(4, entity.isCustom() ? 1L: 0L);
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
        // The float progress widens to double here and is narrowed again by getFloat on read.
        stmt.bindDouble(6, entity.getProgress());
 
        String customIcon = entity.getCustomIcon();
        if (customIcon != null) {
            stmt.bindString(7, customIcon);
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DictionaryInfo entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's own statement wrapper; both must
        // bind the same columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String nameEng = entity.getTitle();
        if (nameEng != null) {
            stmt.bindString(2, nameEng);
        }
 
        String nameRus = entity.getSubtitle();
        if (nameRus != null) {
            stmt.bindString(3, nameRus);
        }
        stmt.bindLong(4, entity.isCustom() ? 1L: 0L);
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
        stmt.bindDouble(6, entity.getProgress());
 
        String customIcon = entity.getCustomIcon();
        if (customIcon != null) {
            stmt.bindString(7, customIcon);
        }
    }

    @Override
    public String getKey(DictionaryInfo entity) {
        // A null entity yields a null key instead of an exception, unlike hasKey, which
        // dereferences it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DictionaryInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    public DictionaryInfo readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads a plain row; a larger offset reads the same seven columns
        // placed after others in a wider row.
        DictionaryInfo entity = new DictionaryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nameEng
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameRus
            cursor.getShort(offset + 3) != 0, // isCustom
            cursor.getShort(offset + 4) != 0, // isSelected
            cursor.getFloat(offset + 5), // progress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // customIcon
        );
        return entity;
    }
    
    @Override
    protected final String updateKeyAfterInsert(DictionaryInfo entity, long rowId) {
        // The SQLite row id is not used, because the key is the string id already bound into
        // column 1.
        return entity.getId();
    }
    
    @Override
    public void readEntity(Cursor cursor, DictionaryInfo entity, int offset) {
        // Refills an existing object, id included, with the same mapping the constructor path
        // uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustom(cursor.getShort(offset + 3) != 0);
        entity.setSelected(cursor.getShort(offset + 4) != 0);
        entity.setProgress(cursor.getFloat(offset + 5));
        entity.setCustomIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps Setting entities to the SETTINGS table, keyed by the String NAME column and holding a
 * String VALUE column. Both bindValues overloads write the same two parameters, and readEntity
 * builds a new Setting or refreshes one from a cursor. The key is the name, never the insert's row
 * id.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SettingsDao extends AbstractDao<Setting, String> {

    public static final String TABLENAME = "SETTINGS";

    public static class Properties {
        /**
         * Ordinals 0 and 1 are both the 1-based bind index minus one and the offset added in
         * readEntity and readKey, so a new column must keep all three in step.
         */
        public static final Property Name = new Property(0, String.class, "name", true, "NAME");
        public static final Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public SettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    @Override
    protected final void bindValues(SQLiteStatement stmt, Setting entity) {
        // Statements are reused, so clearing first keeps a null field from inheriting the previous
        // entity's value; a skipped bind then leaves the parameter NULL.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    /**
     * Same binding for greenDAO's Database abstraction; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Setting entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String getKey(Setting entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Setting entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getName() != null;
    }

    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        Setting entity = new Setting(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * The row id from the insert is ignored: the name the caller set is the key.
     */
    @Override
    protected final String updateKeyAfterInsert(Setting entity, long rowId) {
        return entity.getName();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

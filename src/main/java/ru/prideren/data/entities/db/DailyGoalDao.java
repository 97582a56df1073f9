/*
 * Lets greenDAO store DailyGoal objects in the DAILY_GOAL table, one row per date string, which
 * serves as the key. The goal and done counts are nullable Longs held in GOAL and ADJUSTED_GOAL.
 * Every read and write keeps a missing count as SQL NULL rather than turning it into zero.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DAILY_GOAL".
*/
public class DailyGoalDao extends org.greenrobot.greendao.AbstractDao<DailyGoal, String> {

    public static final String TABLENAME = "DAILY_GOAL";

    /**
     * Properties of entity DailyGoal with their column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the key and the cursor offset of the date; bind indexes run one
         * higher.
         */
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(0, String.class, "date", true, "DATE");
        public final static org.greenrobot.greendao.Property Goal = new org.greenrobot.greendao.Property(1, Long.class, "goal", false, "GOAL");
        public final static org.greenrobot.greendao.Property AdjustedGoal = new org.greenrobot.greendao.Property(2, Long.class, "adjustedGoal", false, "ADJUSTED_GOAL");
    }


    public DailyGoalDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyGoal entity) {
        // Clearing first leaves any null value here unbound, so it is stored as SQL NULL.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
 
        Long goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(2, goal);
        }
 
        // getDone feeds the ADJUSTED_GOAL column, and readEntity writes that column back through
        // setDone.
        Long adjustedGoal = entity.getDone();
        if (adjustedGoal != null) {
            stmt.bindLong(3, adjustedGoal);
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DailyGoal entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
 
        Long goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(2, goal);
        }
 
        Long adjustedGoal = entity.getDone();
        if (adjustedGoal != null) {
            stmt.bindLong(3, adjustedGoal);
        }
    }

    @Override
    public String getKey(DailyGoal entity) {
        if (entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyGoal entity) {
        return entity.getDate() != null;
    }

    @Override    
    public DailyGoal readEntity(Cursor cursor, int offset) {
        // Each count is NULL-checked first because getLong returns a primitive and cannot report a
        // missing value; this keeps no goal apart from a goal of zero.
        DailyGoal entity = new DailyGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // goal
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // adjustedGoal
        );
        return entity;
    }
    
    @Override
    protected final String updateKeyAfterInsert(DailyGoal entity, long rowId) {
        // No row id is involved: the date bound into column 1 is the key, both before and after
        // insert.
        return entity.getDate();
    }
    
    @Override
    public void readEntity(Cursor cursor, DailyGoal entity, int offset) {
        // The date is the key the row was loaded by, so only goal and done are read.
        entity.setGoal(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDone(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the date column, so the key is known without building the object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
}

/*
 * greenDAO mapping between WordAudio entities and the WORD_AUDIO table, which links a word id to a
 * string audio id with an ordering value. The key is a Long: an entity saved with a null id gets
 * the SQLite row id written back after insert. The column order ID, WORD_ID, AUDIO_ID, ORD is
 * shared by Properties, the 1-based bind slots and the 0-based cursor offsets, so they must change
 * together.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORD_AUDIO".
*/
public class WordAudioDao extends AbstractDao<WordAudio, Long> {

    public static final String TABLENAME = "WORD_AUDIO";

    /**
     * Properties of entity WordAudio.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WordId = new Property(1, long.class, "wordId", false, "WORD_ID");
        public final static Property AudioId = new Property(2, String.class, "audioId", false, "AUDIO_ID");
        /**
         * The Java property is order but the column is ORD, since ORDER is a reserved SQL keyword.
         */
        public final static Property Order = new Property(3, long.class, "order", false, "ORD");
    }


    public WordAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordAudio entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound and so written as NULL; the row id SQLite reports is then
            // copied back by updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWordId());
        // Unlike the id, audioId has no null check, so it must be set before the entity is saved.
        stmt.bindString(3, entity.getAudioId());
        stmt.bindLong(4, entity.getOrder());
    }

    /**
     * Mirror of the overload above for a plain Android SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WordAudio entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWordId());
        stmt.bindString(3, entity.getAudioId());
        stmt.bindLong(4, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WordAudio readEntity(Cursor cursor, int offset) {
        WordAudio entity = new WordAudio( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // wordId
            cursor.getString(offset + 2), // audioId
            cursor.getLong(offset + 3) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WordAudio entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordId(cursor.getLong(offset + 1));
        entity.setAudioId(cursor.getString(offset + 2));
        entity.setOrder(cursor.getLong(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WordAudio entity, long rowId) {
        // Writing the row id into the entity makes hasKey true afterwards, so a later save updates
        // this row instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WordAudio entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WordAudio entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

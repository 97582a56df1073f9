/*
 * Maps Word entities to the WORD table's fifteen columns, keyed by a Long ID that the insert's row
 * id fills in. Both bindValues overloads write the same fifteen parameters, leaving nullable
 * fields NULL when they are null. One readEntity builds a Word through its thirteen-argument
 * constructor and then sets the two external-source fields. The other refreshes through setters
 * only, so setWord also drops the cached article-free form. Properties, bind indexes and cursor
 * offsets share one column order.
 */
package ru.prideren.data.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "WORD";

    public static class Properties {
        /**
         * Each ordinal is the bind index minus one and the offset added to the cursor base; Java
         * and column names differ for examplesRawEng and examplesRawRus (EXAMPLES_ENG,
         * EXAMPLES_RUS) and for partsOfSpeech (POS), so raw queries need these column names.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Word = new Property(1, String.class, "word", false, "WORD");
        public static final Property Transcription = new Property(2, String.class, "transcription", false, "TRANSCRIPTION");
        public static final Property PictureId = new Property(3, Long.class, "pictureId", false, "PICTURE_ID");
        public static final Property Eng = new Property(4, String.class, "eng", false, "ENG");
        public static final Property Rus = new Property(5, String.class, "rus", false, "RUS");
        public static final Property ExamplesRawEng = new Property(6, String.class, "examplesRawEng", false, "EXAMPLES_ENG");
        public static final Property ExamplesRawRus = new Property(7, String.class, "examplesRawRus", false, "EXAMPLES_RUS");
        public static final Property PartsOfSpeech = new Property(8, Integer.class, "partsOfSpeech", false, "POS");
        /**
         * status and countRepeated are primitive ints, bound on every write and read with getInt
         * without an isNull check.
         */
        public static final Property Status = new Property(9, int.class, "status", false, "STATUS");
        public static final Property TsLastDisplayed = new Property(10, Long.class, "tsLastDisplayed", false, "TS_LAST_DISPLAYED");
        public static final Property OffsetToNextDisplay = new Property(11, Long.class, "offsetToNextDisplay", false, "OFFSET_TO_NEXT_DISPLAY");
        public static final Property CountRepeated = new Property(12, int.class, "countRepeated", false, "COUNT_REPEATED");
        public static final Property ExtSource = new Property(13, String.class, "extSource", false, "EXT_SOURCE");
        public static final Property ExtSourceId = new Property(14, String.class, "extSourceId", false, "EXT_SOURCE_ID");
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        // Statements are reused, so clearing first makes each skipped nullable field bind as NULL
        // instead of the previous Word's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL; after the insert, updateKeyAfterInsert stores the
            // resulting row id.
            stmt.bindLong(1, id);
        }
        // word and transcription are bound with no null check, and Android's bindString throws
        // IllegalArgumentException on null, so both must be non-null before an insert or update.
        stmt.bindString(2, entity.getWord());
        stmt.bindString(3, entity.getTranscription());
 
        Long pictureId = entity.getPictureId();
        if (pictureId != null) {
            stmt.bindLong(4, pictureId);
        }
 
        String eng = entity.getEng();
        if (eng != null) {
            stmt.bindString(5, eng);
        }
 
        String rus = entity.getRus();
        if (rus != null) {
            stmt.bindString(6, rus);
        }
 
        String examplesRawEng = entity.getExamplesRawEng();
        if (examplesRawEng != null) {
            stmt.bindString(7, examplesRawEng);
        }
 
        String examplesRawRus = entity.getExamplesRawRus();
        if (examplesRawRus != null) {
            stmt.bindString(8, examplesRawRus);
        }
 
        Integer partsOfSpeech = entity.getPartsOfSpeech();
        if (partsOfSpeech != null) {
            // The Integer is widened to long for binding and read back with getInt.
            stmt.bindLong(9, partsOfSpeech);
        }
        stmt.bindLong(10, entity.getStatus());
 
        Long tsLastDisplayed = entity.getTsLastDisplayed();
        if (tsLastDisplayed != null) {
            stmt.bindLong(11, tsLastDisplayed);
        }
 
        Long offsetToNextDisplay = entity.getOffsetToNextDisplay();
        if (offsetToNextDisplay != null) {
            stmt.bindLong(12, offsetToNextDisplay);
        }
        // countRepeated is always bound, so parameter 13 is never NULL.
        stmt.bindLong(13, entity.getCountRepeated());
 
        String extSource = entity.getExtSource();
        if (extSource != null) {
            stmt.bindString(14, extSource);
        }
 
        String extSourceId = entity.getExtSourceId();
        if (extSourceId != null) {
            stmt.bindString(15, extSourceId);
        }
    }

    /**
     * Mirror of the SQLiteStatement overload for greenDAO's Database abstraction; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getWord());
        stmt.bindString(3, entity.getTranscription());
 
        Long pictureId = entity.getPictureId();
        if (pictureId != null) {
            stmt.bindLong(4, pictureId);
        }
 
        String eng = entity.getEng();
        if (eng != null) {
            stmt.bindString(5, eng);
        }
 
        String rus = entity.getRus();
        if (rus != null) {
            stmt.bindString(6, rus);
        }
 
        String examplesRawEng = entity.getExamplesRawEng();
        if (examplesRawEng != null) {
            stmt.bindString(7, examplesRawEng);
        }
 
        String examplesRawRus = entity.getExamplesRawRus();
        if (examplesRawRus != null) {
            stmt.bindString(8, examplesRawRus);
        }
 
        Integer partsOfSpeech = entity.getPartsOfSpeech();
        if (partsOfSpeech != null) {
            stmt.bindLong(9, partsOfSpeech);
        }
        stmt.bindLong(10, entity.getStatus());
 
        Long tsLastDisplayed = entity.getTsLastDisplayed();
        if (tsLastDisplayed != null) {
            stmt.bindLong(11, tsLastDisplayed);
        }
 
        Long offsetToNextDisplay = entity.getOffsetToNextDisplay();
        if (offsetToNextDisplay != null) {
            stmt.bindLong(12, offsetToNextDisplay);
        }
        stmt.bindLong(13, entity.getCountRepeated());
 
        String extSource = entity.getExtSource();
        if (extSource != null) {
            stmt.bindString(14, extSource);
        }
 
        String extSourceId = entity.getExtSourceId();
        if (extSourceId != null) {
            stmt.bindString(15, extSourceId);
        }
    }

    @Override
    public Long getKey(Word entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A Word with a null id is treated as not yet stored; a null entity throws here, whereas
     * getKey returns null.
     */
    @Override
    public boolean hasKey(Word entity) {
        return entity.getId() != null;
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 15, e.g. after
        // another fifteen-column entity in a joined row, id is read at 15 and extSourceId at 29.
        Word entity = new Word(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // word
            cursor.getString(offset + 2), // transcription
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // pictureId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eng
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // examplesRawEng
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // examplesRawRus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // partsOfSpeech
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // tsLastDisplayed
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // offsetToNextDisplay
            cursor.getInt(offset + 12) // countRepeated
        );
        // The constructor has no parameters for the external-source pair, so they are set after
        // it.
        entity.setExtSource(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtSourceId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // setWord, unlike the constructor, also clears wordWithoutArticles, so a refreshed
        // instance recomputes it on the next call.
        entity.setWord(cursor.getString(offset + 1));
        entity.setTranscription(cursor.getString(offset + 2));
        entity.setPictureId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEng(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExamplesRawEng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamplesRawRus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPartsOfSpeech(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Calls the int overload of setStatus, storing the raw value without WordStatus
        // conversion.
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setTsLastDisplayed(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOffsetToNextDisplay(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCountRepeated(cursor.getInt(offset + 12));
        entity.setExtSource(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtSourceId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // The row id becomes the Word's id in place and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returning true tells the base DAO that an inserted Word can take its key through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Lets external apps list, add and remove words tagged with their own source name, which is the
 * first path segment. A query on a single segment runs raw SQL over WORD rows with that EXT_SOURCE
 * and returns columns under external names. Insert builds a Word from the values, saves it to the
 * given category through the repository, and can attach a picture URL. Delete on source/id removes
 * that word. Successful writes notify observers of the word URI, and failures are logged with 0 or
 * null returned.
 */
package ru.prideren.englishwords.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;

import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.WordPictureRepository;
import ru.prideren.data.repository.WordRepository;

import ru.prideren.englishwords.helpers.AppLogger;

import ru.prideren.englishwords.di.AppComponentImpl;
import ru.prideren.englishwords.di.AppModule;

/**
 * The external words content provider.
 * Can be used to modify the app DB from
 * external apps.
 */
public class ExtWordsContentProvider extends ContentProvider {
    private static final UriMatcher URI_MATCHER;
    private static final int WORDS_CODE = 1;
    private static final int SINGLE_WORD_CODE = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // One segment, the source, maps to WORDS_CODE; two segments, the source and the external
        // id, map to SINGLE_WORD_CODE.
        URI_MATCHER.addURI("ru.prideren.finnishwords.ext_words", "*", WORDS_CODE);
        URI_MATCHER.addURI("ru.prideren.finnishwords.ext_words", "*/*", SINGLE_WORD_CODE);
    }

    WordRepository wordRepository;
    WordPictureRepository pictureRepository;
    DatabaseProvider dbProvider;

    AppSettings extSettings;
    AppLogger extErrorLogger;

    @Override
    public boolean onCreate() {
        AppComponentImpl.builder()
                .appModule(new AppModule(getContext()))
                .create()
                .inject(this);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case WORDS_CODE:
                // The capacity is only an initial size; the list grows as the fixed columns and
                // one column per Language are added.
                List<String> columns = new ArrayList<>(Language.values().length + 3);
                columns.add("W.EXT_SOURCE_ID AS id");
                columns.add("W.WORD AS word");
                columns.add("W.TRANSCRIPTION AS transcription");
                columns.add("W.STATUS AS status");
                columns.add("W.POS AS part_of_speech");
                columns.add("W.COUNT_REPEATED AS count_reviewed");
                // Derived in SQL, so a word with COUNT_REPEATED 2 reports 4 remaining reviews.
                columns.add("6 - W.COUNT_REPEATED AS count_remaining_reviews");
                for (Language lang : Language.values()) {
                    // One column for each Language, aliased to its code.
                    columns.add("W." + lang.getLabel() + " AS " + lang.getCode());
                }
                String wordsQuery = "SELECT " + TextUtils.join(", ", columns) + " FROM WORD W WHERE EXT_SOURCE = ?";
                // The source is bound as a query argument rather than joined into the SQL. The
                // returned cursor belongs to the caller, who must close it.
                return dbProvider.getWordDao().getDatabase().rawQuery(wordsQuery, new String[]{uri.getPathSegments().get(0)});
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        try {
            switch (URI_MATCHER.match(uri)) {
                case WORDS_CODE:
                    // A word given as a missing or non-String value gives null, and nothing is
                    // saved.
                    if (!(values.get("word") instanceof String)) {
                        return null;
                    }
                    Word word = new Word();
                    word.setWord(values.getAsString("word"));
                    word.setExtSource(uri.getPathSegments().get(0));
                    // getAsString returns null when "id" is absent, so the word may be stored
                    // without an external id.
                    word.setExtSourceId(values.getAsString("id"));
                    if (values.get("part_of_speech") instanceof Integer) {
                        word.setPartsOfSpeech(values.getAsInteger("part_of_speech"));
                    }
                    if (values.get("transcription") instanceof String) {
                        word.setTranscription(values.getAsString("transcription"));
                    } else {
                        // A missing transcription is stored as an empty string.
                        word.setTranscription("");
                    }
                    for (Language language : Language.values()) {
                        String columnName = language.getCode();
                        if (values.get(columnName) instanceof String) {
                            // Translations are read from keys named by language code and applied
                            // only when the value is a String.
                            language.setTranslation(word, values.getAsString(columnName));
                        }
                    }
                    String categoryId = values.getAsString("category_id");
                    // Waits on the calling thread for the save; the returned Word is what the
                    // picture is attached to.
                    Word result = wordRepository.saveWord(word, categoryId, true).blockingGet();
                    if (values.get("picture_url") instanceof String) {
                        String url = values.getAsString("picture_url");
                        // An empty URL adds no picture.
                        if (!url.isEmpty()) {
                            pictureRepository.savePicture(result, "url", url, null).blockingAwait();
                        }
                    }
                    Uri resultUri = buildWordUri(word.getExtSource(), word.getExtSourceId());
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    return resultUri;
            }
        } catch (Exception e) {
            // Any failure during the save is logged, and null is returned.
            extErrorLogger.recordError(e);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only a source/id URI deletes anything; other paths return 0.
        int result = 0;
        switch (URI_MATCHER.match(uri)) {
            case SINGLE_WORD_CODE:
                List<String> segments = uri.getPathSegments();
                boolean deleted = wordRepository.deleteWordByExtSource(segments.get(0), segments.get(1)).blockingGet();
                result = deleted ? 1 : 0;
                break;
        }
        // Observers are notified only when a row was actually removed.
        if (result > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not applied; 0 rows are reported.
        return 0;
    }

    private Uri buildWordUri(String extSource, String id) {
        return Uri.parse("content://" + getContext().getPackageName() + ".ext_words/" + extSource + "/" + id);
    }
}

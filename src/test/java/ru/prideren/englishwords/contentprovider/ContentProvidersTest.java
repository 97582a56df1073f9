/*
 * Queries and writes the app's info, categories and external-words providers through the
 * application's ContentResolver, and checks the answers against settings and repositories fetched
 * via AppGraph. Robolectric gives each test a fresh application, so the native language is unset
 * until a test sets it. Queries expected to yield no cursor call the resolver directly and assert
 * null; the rest go through the column helper.
 */
package ru.prideren.englishwords.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;
import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.englishwords.di.AppGraph;

/** The three providers other apps use, asked through a ContentResolver as another app would. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    private final ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

    /**
     * Collects the named column's string from every row in cursor order and closes the cursor; it
     * expects the query to return a cursor, and a missing column makes getColumnIndexOrThrow
     * throw.
     */
    private List<String> column(String uri, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
            }
        }
        return values;
    }

    @Test
    public void appInfoTellsVersionLanguagesAndTheUnpaidStatus() {
        assertEquals(List.of("1.0"), column("content://ru.prideren.finnishwords.info/app_version", "version"));
        assertEquals(List.of("ENG", "RUS"), column("content://ru.prideren.finnishwords.info/native_languages", "iso6393_code"));
        assertEquals(List.of("free"), column("content://ru.prideren.finnishwords.info/premium_status", "premium_status"));
        // No native language yet: no cursor; then the one chosen.
        assertNull(resolver.query(Uri.parse("content://ru.prideren.finnishwords.info/native_languages/current"), null, null, null, null));
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.RUSSIAN);
        assertEquals(List.of("RUS"), column("content://ru.prideren.finnishwords.info/native_languages/current", "iso6393_code"));
    }

    @Test
    public void categoriesAnswersFromTheDatabaseAndInsertCreatesACustomCategoryOnce() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        // Name columns carry the language code, here name_ENG for English; an unknown id yields a
        // null cursor instead of an empty one.
        assertEquals(List.of("Animals"), column("content://ru.prideren.finnishwords.categories/animals", "name_ENG"));
        assertNull(resolver.query(Uri.parse("content://ru.prideren.finnishwords.categories/nothing"), null, null, null, null));

        ContentValues values = new ContentValues();
        values.put("id", "ext_travel");
        values.put("name_ENG", "Travel");
        // An icon name the app doesn't know is stored as the custom icon, as the assertions below
        // show.
        values.put("icon_name", "no such icon");
        // The returned Uri is the categories Uri with the given id appended; the saved category is
        // the only custom one and starts unselected.
        Uri uri = resolver.insert(Uri.parse("content://ru.prideren.finnishwords.categories"), values);
        assertEquals("content://ru.prideren.finnishwords.categories/ext_travel", uri.toString());
        DictionaryInfo saved = AppGraph.get(CategoryRepository.class).getCustomCategories(null).blockingGet().get(0);
        assertEquals("ext_travel", saved.getId());
        assertEquals("Travel", saved.getTitle());
        assertEquals("custom", saved.getCustomIcon());
        assertFalse(saved.isSelected());

        // The same name under another id is the category already there.
        values.put("id", "ext_travel_2");
        // Matching is by name: a second insert of Travel under a new id returns the first
        // category's Uri and adds nothing, so one custom category remains.
        assertEquals(uri, resolver.insert(Uri.parse("content://ru.prideren.finnishwords.categories"), values));
        assertEquals(1, AppGraph.get(CategoryRepository.class).getCustomCategories(null).blockingGet().size());
    }

    @Test
    public void extWordsInsertsQueriesAndDeletesTheWordsOfASource() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        ContentValues values = new ContentValues();
        values.put("id", "42");
        values.put("word", "karhu");
        values.put("ENG", "bear");
        values.put("category_id", "animals");
        values.put("picture_url", "https://pictures.example/bear.png");
        // The path segment after ext_words names the source, here dict; the returned Uri appends
        // the word's given id, 42.
        Uri uri = resolver.insert(Uri.parse("content://ru.prideren.finnishwords.ext_words/dict"), values);
        assertEquals("content://ru.prideren.finnishwords.ext_words/dict/42", uri.toString());

        assertEquals(List.of("karhu"), column("content://ru.prideren.finnishwords.ext_words/dict", "word"));
        assertEquals(List.of("bear"), column("content://ru.prideren.finnishwords.ext_words/dict", "ENG"));
        // A word just inserted is expected to report 6 remaining reviews.
        assertEquals(List.of("6"), column("content://ru.prideren.finnishwords.ext_words/dict", "count_remaining_reviews"));
        assertTrue(column("content://ru.prideren.finnishwords.ext_words/other", "word").isEmpty());
        DatabaseProvider database = AppGraph.get(DatabaseProvider.class);
        // The DAO's raw query takes a WHERE suffix with bound arguments; the stored word carries
        // its source in EXT_SOURCE, has a picture id set, and is linked to animals by exactly one
        // word-category row.
        Word word = database.getWordDao().queryRaw(" WHERE EXT_SOURCE = ?", "dict").get(0);
        assertNotNull(word.getPictureId());
        assertEquals(1, database.getWordCategoryDao().queryRaw(" WHERE WORD_ID = ? AND CATEGORY_ID = 'animals'",
                String.valueOf(word.getId())).size());

        // Deleting by the word's Uri removes one row from the provider and from the word table; a
        // second delete finds nothing and returns 0.
        assertEquals(1, resolver.delete(uri, null, null));
        assertTrue(column("content://ru.prideren.finnishwords.ext_words/dict", "word").isEmpty());
        assertTrue(database.getWordDao().queryRaw(" WHERE ID = ?", String.valueOf(word.getId())).isEmpty());
        assertEquals(0, resolver.delete(uri, null, null));

        // A word for a category that doesn't exist is not written at all.
        values.put("category_id", "nothing");
        // An unknown category makes insert return a null Uri.
        assertNull(resolver.insert(Uri.parse("content://ru.prideren.finnishwords.ext_words/dict"), values));
        assertTrue(column("content://ru.prideren.finnishwords.ext_words/dict", "word").isEmpty());
    }
}

/*
 * Lets other apps read one category by id and add categories or fill in missing names. A query on
 * a single id builds a one-row cursor with the id and one name column per Language, while a query
 * on the root path gives null. Insert takes the id from the values on the root path or from the
 * path segment. It loads or creates the category and sets only names that are empty. A new
 * category is saved through the repository with its flags and icon; an existing one is updated
 * through the DAO. Observers are then notified and the category URI is returned.
 */
package ru.prideren.englishwords.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.FinnishCategoryIcons;
import app.vocabulary.Language;

import ru.prideren.data.Exceptions.CategoryExistsException;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.repository.CategoryRepository;

import ru.prideren.englishwords.helpers.AppLogger;

import ru.prideren.englishwords.di.AppComponentImpl;
import ru.prideren.englishwords.di.AppModule;

/**
 * The content provider to read a single category and to add or update categories.
 */
public class CategoriesContentProvider extends ContentProvider {
    private static final UriMatcher URI_MATCHER;
    private static final int CATEGORIES_CODE = 1;
    private static final int SINGLE_CATEGORY_CODE = 2;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // The root path maps to CATEGORIES_CODE, and a path of one segment maps to
        // SINGLE_CATEGORY_CODE.
        URI_MATCHER.addURI("ru.prideren.finnishwords.categories", "/", CATEGORIES_CODE);
        URI_MATCHER.addURI("ru.prideren.finnishwords.categories", "/*", SINGLE_CATEGORY_CODE);
    }

    DatabaseProvider dbProvider;
    CategoryRepository categoryRepository;
    AppLogger errorLogger;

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
            case CATEGORIES_CODE:
                // Not implemented
                return null;
            case SINGLE_CATEGORY_CODE:
                // That single segment is the category id; an unknown id gives null.
                String id = uri.getPathSegments().get(0);
                DictionaryInfo category = dbProvider.getCategoryDao().load(id);
                if (category == null) {
                    return null;
                }
                // Columns are "id" followed by "name_<iso code>" for each Language in enum
                // order. Row values are added in the same order.
                List<String> columns = new ArrayList<>(Language.values().length + 1);
                columns.add("id");
                for (Language lang : Language.values()) {
                    columns.add("name_" + lang.getCode());
                }
                MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
                List<String> rowValues = new ArrayList<>(Language.values().length + 1);
                rowValues.add(category.getId());
                for (Language lang : Language.values()) {
                    // Each value is picked for the language at the same position as its column, so
                    // the header and the row stay aligned.
                    rowValues.add(lang.pickTranslation(category));
                }
                cursor.addRow(rowValues.toArray(new String[0]));
                return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Without values nothing can be written, so null is returned.
        if (values == null) {
            return null;
        }
        String id = null;
        switch (URI_MATCHER.match(uri)) {
            case CATEGORIES_CODE:
                // An id that is missing or not a String leaves id null, and the insert stops
                // below.
                if (values.get("id") instanceof String) {
                    id = values.getAsString("id");
                }

                break;
            case SINGLE_CATEGORY_CODE:
                id = uri.getPathSegments().get(0);
                break;
        }
        // An empty or null id, including one from an unmatched URI, returns null without touching
        // the database.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            boolean existing;
            DictionaryInfo category = dbProvider.getCategoryDao().load(id);
            existing = category != null;
            if (!existing) {
                category = new DictionaryInfo();
                category.setId(id);
            }
            for (Language lang : Language.values()) {
                String columnName = "name_" + lang.getCode();
                if (values.get(columnName) instanceof String) {
                    // Only blank names are filled, so an existing translation is kept even when
                    // the values carry a different one for that language.
                    if (TextUtils.isEmpty(lang.pickTranslation(category))) {
                        lang.setTranslationInEntity(category, values.getAsString(columnName));
                    }
                }
            }
            if (!existing) {
                // Selected only when "is_selected" is a Boolean true; if it is missing or another
                // type, the category is not selected.
                category.setSelected(values.get("is_selected") instanceof Boolean
                        && values.getAsBoolean("is_selected"));
                category.setCustom(true);
                if (values.get("icon_name") instanceof String) {
                    String iconName = values.getAsString("icon_name");
                    // A name whose icon lookup gives 0, or a missing or non-String name, falls
                    // back to "custom".
                    if (FinnishCategoryIcons.getInstance().getIcon(iconName) != 0) {
                        category.setCustomIcon(iconName);
                    } else {
                        category.setCustomIcon("custom");
                    }
                } else {
                    category.setCustomIcon("custom");
                }
                category.setProgress(0);
                // Waits for the repository save on the calling thread; the saved entity's id is
                // used for the URI.
                category = categoryRepository.saveCategory(category).blockingGet();
            } else {
                dbProvider.getCategoryDao().update(category);
            }
            // Observers of the category URI are notified only after the write succeeds.
            Uri result = buildCategoryUri(category.getId());
            getContext().getContentResolver().notifyChange(result, null);
            return result;
        } catch (CategoryExistsException e) {
            // Already exists
            return buildCategoryUri(e.getCategory().getId());
        } catch (Exception e) {
            // Any other failure is logged and the insert returns null.
            errorLogger.recordError(e);
        }
        return null;
    }

    private Uri buildCategoryUri(String id) {
        return Uri.parse("content://" + getContext().getPackageName() + ".categories/" + id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

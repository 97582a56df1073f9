/*
 * Reads and changes rows of the CATEGORY table through the DAOs of the injected DatabaseProvider.
 * Each operation is wrapped in a lazy RxJava Single or Completable, so the database work runs only
 * on subscription and on the scheduler the caller chooses. Most queries keep only categories that
 * have a name in the native language, which is read from AppSettings on each call. Create, rename
 * and save first check custom categories for a duplicate name and throw CategoryExistsException if
 * one is found. Listing methods sort with compareCategories, and resetCategory passes link removal
 * and progress recalculation to WordCategoryHelper.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import app.settings.AppSettings;
import app.vocabulary.core.util.IdGenerator;
import app.vocabulary.core.util.IdListFormatter;

import org.greenrobot.greendao.internal.SqlUtils;

import ru.prideren.data.Exceptions.CategoryExistsException;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Word;

public class CategoryRepository {

    /**
     * Built in the constructor from the same provider and settings, so unlinking and progress
     * recalculation work on the same database and native language as this repository.
     */
    private final WordCategoryHelper wordCategoryHelper;
    private final DatabaseProvider daoSession;
    private final AppSettings languageProvider;

    public CategoryRepository(DatabaseProvider daoSession, AppSettings languageProvider) {
        this.daoSession = daoSession;
        this.languageProvider = languageProvider;
        this.wordCategoryHelper = new WordCategoryHelper(daoSession, languageProvider);
    }

    /**
     * Sort order: rows with an id come before rows without one. Among rows with ids, custom rows
     * come before built-in ones. Then ids listed in DictionaryInfo.getTopLevels() come first, in
     * that list's order. The rest are ordered case-insensitively by their name in the given
     * language.
     */
    private int compareCategories(DictionaryInfo o1, DictionaryInfo o2, Language language) {
        if (o1.getId() != null && o2.getId() == null) {
            return -1;
        }

        if (o1.getId() == null && o2.getId() != null) {
            return 1;
        }

        // Two rows without ids are equal here, so their names are never compared and a stable sort
        // keeps their original order.
        if (o1.getId() == null && o2.getId() == null) {
            return 0;
        }
        if (o1.isCustom() && !o2.isCustom()) {
            return -1;
        }
        if (!o1.isCustom() && o2.isCustom()) {
            return 1;
        }

        // indexOf gives -1 for an id not in the top-level list. A listed id beats an unlisted one,
        // and between two listed ids the smaller index wins; for example, indexes 2 and 0 put o2
        // first.
        int order1 = DictionaryInfo.getTopLevels().indexOf(o1.getId());
        int order2 = DictionaryInfo.getTopLevels().indexOf(o2.getId());
        if (order1 != -1 && (order2 == -1 || order1 < order2)) {
            return -1;
        }
        if (order2 != -1 && (order1 == -1 || order2 < order1)) {
            return 1;
        }

        // Reached when both rows have the same custom flag and neither is listed, or both have the
        // same index. Names are lowercased with the default locale before the plain string
        // comparison.
        return language.pickTranslation(o1).toLowerCase().compareTo(language.pickTranslation(o2).toLowerCase());
    }

    /**
     * Loads the category by primary key, sets its selected flag, writes it back and emits that
     * same entity instance.
     */
    public Single<DictionaryInfo> setCategorySelected(final String categoryId, final boolean selected) {
        return Single.fromCallable(() -> {
            DictionaryInfo entity = daoSession.getCategoryDao().load(categoryId);
            entity.setSelected(selected);
            daoSession.getCategoryDao().update(entity);
            return entity;
        });
    }

    public Completable selectCategories(List<String> selectedCategories) {
        return Completable.fromAction(() -> {
            // A single UPDATE rewrites the flag of every category: 1 when its id is in the list
            // and 0 otherwise, so categories left out of the list are deselected. For ids a and b
            // the clause reads ID IN('a','b').
            daoSession.getCategoryDao().getDatabase().execSQL("UPDATE CATEGORY SET IS_SELECTED = CASE WHEN ID IN(" +
                    "'" + TextUtils.join("','", selectedCategories) + "'" + ") THEN 1 ELSE 0 END");
            // The raw SQL bypasses the DAO's identity scope, so cached entities would keep their
            // old selected flag; detachAll drops them so later loads read the new values.
            daoSession.getCategoryDao().detachAll();
        });
    }

    public Single<DictionaryInfo> createCategory(String title, String filename) {

        return Single.fromCallable(() -> {
            Language language = languageProvider.getNativeLanguage();
            // The duplicate check looks only at custom categories whose name column for the native
            // language equals the title exactly, bound as a parameter. A built-in category with
            // the same name does not block creation.
            if (WordCategoryHelper.countRowsWithArgs(daoSession.getCategoryDao().getDatabase(), "SELECT COUNT(ID) FROM CATEGORY " +
                    "WHERE IS_CUSTOM = 1 AND " + language.getNameKey() + " = ? LIMIT 1", title) > 0) {
                throw new CategoryExistsException();
            }

            DictionaryInfo entity = new DictionaryInfo();
            language.setTranslationInEntity(entity, title);
            // The progress starts at 0 and is only recomputed by
            // WordCategoryHelper.recalculateProgress.
            entity.setCustom(true);
            entity.setProgress(0);
            entity.setCustomIcon(filename);
            // The id is generated from the title joined with the current time in whole seconds,
            // not from a database sequence.
            entity.setId(IdGenerator.generate(title + System.currentTimeMillis() / 1000));
            daoSession.getCategoryDao().insert(entity);
            return entity;

        });
    }

    /**
     * Removes the category rather than clearing its progress: its words are unlinked and the
     * category row is deleted, and the detached entity is emitted.
     */
    public Single<DictionaryInfo> resetCategory(String categoryId) {
        return Single.fromCallable(() -> {
            DictionaryInfo entity = daoSession.getCategoryDao().load(categoryId);

            // validOnly is false, so words without a native label are also unlinked.
            List<Word> categoryWords = wordCategoryHelper.getWordsInCategory(categoryId, false);

            // The helper also deletes words left with no category, along with their log rows, and
            // recalculates progress by loading each affected category by id. The category row
            // therefore has to still exist here, which is why the delete comes after this call.
            wordCategoryHelper.unlinkWordsFromCategories(categoryWords, Collections.singletonList(entity),
                        languageProvider.getNativeLanguage());

            daoSession.getCategoryDao().delete(entity);
            return entity;
        });
    }

    public Completable renameCategory(String categoryId, String newName, String filename) {
        return Completable.fromAction(() -> {
            Language language = languageProvider.getNativeLanguage();
            // Same check as in createCategory, but this category's own id is excluded, so saving
            // it again under its current name is allowed.
            if (WordCategoryHelper.countRowsWithArgs(daoSession.getCategoryDao().getDatabase(), "SELECT COUNT(ID) FROM CATEGORY " +
                    "WHERE IS_CUSTOM = 1 AND ID != ?"
                    + " AND " + language.getNameKey() + " = ? LIMIT 1", categoryId, newName) > 0) {
                throw new CategoryExistsException();
            }

            DictionaryInfo entity = daoSession.getCategoryDao().load(categoryId);
            // Writes newName as the native-language name, and the icon is replaced by filename.
            language.setTranslationInEntity(entity, newName);
            entity.setCustomIcon(filename);
            daoSession.getCategoryDao().update(entity);
        });
    }

    public Single<List<DictionaryInfo>> getCategories(final Language language) {
        return Single.fromCallable(() -> {
                            // The clause keeps only categories that have a name in the given
                            // language, which can differ from the native one used elsewhere.
                            StringBuilder stringBuilder = new StringBuilder(" WHERE ");
                            stringBuilder.append(language.getNameKey()).append(" IS NOT NULL");
                            return daoSession.getCategoryDao().queryRaw(stringBuilder.toString());
                        }
                ).map(result -> {
                    // Ordering is done in memory after the query because compareCategories
                    // combines the id, the custom flag, the top-level list and translated names.
                    Collections.sort(result, (o1, o2) -> compareCategories(o1, o2, language));
                    return result;
                });

    }

    /**
     * Get categories with words as Pair&lt;DictionaryInfo, Integer&gt;
     * @param statuses : words with which statuses to get
     * @return list
     */
    public Single<List<Pair<DictionaryInfo, Integer>>> getCategoriesWithCounts(final List<WordStatus> statuses) {
        return Single.fromCallable(() -> {
            Language language = languageProvider.getNativeLanguage();
            StringBuilder sb = new StringBuilder("SELECT DISTINCT ");
            // Category columns come first under alias C, so readEntity at offset 0 can rebuild the
            // entity from the joined row. The extra count column is read by its name COUNT.
            SqlUtils.appendColumns(sb, "C", daoSession.getCategoryDao().getAllColumns());
            // Statuses are inlined as their string forms joined by commas. Only words with a
            // native label and categories with a native name are counted, and HAVING drops
            // categories that have no such word.
            sb.append(", COUNT(WC.WORD_ID) AS COUNT")
                    .append(" FROM WORD_CATEGORY WC")
                    .append(" INNER JOIN WORD W ON W.ID = WC.WORD_ID")
                    .append(" INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID")
                    .append(" WHERE W.STATUS IN (").append(TextUtils.join(",", statuses)).append(")")
                    .append(" AND C.").append(language.getNameKey()).append(" IS NOT NULL ")
                    .append(" AND W.").append(language.getLabel()).append(" IS NOT NULL")
                    .append(" GROUP BY WC.CATEGORY_ID")
                    .append(" HAVING COUNT > 0");
            Cursor cursor = daoSession.getCategoryDao().getDatabase().rawQuery(sb.toString(), null);
            List<Pair<DictionaryInfo, Integer>> result = new ArrayList<>();
            while(cursor.moveToNext()) {
                DictionaryInfo category = daoSession.getCategoryDao().readEntity(cursor, 0);
                int words = cursor.getInt(cursor.getColumnIndex("COUNT"));
                result.add(new Pair<>(category, words));
            }
            cursor.close();

            // Same ordering rules as getCategories, applied to the category in each pair.
            Collections.sort(result, (o1, o2) -> compareCategories(o1.first, o2.first, language));
            return result;
        });
    }
    /**
     * Inserts a category built by the caller (CategoriesContentProvider). Like createCategory, a
     * custom category of the same native-language name is not added twice: the exception then
     * carries that category.
     */
    public Single<DictionaryInfo> saveCategory(DictionaryInfo category) {
        return Single.fromCallable(() -> {
            Language language = languageProvider.getNativeLanguage();
            String name = language.pickTranslation(category);
            // A category with no native-language name skips the lookup and is always inserted.
            List<DictionaryInfo> existing = name == null ? Collections.emptyList() : daoSession.getCategoryDao()
                    .queryRaw(" WHERE IS_CUSTOM = 1 AND " + language.getNameKey() + " = ? LIMIT 1", name);
            if (!existing.isEmpty()) {
                throw new CategoryExistsException(existing.get(0));
            }
            daoSession.getCategoryDao().insert(category);
            return category;
        });
    }

    public Single<DictionaryInfo> getCategory(String categoryId) {
        return Single.fromCallable(() -> daoSession.getCategoryDao().load(categoryId));
    }

    public Single<List<DictionaryInfo>> getCustomCategories(String excludeCategoryId) {
        return Single.fromCallable(() -> {
                    StringBuilder sb = new StringBuilder(" WHERE ");
                    sb.append("IS_CUSTOM").append(" = 1 AND ")
                            .append(languageProvider.getNativeLanguage().getNameKey()).append(" IS NOT NULL");
                    // A null id means nothing is excluded; otherwise the id is placed in double
                    // quotes inside the clause.
                    if (excludeCategoryId != null) {
                        sb.append(" AND ID != \"").append(excludeCategoryId).append("\"");
                    }
                    return daoSession.getCategoryDao().queryRaw(sb.toString());
                }
        );
    }

    public Single<List<DictionaryInfo>> getCustomCategoriesExcluding(List<DictionaryInfo> excludeCategoryIds) {
        return Single.fromCallable(() -> {
                    StringBuilder sb = new StringBuilder(" WHERE ");
                    sb.append("IS_CUSTOM").append(" = 1 AND ")
                            .append(languageProvider.getNativeLanguage().getNameKey())
                            .append(" IS NOT NULL AND ID NOT IN (").append(IdListFormatter.joinCategoryIds(excludeCategoryIds)).append(")");
                    return daoSession.getCategoryDao().queryRaw(sb.toString());
                }
        );
    }

    /**
     * Gets the languages that have a name in at least one category
     * @return list of languages
     */
    public Single<List<Language>> getLanguagesInUse() {
        return Single.fromCallable(() -> {
                    List<Language> result = new ArrayList<>();
                    // Every category is tested against every Language value. A null or empty name
                    // does not count, and contains keeps each language once, in order of first
                    // appearance.
                    for (DictionaryInfo category: daoSession.getCategoryDao().loadAll()) {
                        for (Language language : Language.values()) {
                            if (!TextUtils.isEmpty(language.pickTranslation(category)) && !result.contains(language)) {
                                result.add(language);
                            }
                        }
                    }
                    return result;
                }
        );
    }


    public Single<List<DictionaryInfo>> getSelectedCategories() {
        return Single.fromCallable(() -> {
                    Language language = languageProvider.getNativeLanguage();
                    // A selected category that has no native name is left out, the same rule that
                    // hasSelectedCategories in the helper applies.
                    return daoSession.getCategoryDao().queryRaw(" WHERE IS_SELECTED = 1 AND " +
                            language.getNameKey() + " IS NOT NULL");
                }
        );
    }


}

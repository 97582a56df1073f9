/*
 * Package-private helper for the word-to-category links shared by the repositories: row counts
 * over raw SQL, lookups of the words in a category and the categories of words, and removal of
 * links. Unlinking cascades: the links are deleted, and words left with no category are deleted
 * along with their log rows. Each affected category's progress is then recalculated from its
 * counts of learned and other words. Native-language columns are read from AppSettings on each
 * call.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import app.vocabulary.WordStatus;
import app.settings.AppSettings;
import app.vocabulary.core.util.IdListFormatter;

import org.greenrobot.greendao.database.Database;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.LogEntry;
import ru.prideren.data.entities.db.Reminder;
import ru.prideren.data.entities.db.Word;

class WordCategoryHelper {

    private final DatabaseProvider daoSession;

    private final AppSettings languageProvider;

    WordCategoryHelper(DatabaseProvider daoSession, AppSettings languageProvider) {
        this.daoSession = daoSession;
        this.languageProvider = languageProvider;
    }

    /**
     * Passes null selection arguments, so it suits queries without ? placeholders.
     */
    static int countRows(Database database, String query) {
        return countRowsWithArgs(database, query, null);
    }

    /**
     * Returns the integer in the first column of the first row, or 0 when the query yields no row,
     * and closes the cursor before returning.
     */
    static int countRowsWithArgs(Database database, String query, String... args) {
        Cursor cursor = database.rawQuery(query, args);
        int rows = 0;
        if (cursor.moveToNext()) {
            rows = cursor.getInt(0);
        }
        cursor.close();
        return rows;
    }

    private int countCategoryWords(String categoryId, boolean learnedCriteria, Language language) {
        // Words whose label in the language is null or empty are left out of both counts.
        // learnedCriteria chooses between the three learned-like statuses and every other status,
        // so together the two counts cover all labelled words in the category.
        String query = "SELECT COUNT(T.id) FROM WORD T INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = T.id " +
                "WHERE WC.CATEGORY_ID = '" + categoryId + "' AND " +
                "T." + language.getLabel() + " IS NOT NULL " +
                "AND T." + language.getLabel() + " != '' " +
                "AND T.STATUS " +
                (learnedCriteria ? "IN (" : "NOT IN (") +
                TextUtils.join(",", Arrays.asList(WordStatus.LEARNED,
                WordStatus.COMPLETELY_LEARNED, WordStatus.ALREADY_KNOWN)) + ")";

        return countRows(daoSession.getLogDao().getDatabase(), query);
    }

    private void recalculateCategories(List<Reminder> affectedCategories, Language language) {
        // Each link's getMessage value is used as a category id. Duplicates are dropped so each
        // category is recalculated once, in first-seen order.
        List<String> ids = new ArrayList<>(1);

        for (Reminder link : affectedCategories) {
            if (!ids.contains(link.getMessage()))
                ids.add(link.getMessage());
        }

        for (String id : ids) {
            DictionaryInfo category = daoSession.getCategoryDao().load(id);
            recalculateProgress(category, language);
        }
    }

    /**
     * A null word gives an empty list; otherwise the work is passed on as a one-element list.
     */
    List<DictionaryInfo> getCategoriesForWord(Word word, boolean validOnly, boolean onlyEnabled) {
        if (word == null)
            return Collections.emptyList();

        List<Word> words = new ArrayList<>(1);
        words.add(word);

        return getCategoriesForWords(words, validOnly, onlyEnabled);
    }

    List<Word> getWordsInCategory(String categoryId, boolean validOnly) {
        // T is the alias of the word table in the DAO's raw query. validOnly drops words that have
        // no native label.
        String where = " INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = T.id WHERE WC.CATEGORY_ID = '" + categoryId + "'";
        if (validOnly) {
            where += " AND T." + languageProvider.getNativeLanguage().getLabel() + " IS NOT NULL";
        }

        return daoSession.getWordDao().queryRaw(where);
    }

    List<DictionaryInfo> getCategoriesForWords(List<Word> words, boolean validOnly, boolean onlyEnabled) {
        if (words == null || words.isEmpty())
            return Collections.emptyList();

        // The subquery collects the ids of categories linked to any of the words. The optional
        // filters then apply to T, the category table.
        String where = " WHERE id IN ( " + "SELECT DISTINCT C.id FROM CATEGORY C " +
                "INNER JOIN WORD_CATEGORY WC ON WC.CATEGORY_ID = C.id " +
                "INNER JOIN WORD W ON W.id = WC.WORD_ID " +
                "WHERE 1 AND W.id IN (" +
                IdListFormatter.joinWordIds(words) + "))";

        if (validOnly) {
            where += " AND T." + languageProvider.getNativeLanguage().getNameKey() + " IS NOT NULL";
        }

        if (onlyEnabled) {
            where += " AND T.IS_SELECTED > 0";
        }

        return daoSession.getCategoryDao().queryRaw(where);
    }

    /**
     * LIMIT 1 applies to the single COUNT row, so the count still covers all matches; only whether
     * it is above zero is used.
     */
    boolean hasSelectedCategories() {
        Language language = languageProvider.getNativeLanguage();
        return countRows(daoSession.getCategoryDao().getDatabase(), "SELECT COUNT(*) FROM CATEGORY WHERE IS_SELECTED > 0 " +
                "AND " + language.getNameKey() + " IS NOT NULL LIMIT 1") > 0;
    }

    boolean hasUnselectedCategories() {
        Language language = languageProvider.getNativeLanguage();

        return countRows(daoSession.getCategoryDao().getDatabase(), "SELECT COUNT(*) FROM CATEGORY WHERE IS_SELECTED = 0 " +
                "AND " + language.getNameKey() + " IS NOT NULL LIMIT 1") > 0;
    }

    /**
     * Sets the success flag on each given log entry and saves them all in one transaction.
     */
    void markLinksDeleted(List<LogEntry> logEntries) {
        for (LogEntry entry : logEntries) {
            entry.setSuccess(true);
        }
        daoSession.getLogDao().updateInTx(logEntries);
    }

    void unlinkWordsFromCategories(Collection<Word> wordIds, Collection<DictionaryInfo> categoryIds,
                                          Language language) {
        String wordIdsString = IdListFormatter.joinWordIds(wordIds);
        String categoryIdsString = IdListFormatter.joinCategoryIds(categoryIds);

        String whereLinks = " WHERE WORD_ID IN (" + wordIdsString + ") AND CATEGORY_ID IN (" + categoryIdsString + ")";
        // The links are read before they are deleted so that their category ids are still known
        // for the recalculation at the end.
        List<Reminder> affectedCategories = daoSession.getWordCategoryDao().queryRaw(whereLinks);

        daoSession.getWordCategoryDao().deleteInTx(affectedCategories);

        // The LEFT JOIN with COUNT gives 0 for those given words that now have no link left. Words
        // still linked to other categories have a count above zero and are kept.
        String getWordsWithoutCategories = " INNER JOIN (" +
                "SELECT W.ID, COUNT(WC.ID) AS CNT FROM WORD W " +
                "LEFT JOIN WORD_CATEGORY WC ON WC.WORD_ID = W.ID " +
                "WHERE W.ID IN (" + wordIdsString + ") " +
                "GROUP BY W.ID" +
                ") STAT ON T.ID = STAT.ID " +
                "WHERE CNT = 0";

        List<Word> wordsWithoutCategories = daoSession.getWordDao().queryRaw(getWordsWithoutCategories);
        if (!wordsWithoutCategories.isEmpty()) {
            String ids = IdListFormatter.joinWordIds(wordsWithoutCategories);

            // Log rows are fetched by word id before the words are deleted, then both are removed
            // in separate transactions.
            List<LogEntry> logEntries = daoSession.getLogDao()
                    .queryRaw(" WHERE WORD_ID IN (" + ids + ")");

            daoSession.getWordDao().deleteInTx(wordsWithoutCategories);
            daoSession.getLogDao().deleteInTx(logEntries);
        }

        // Runs last so the progress counts reflect the removed links and words.
        recalculateCategories(affectedCategories, language);

    }

    /**
     * The progress is learned / (learned + other). For example, 3 learned and 1 other gives 0.75.
     * Only learned words gives 1, and no words gives 0.
     */
    void recalculateProgress(DictionaryInfo category, Language language) {
        int learnedCount = countCategoryWords(category.getId(), true, language);
        int otherCount = countCategoryWords(category.getId(), false, language);
        float weight;
        // This branch gives the same 1 that the division would. Below, a sum of 0 yields 0 instead
        // of a division by zero.
        if (learnedCount > 0 && otherCount == 0)
            weight = 1;
        else {
            int sum = otherCount + learnedCount;
            weight = sum > 0 ? ((float) learnedCount / sum) : 0;
        }

        category.setProgress(weight);
        // The passed entity is changed in place and also persisted.
        daoSession.getCategoryDao().update(category);
    }


}

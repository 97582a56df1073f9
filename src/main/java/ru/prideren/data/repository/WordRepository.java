/*
 * Reads and writes the vocabulary database for the study screens: it picks the next word to show,
 * builds multiple-choice answer options, moves words through study statuses, searches, and copies
 * or links words to categories. It also computes review statistics. Most public methods wrap their
 * work in an RxJava Completable, Single or Maybe, so the queries run only when the caller
 * subscribes, on whatever scheduler the caller chooses. Queries go through the DAOs of the shared
 * DatabaseProvider, often as raw SQL built by string concatenation or by WordQueryBuilder, and
 * many writes are followed by WordCategoryHelper.recalculateProgress for the categories they
 * touch. One ReentrantLock makes picking the next card in getNextWordCard and recording progress
 * in updateWordProgress run one at a time, and the native language from AppSettings chooses the
 * translation and category-name columns the queries use.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Pair;

import com.google.common.collect.Lists;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import app.review.ReviewSession;
import app.review.WordStats;
import app.settings.AppSettings;
import app.settings.model.ReviewScope;
import app.vocabulary.core.util.IdListFormatter;
import app.vocabulary.core.util.Optional;
import app.vocabulary.core.util.Triple;
import app.vocabulary.DatabaseProvider;
import app.vocabulary.Language;
import app.vocabulary.LearningProgress;
import app.vocabulary.SearchResult;
import app.vocabulary.WordFixtures;
import app.vocabulary.WordStatus;

import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.data.entities.db.Example;
import ru.prideren.data.entities.db.LogEntry;
import ru.prideren.data.entities.db.PartOfSpeech;
import ru.prideren.data.entities.db.Reminder;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.DebugConfig;

/**
 * Instances keep no cached query results; each method reads the database when its Rx source runs,
 * so a change made through one method is seen by the next call of another.
 */
public class WordRepository {
    /**
     * Supplies the word, category, word-category and log DAOs and, through getDatabase(), the raw
     * database handle used for cursor and count queries.
     */
    private final DatabaseProvider daoSession;
    /**
     * Read on each call rather than cached, so a change of native language or review scope applies
     * to the next query.
     */
    private final AppSettings preferences;
    /**
     * Built from the same provider and settings, so its category lookups, unlinking and progress
     * recalculation work on the same database and language as this class.
     */
    private final WordCategoryHelper wordHelper;
    /**
     * Shared by the random category and offset draws in pickNextWord and by the distractor draws
     * in getWordCards.
     */
    private final Random random = new Random();
    /**
     * Formats log start times as calendar days in the default time zone; it is used only inside
     * updateWordProgress while lock is held.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Held while getNextWordCard chooses a word and while updateWordProgress writes a word and its
     * log, so a card is never chosen in the middle of a progress update made through this
     * instance.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public WordRepository(DatabaseProvider daoSession, AppSettings preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        wordHelper = new WordCategoryHelper(daoSession, preferences);

    }

    /**
     * The word id goes into the SQL as a plain number and only the category id is escaped; the
     * count is of WORD_CATEGORY rows linking the pair, so true means at least one link exists.
     */
    private boolean isWordInCategory(String categoryId, Long wordId) {
        return WordCategoryHelper.countRows(daoSession.getWordDao().getDatabase(),"SELECT COUNT(ID) FROM WORD_CATEGORY WHERE WORD_ID = " + wordId + " AND CATEGORY_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(categoryId)) + " LIMIT 1") > 0;
    }

    /**
     * Creates one Reminder per word with the category id as message and the word id as timestamp,
     * then writes them all through the word-category DAO with insertInTx in one transaction. The
     * words must already have ids, so callers insert them first.
     */
    private void linkWordsToCategory(List<Word> words, String categoryId) {
        List<Reminder> relations = new ArrayList<>(words.size());
        for (Word word : words) {
            Reminder Reminder = new Reminder();
            Reminder.setMessage(categoryId);
            Reminder.setTimestamp(word.getId());
            relations.add(Reminder);
        }
        daoSession.getWordCategoryDao().insertInTx(relations);

    }

    // Picks the next word to show: a new word from a random selected category, a word in progress or a word due for review.
    private Word pickNextWord(Long excludeId, LearningProgress progress, boolean includePool, boolean includeNew, boolean includeDue, boolean includeScheduledEarly) throws Exception {
        // Unix seconds; both the builder calls and the raw SQL comparisons below use this value.
        final long now = System.currentTimeMillis() / 1000;
        final String nowString = Long.toString(now);
        final Language language = preferences.getNativeLanguage();
        // True or null, never false: with null the learned-word condition in the last-resort query
        // below carries no IS_SELECTED test.
        final Boolean reviewSelectedOnly = preferences.getReviewWordsFromCategories() == ReviewScope.SELECTED ? true : null;
        // Draws one NEW word from a single category chosen at random among those that are
        // selected, have a name in the native language, have progress below 1.0 and have at least
        // one linked word.
        Callable<Word> poolLookup = () -> {
            List<DictionaryInfo> categories = daoSession.getCategoryDao().queryRaw(" WHERE ID IN (SELECT DISTINCT CATEGORY_ID FROM WORD_CATEGORY WHERE CATEGORY_ID IN (SELECT ID FROM CATEGORY WHERE IS_SELECTED = 1 AND " + language.getNameKey() + " IS NOT NULL AND PROGRESS < 1.0))");
            if (categories.isEmpty())
                return null;

            DictionaryInfo selectedLabel = categories.get(random.nextInt(categories.size()));
            Database dataBase = daoSession.getLogDao().getDatabase();
            WordQueryBuilder countBuilder = new WordQueryBuilder("T", language);
            countBuilder.select("SELECT T.ID FROM WORD T");
            countBuilder.inCategory(selectedLabel.getId());
            countBuilder.status(WordStatus.NEW);
            countBuilder.excludeWord(excludeId);
            countBuilder.availableAt(now);
            countBuilder.limit(600);
            // Counts what the built query returns by wrapping it in SELECT COUNT(*);
            // random.nextInt(totalCount) then gives an offset from 0 to totalCount - 1, and the
            // totalCount > 0 test keeps nextInt from receiving zero, which would throw.
            int totalCount = WordCategoryHelper.countRows(dataBase,"SELECT COUNT(*) AS COUNT FROM (" + countBuilder.build() + ")");

            if (totalCount > 0) {
                AbstractDao wordDataAccessObject = daoSession.getWordDao();
                WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
                selectBuilder.inCategory(selectedLabel.getId());
                selectBuilder.status(WordStatus.NEW);
                selectBuilder.excludeWord(excludeId);
                selectBuilder.availableAt(now);
                selectBuilder.limit(1);
                selectBuilder.offset(random.nextInt(totalCount));
                // One row at the random offset: with a count of 40 and a draw of 17, the first 17
                // matching rows are skipped and the eighteenth comes back.
                List<Word> result = wordDataAccessObject.queryRaw(selectBuilder.build());
                if (!result.isEmpty())
                    return result.get(0);
            }

            // Repeats the count and the draw without availableAt(now), widening the choice within
            // the same category when the first pass found nothing.
            dataBase = daoSession.getLogDao().getDatabase();
            countBuilder = new WordQueryBuilder("T", language);
            countBuilder.select("SELECT T.ID FROM WORD T");
            countBuilder.inCategory(selectedLabel.getId());
            countBuilder.status(WordStatus.NEW);
            countBuilder.excludeWord(excludeId);
            countBuilder.limit(600);
            totalCount = WordCategoryHelper.countRows(dataBase,"SELECT COUNT(*) AS COUNT FROM (" + countBuilder.build() + ")");
            if (totalCount > 0) {
                AbstractDao wordDataAccessObject = daoSession.getWordDao();
                WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
                selectBuilder.inCategory(selectedLabel.getId());
                selectBuilder.status(WordStatus.NEW);
                selectBuilder.excludeWord(excludeId);
                selectBuilder.limit(1);
                selectBuilder.offset(random.nextInt(totalCount));

                List<Word> result = wordDataAccessObject.queryRaw(selectBuilder.build());
                if (!result.isEmpty())
                    return result.get(0);
            }

            // Null lets the caller fall through to its next source of words.
            return null;
        };

        // Picks a word built with status NEW_IN_PROGRESS, categorySelected(true) and dueAt(now),
        // at random among the five with the most seconds since TS_LAST_DISPLAYED.
        Callable<Word> inProgressLookup = () -> {
            AbstractDao wordDataAccessObject = daoSession.getWordDao();
            WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.inCategory(null);
            selectBuilder.categorySelected(true);
            selectBuilder.excludeWord(excludeId);
            selectBuilder.status(WordStatus.NEW_IN_PROGRESS);
            selectBuilder.dueAt(now);
            selectBuilder.orderBy(nowString + "- TS_LAST_DISPLAYED DESC ");
            selectBuilder.limit(5);
            List<Word> result = wordDataAccessObject.queryRaw(selectBuilder.build());

            return result.size() > 0 ? result.get(random.nextInt(result.size())) : null;
        };

        // Computed once and used both in the daily-limit check and to skip the in-progress lookups
        // when it is zero.
        int inProgressCount = StatisticsQueries.countInProgressInCategories(daoSession.getWordDao().getDatabase());

        // New and in-progress words are eligible only when includeNew is set, learning is not
        // disabled, and either progress reports not available or includeScheduledEarly overrides
        // that.
        boolean canUsePool = includeNew && !progress.isLearningDisabled() && (!progress.isAvailable() || includeScheduledEarly);
        // Fresh pool words also need includePool and room under the daily limit, counting
        // in-progress words as taken: with a limit of 10 and 6 completed, 3 in progress gives 9 <
        // 10 and allows a pool word, while 4 in progress gives 10 and blocks it unless
        // includeScheduledEarly is set.
        boolean canAssignFromPool = includePool && canUsePool && (progress.getDailyLimit() == null || progress.getCompleted() + inProgressCount < progress.getDailyLimit() || includeScheduledEarly);
        // With a daily limit, a pool word is tried first on draws 0 to 3 of nextInt(11), four
        // chances in eleven; otherwise the pool is tried only after the due and in-progress
        // lookups.
        if (canAssignFromPool && progress.getDailyLimit() != null && random.nextInt(11) <= 3) {
            Word poolWord = poolLookup.call();
            if (poolWord != null)
                return poolWord;
        }

        // Draws 0 to 5 of eleven, six chances in eleven, put in-progress words ahead of due
        // reviews.
        if (canUsePool && inProgressCount > 0 && random.nextInt(11) <= 5) {
            Word inProgressWord = inProgressLookup.call();
            if (inProgressWord != null)
                return inProgressWord;
        }

        // Due LEARNED words, earliest due time first and then fewest repetitions, with a random
        // pick among the first five so the same word does not always win.
        if (includeDue) {
            AbstractDao wordDataAccessObject = daoSession.getWordDao();
            WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.inCategory(null);
            selectBuilder.categorySelected(reviewSelectedOnly);
            selectBuilder.excludeWord(excludeId);
            selectBuilder.status(WordStatus.LEARNED);
            selectBuilder.dueAt(now);
            selectBuilder.orderBy("TS_LAST_DISPLAYED + OFFSET_TO_NEXT_DISPLAY ASC, COUNT_REPEATED ASC");
            selectBuilder.limit(5);
            List<Word> result = wordDataAccessObject.queryRaw(selectBuilder.build());

            if (result.size() > 0)
                return result.get(random.nextInt(result.size()));
        }

        // Reached when the dice or the due lookup gave nothing; the same lookups now run without
        // dice, in-progress words before pool words.
        if (canUsePool && inProgressCount > 0) {
            Word inProgressWord = inProgressLookup.call();
            if (inProgressWord != null)
                return inProgressWord;
        }

        if (canAssignFromPool) {
            Word poolWord = poolLookup.call();
            if (poolWord != null)
                return poolWord;
        }

        // Last resort: in-progress words in selected categories when canUsePool holds, and learned
        // words when includeDue holds, that fall due within 30 seconds.
        List<String> conditions = new ArrayList<>(2);

        if (canUsePool)
            conditions.add("(T.STATUS = " + WordStatus.NEW_IN_PROGRESS + " AND C.IS_SELECTED > 0)");

        // With reviewSelectedOnly null the learned branch has no selection test, so learned words
        // from unselected categories qualify too.
        if (includeDue)
            conditions.add("(T.STATUS = " + WordStatus.LEARNED + (reviewSelectedOnly == null ? ")" : " AND C.IS_SELECTED > 0)"));

        // Neither flag set means there is nothing that may be offered.
        if (conditions.isEmpty())
            return null;

        AbstractDao wordDataAccessObject = daoSession.getWordDao();
        WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
        selectBuilder.inCategory(null);
        selectBuilder.excludeWord(excludeId);
        selectBuilder.where("(" + TextUtils.join(" OR ", conditions) + ")");
        // Thirty seconds of slack: with TS_LAST_DISPLAYED 1000, OFFSET_TO_NEXT_DISPLAY 60 and now
        // 1035, 35 + 30 = 65 >= 60, so the word qualifies.
        selectBuilder.where(nowString + "- TS_LAST_DISPLAYED + 30 >= OFFSET_TO_NEXT_DISPLAY");
        selectBuilder.orderBy(nowString + "- TS_LAST_DISPLAYED DESC ");
        selectBuilder.limit(5);
        List<Word> result = wordDataAccessObject.queryRaw(selectBuilder.build());
        if (result.size() > 0)
            return result.get(random.nextInt(result.size()));

        // The same query without excludeWord and limited to one row, so the excluded word itself
        // can be returned when it is the only candidate.
        wordDataAccessObject = daoSession.getWordDao();
        selectBuilder = new WordQueryBuilder("T", language);
        selectBuilder.inCategory(null);
        selectBuilder.where("(" + TextUtils.join(" OR ", conditions) + ")");
        selectBuilder.where(nowString + "- TS_LAST_DISPLAYED + 30 >= OFFSET_TO_NEXT_DISPLAY");
        selectBuilder.orderBy(nowString + "- TS_LAST_DISPLAYED DESC ");
        selectBuilder.limit(1);
        result = wordDataAccessObject.queryRaw(selectBuilder.build());

        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Builds four shuffled choices, the word and three distractors, or an empty list when an input
     * is missing or fewer than three distractors exist.
     */
    private List<Word> buildAnswerOptions(Word word, List<DictionaryInfo> wordCategories) {
        if (word == null || wordCategories == null || wordCategories.isEmpty())
            return Collections.emptyList();

        Language language = preferences.getNativeLanguage();
        // Only selected categories with a native-language name count as preferred sources of
        // distractors.
        List<DictionaryInfo> categoriesWithTranslation = new ArrayList<>();
        for (DictionaryInfo category : wordCategories)
            if (category.isSelected() && !TextUtils.isEmpty(language.pickTranslation(category)))
                categoriesWithTranslation.add(category);

        // A null parts-of-speech mask becomes 0, so the shared-part ordering term below is 0 for
        // every candidate.
        int partsOfSpeech = word.getPartsOfSpeech() == null ? 0 : word.getPartsOfSpeech();
        // Candidates are other words with a translation and a different lowercase spelling. They
        // are ranked by membership in the preferred categories, then by a shared part-of-speech
        // bit (a mask of 3 against a candidate's 2 gives 2, counted as true), then words whose
        // status is neither NEW nor ALREADY_KNOWN first, then closeness in length, then random
        // order. The three best ids feed the outer IN.
        List<Word> answerOptions = daoSession.getWordDao().queryRaw(" WHERE ID IN (" +
                "SELECT DISTINCT TMP.ID " +
                "FROM (" +
                "SELECT    W.ID,    W.WORD,    C.IS_SELECTED," +
                "    CASE WHEN POS IS NULL THEN 0 ELSE POS END AS POS_NORM," +
                "    CASE WHEN C.ID IN (" + IdListFormatter.joinCategoryIds(categoriesWithTranslation) + ") THEN 1 ELSE 0 END AS IS_SELECTED," +
                "    CASE WHEN STATUS IN (" + TextUtils.join(",", Arrays.asList(WordStatus.NEW, WordStatus.ALREADY_KNOWN)) + ") THEN 1 ELSE 0 END AS IS_NEW_OR_KNOWN" +
                "    FROM WORD W" +
                "    INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = W.ID" +
                "    INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID" +
                "    WHERE 1" +
                "        AND W.ID != " + word.getId() +
                "        AND W." + language.getLabel() + " IS NOT NULL" +
                "        AND LOWER(W.WORD) != " + DatabaseUtils.sqlEscapeString(word.getWord().toLowerCase()) +
                "    ) AS TMP " +
                "ORDER BY" +
                "    TMP.IS_SELECTED DESC," +
                "    CASE WHEN TMP.POS_NORM & " + partsOfSpeech + " THEN 1 ELSE 0 END DESC," +
                "    TMP.IS_NEW_OR_KNOWN ASC," +
                "    ABS(LENGTH(TMP.WORD) - " + word.getWord().length() + ") ASC," +
                "    RANDOM() " +
                "LIMIT 3" +
                ")");

        // Anything short of three distractors yields no options at all, so callers see either zero
        // or four entries.
        if (answerOptions.size() < 3)
            return Collections.emptyList();

        List<Word> options = new ArrayList<>(4);
        options.add(word);
        options.addAll(answerOptions);
        // Shuffled so the word being asked about does not always sit first.
        Collections.shuffle(options);
        return options;
    }

    /**
     * Loads the words themselves, not only their ids. They are words linked to categories that
     * match the standard/custom choice, the optional category ids and the optional statuses, and
     * whose category has a native-language name.
     */
    private List<Word> queryWordIds(boolean standard, boolean custom, List<WordStatus> states, List<String> categories, boolean limitTranslations, boolean randomOrder) {
        if (!standard && !custom) {
            return Collections.emptyList();
        }

        // Both flags set give the always-true condition 1; standard alone keeps IS_CUSTOM = 0
        // categories and custom alone keeps IS_CUSTOM = 1.
        String customCondition = standard && !custom ? "C.IS_CUSTOM = 0" : (!standard ? "C.IS_CUSTOM = 1" : "1");
        List<String> escapedCategories = new ArrayList<>();
        if (categories != null)
            for (String category : categories)
                escapedCategories.add(DatabaseUtils.sqlEscapeString(String.valueOf(category)));
        // A null or empty category list, and likewise a null or empty status list, drops its
        // filter rather than matching nothing.
        String categoryCondition = !escapedCategories.isEmpty() ? " AND C.ID IN (" + TextUtils.join(",", escapedCategories) + ")" : "";
        String stateCondition = states != null && !states.isEmpty() ? " AND W.STATUS IN (" + TextUtils.join(",", states) + ")" : "";
        // UNION ALL SELECT 0 puts the value 0 into the IN set even when no word matches the
        // filters.
        String innerQuery = " SELECT DISTINCT W.id FROM WORD W INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = W.id " +
                "INNER JOIN CATEGORY C ON C.id = WC.CATEGORY_ID AND C." + preferences.getNativeLanguage().getNameKey() + " IS NOT NULL WHERE " + customCondition + categoryCondition + stateCondition +
                " UNION ALL SELECT 0";

        // limitTranslations also requires the word's own translation column; randomOrder shuffles
        // in SQL, otherwise rows come in whatever order the query yields.
        List<Word> result = daoSession.getWordDao().queryRawCreate(" WHERE id IN (" + innerQuery + ")" +
                (limitTranslations ? " AND " + preferences.getNativeLanguage().getLabel() + " IS NOT NULL" : "") +
                (randomOrder ? " ORDER BY RANDOM()" : "")).list();

        return result;
    }

    /**
     * Loads the word and hands it, with the categories and native language, to
     * wordHelper.unlinkWordsFromCategories once the Completable is subscribed.
     */
    public Completable assignWordToCategories(Long wordId, Collection<DictionaryInfo> selectedCategories) {
        return Completable.fromAction(
                () -> {
                    Word word = daoSession.getWordDao().load(wordId);
                    wordHelper.unlinkWordsFromCategories(Collections.singletonList(word), selectedCategories, preferences.getNativeLanguage());
                }
        );
    }

    public Completable assignWordsToCategories(Collection<Long> wordIds, Collection<DictionaryInfo> selectedCategories) {
        return Completable.fromAction(
                () -> {
                    // Ids are joined into the IN list as plain numbers, and all loaded words go to
                    // the helper in one call.
                    List<Word> oldWords = daoSession.getWordDao().queryRaw(" WHERE ID IN (" + TextUtils.join(",", wordIds) + ")");
                    wordHelper.unlinkWordsFromCategories(oldWords, selectedCategories, preferences.getNativeLanguage());
                }
        );
    }


    public Completable addCategoryWords(String categoryId) {
        return Completable.fromAction(
                () -> {
                    // The words from getWordsInCategory with false are passed, together with the
                    // loaded category, to unlinkWordsFromCategories.
                    List<Word> newWords = wordHelper.getWordsInCategory(categoryId, false);
                    DictionaryInfo selectedLabel = daoSession.getCategoryDao().load(categoryId);
                    wordHelper.unlinkWordsFromCategories(newWords, Collections.singletonList(selectedLabel), preferences.getNativeLanguage());
                }
        );
    }

    /**
     * Runs prepareWordsForStudy on the one loaded word synchronously inside this callable and
     * returns its entry, with continueLearning passed as startCompletelyNew. A missing id makes
     * load return null, the preparation then fails on that null, and the Single errors.
     */
    public Single<Word> getWordForStudy(Long wordId, boolean continueLearning) {
        return Single.fromCallable(
                () -> {
                    Word existingWord = daoSession.getWordDao().load(wordId);
                    return prepareWordsForStudy(Collections.singletonList(existingWord), continueLearning).blockingGet().get(0);
                }
        );
    }

    /**
     * Puts each word into the starting state of the chosen mode and returns the list in input
     * order, writing only words whose state had to change. True means NEW_IN_PROGRESS, shown now,
     * offset 0; false means NEW with no display time and no offset. Both reset the repetition
     * count to 0.
     */
    public Single<List<Word>> prepareWordsForStudy(List<Word> words, boolean startCompletelyNew) {
        // Checked at call time, so an empty or null list returns at once and no database work is
        // scheduled.
        if (words == null || words.isEmpty())
            return Single.just(Collections.emptyList());

        return Single.fromCallable(() -> {
            // Initial capacity only; the list grows as needed.
            List<Word> wordsToUpdate = new ArrayList<>(words.size() / 4);
            List<Word> result = new ArrayList<>(words.size());
            for (Word focalWord : words) {
                // Already in the requested state: returned unchanged and not written.
                if (startCompletelyNew && focalWord.getStatusEnum() == WordStatus.NEW_IN_PROGRESS) {
                    result.add(focalWord);
                } else if (!startCompletelyNew && focalWord.getStatusEnum() == WordStatus.NEW && focalWord.getTsLastDisplayed() == null && focalWord.getOffsetToNextDisplay() == null) {
                    result.add(focalWord);
                } else {
                    // The reset goes into a copy, and the loaded entity is detached from the DAO's
                    // identity scope, so the caller's object keeps its old values and updateInTx
                    // writes the copy.
                    result.add(new Word(focalWord));
                    daoSession.getWordDao().detach(focalWord);
                    Word curWord = result.get(result.size() - 1);
                    curWord.setStatus(startCompletelyNew ? WordStatus.NEW_IN_PROGRESS : WordStatus.NEW);
                    // Unix seconds, the same unit that pickNextWord compares TS_LAST_DISPLAYED
                    // against.
                    curWord.setTsLastDisplayed(startCompletelyNew ? (System.currentTimeMillis() / 1000) : null);
                    curWord.setOffsetToNextDisplay(startCompletelyNew ? 0L : null);
                    curWord.setCountRepeated(0);
                    wordsToUpdate.add(curWord);
                }
            }

            daoSession.getWordDao().updateInTx(wordsToUpdate);

            // Log entries of the reset words go to markLinksDeleted, and then each category of
            // those words gets its progress recalculated.
            List<LogEntry> logEntries = daoSession.getLogDao().queryRaw(" WHERE WORD_ID IN (" + IdListFormatter.joinWordIds(wordsToUpdate) + ")");
            wordHelper.markLinksDeleted(logEntries);

            Language language = preferences.getNativeLanguage();
            for (DictionaryInfo refreshedLabel : wordHelper.getCategoriesForWords(wordsToUpdate, false, false))
                wordHelper.recalculateProgress(refreshedLabel, language);

            return result;
        });
    }

    /**
     * Case-insensitive substring search over word text and translation; a null, empty or too short
     * query returns an empty list without touching the database.
     */
    public Single<List<SearchResult>> searchWords(String query, int minQueryLength) {
        if (!TextUtils.isEmpty(query) && query.length() >= minQueryLength) {

            return Single.create(emitter -> {
                Cursor resultCursor = null;
                try {
                    Language language = preferences.getNativeLanguage();
                    // Two escaped forms: the plain lowercase query for the exact-match flag and
                    // the query wrapped in % signs for LIKE.
                    String escapedQuery = DatabaseUtils.sqlEscapeString(query.toLowerCase());
                    String escapedSearchPattern = DatabaseUtils.sqlEscapeString("%" + query.toLowerCase() + "%");
                    String nativeLanguageColumn = language.getNameKey();
                    String learningLanguageColumn = language.getLabel();
                    // One row per word and category pair, so a word in three named categories
                    // appears three times; exact matches on word or translation sort first, then
                    // rows sort alphabetically by word and category name.
                    resultCursor = daoSession.getWordDao().getDatabase().rawQuery("SELECT W.ID, W.WORD, W.TRANSCRIPTION, W." + learningLanguageColumn + ", " +
                            "C.ID AS CATEGORY_ID, C." + nativeLanguageColumn + " AS CATEGORY_NAME, " +
                            "CASE WHEN LOWER(WORD) = " + escapedQuery + " OR LOWER(" + learningLanguageColumn + ") = " + escapedQuery + " THEN 1 ELSE 0 END AS EXACT " +
                            "FROM WORD W " +
                            "INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = W.ID " +
                            "INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID AND C." + nativeLanguageColumn + " IS NOT NULL " +
                            "WHERE CATEGORY_NAME IS NOT NULL AND " + learningLanguageColumn + " IS NOT NULL AND (LOWER(WORD) LIKE " + escapedSearchPattern + " OR LOWER(" + learningLanguageColumn + ") LIKE " + escapedSearchPattern + ") " +
                            "ORDER BY EXACT DESC, WORD, CATEGORY_NAME ", null);

                    List<SearchResult> matches = new ArrayList<>();
                    while (resultCursor.moveToNext()) {
                        // Stops reading as soon as the subscriber disposes and emits neither a
                        // result nor an error.
                        if (emitter.isDisposed()) {
                            resultCursor.close();
                            return;
                        }

                        matches.add(new SearchResult(
                                resultCursor.getLong(resultCursor.getColumnIndex("ID")),
                                resultCursor.getString(resultCursor.getColumnIndex("WORD")),
                                resultCursor.getString(resultCursor.getColumnIndex("TRANSCRIPTION")),
                                resultCursor.getString(resultCursor.getColumnIndex(learningLanguageColumn)),
                                resultCursor.getString(resultCursor.getColumnIndex("CATEGORY_ID")),
                                resultCursor.getString(resultCursor.getColumnIndex("CATEGORY_NAME"))
                        ));
                    }

                    resultCursor.close();
                    emitter.onSuccess(matches);
                } catch (Exception error) {
                    // Closes the cursor on any failure, whether the query or a column read threw,
                    // before forwarding the error.
                    if (resultCursor != null && !resultCursor.isClosed())
                        resultCursor.close();
                    emitter.onError(error);
                }
            });
        } else
            return Single.just(Collections.emptyList());
    }

    /**
     * Applies the non-null fields to the given Word in place and saves it. It refreshes category
     * progress when the word first reaches a learned state and may add a log entry for learned
     * states.
     */
    public Completable updateWordProgress(Word initWord, List<DictionaryInfo> initCategories, WordStatus status, Integer countRepeated, Long tsLastDisplayed, Long offsetToNextDisplay) {
        return Completable.fromAction(
                () -> {
                    // Taken inside the action, so the lock is held on the subscribing thread for
                    // the whole write, and the finally releases it even when a write throws.
                    lock.lock();
                    try {
                    Word currentWord = initWord;
                    // Read before the setters so the transition test below compares the old status
                    // with the new one.
                    WordStatus previousStatus = currentWord.getStatusEnum();
                    if (status != null)
                        currentWord.setStatus(status);
                    if (countRepeated != null)
                        currentWord.setCountRepeated(countRepeated);
                    if (tsLastDisplayed != null)
                        currentWord.setTsLastDisplayed(tsLastDisplayed);
                    if (offsetToNextDisplay != null)
                        currentWord.setOffsetToNextDisplay(offsetToNextDisplay);
                    daoSession.getWordDao().update(currentWord);
                    // Recalculates only on the step into LEARNED, COMPLETELY_LEARNED or
                    // ALREADY_KNOWN from any other status; moving among those three does not
                    // trigger it. Categories passed in are used as given, otherwise the word's
                    // categories are looked up.
                    if (previousStatus != WordStatus.LEARNED && previousStatus != WordStatus.COMPLETELY_LEARNED && previousStatus != WordStatus.ALREADY_KNOWN && (status == WordStatus.LEARNED || status == WordStatus.COMPLETELY_LEARNED || status == WordStatus.ALREADY_KNOWN)) {
                        Language language = preferences.getNativeLanguage();
                        List<DictionaryInfo> affectedCategories = initCategories == null ? wordHelper.getCategoriesForWord(initWord, false, false) : initCategories;
                        for (DictionaryInfo category : affectedCategories)
                            wordHelper.recalculateProgress(category, language);
                    }

                    // A log entry is added when no undeleted entry matches this word, repetition
                    // count and status, or when the count is above 0 and the first match started
                    // on another calendar day. With count 2 and a match from yesterday a new entry
                    // is written; with one from today none is. With count 0, any existing match
                    // suppresses a new entry.
                    if (status == WordStatus.LEARNED || status == WordStatus.COMPLETELY_LEARNED || status == WordStatus.ALREADY_KNOWN) {
                        List<LogEntry> currentLogEntries = daoSession.getLogDao()
                                .queryRaw(" WHERE WORD_ID = " + initWord.getId() + " AND REPETITION = " + currentWord.getCountRepeated() + " AND STATUS = " + status + " AND IS_DELETED = 0");
                        if (currentLogEntries.isEmpty() || currentWord.getCountRepeated() > 0 && !dateFormat.format(new Date(currentLogEntries.get(0).getTsStart() * 1000L)).equals(dateFormat.format(new Date(System.currentTimeMillis())))) {
                            // The start time is in Unix seconds, which is why it is multiplied by
                            // 1000 when its day is compared above.
                            LogEntry currentEntry = new LogEntry(null, System.currentTimeMillis() / 1000, initWord.getId(), currentWord.getCountRepeated(), status.getValue(), false);
                            daoSession.getLogDao().insert(currentEntry);
                        }
                    }

                    } finally {
                    lock.unlock();
                    }
                }
        );
    }

    /**
     * Inserts a new word with the native-language translation and examples, links it to the
     * category and recalculates that category's progress; the three writes are separate
     * statements, not one transaction.
     */
    public Single<Word> createWord(String text, String transcription, String translation, Integer pos, String category, List<Example> examples) {
        return Single.fromCallable(
                () -> {
                    Language language = preferences.getNativeLanguage();
                    Word result = new Word();
                    result.setWord(text);
                    result.setTranscription(transcription);
                    result.setPartsOfSpeech(pos);
                    language.setTranslation(result, translation);
                    language.setExamples(result, examples);
                    // The returned generated row id is what the link stores as the word reference.
                    long wordId = daoSession.getWordDao().insert(result);
                    Reminder entry = new Reminder();
                    entry.setMessage(category);
                    entry.setTimestamp(wordId);
                    daoSession.getWordCategoryDao().insert(entry);

                    DictionaryInfo selectedLabel = daoSession.getCategoryDao().load(category);
                    wordHelper.recalculateProgress(selectedLabel, language);
                    return result;
                }
        );
    }

    /**
     * Inserts a word (ExtWordsContentProvider's words carry their external source) and links it to
     * categoryId when one is given; recalculateProgress then updates that category's progress.
     */
    public Single<Word> saveWord(Word word, String categoryId, boolean recalculateProgress) {
        // One transaction: a failure (an unknown category) leaves neither the word nor its link.
        return Single.fromCallable(() -> daoSession.getWordDao().getSession().callInTx(
                () -> {
                    // greenDAO's insert writes the generated key back into the entity, and
                    // linkWordsToCategory reads it through getId().
                    daoSession.getWordDao().insert(word);
                    if (categoryId != null) {
                        linkWordsToCategory(Collections.singletonList(word), categoryId);
                        if (recalculateProgress) {
                            wordHelper.recalculateProgress(daoSession.getCategoryDao().load(categoryId),
                                    preferences.getNativeLanguage());
                        }
                    }
                    return word;
                }
        ));
    }

    /**
     * Deletes the words saved under this external source and id, with their category links and
     * log entries, and updates those categories' progress. True when there was such a word.
     */
    public Single<Boolean> deleteWordByExtSource(String extSource, String extSourceId) {
        return Single.fromCallable(
                () -> {
                    // Both values are bound as parameters, and every word sharing the pair is
                    // handled together.
                    List<Word> words = daoSession.getWordDao().queryRaw(
                            " WHERE EXT_SOURCE = ? AND EXT_SOURCE_ID = ?", extSource, extSourceId);
                    List<DictionaryInfo> categories = daoSession.getCategoryDao().queryRaw(
                            " WHERE ID IN (SELECT CATEGORY_ID FROM WORD_CATEGORY WHERE WORD_ID IN ("
                                    + IdListFormatter.joinWordIds(words) + "))");
                    // The categories are those linked to any matched word, so every affected
                    // category is passed along with the words.
                    wordHelper.unlinkWordsFromCategories(words, categories, preferences.getNativeLanguage());
                    return !words.isEmpty();
                }
        );
    }

    /**
     * Copies the given words into a category, skipping any whose lowercase text and translation
     * already exist there, and returns the category with the number of copies made.
     */
    public Single<Pair<DictionaryInfo, Integer>> copyWordsToCategory(List<Word> selectedWords, String category) {
        return Single.fromCallable(
                () -> {
                    Language language = preferences.getNativeLanguage();
                    DictionaryInfo selectedLabel = daoSession.getCategoryDao().load(category);
                    int created = 0;
                    // Chunks of 100 keep each OR list bounded; each chunk is checked, inserted,
                    // linked and counted on its own, with progress recalculated after every chunk.
                    for (List<Word> partition : Lists.partition(selectedWords, 100)) {
                        List<String> queryParts = new LinkedList<>();
                        for (Word word : partition) {
                            queryParts.add("(LOWER(WORD) = " + DatabaseUtils.sqlEscapeString(word.getWord().toLowerCase()) + " AND LOWER(" + language.getLabel() + ") = " + DatabaseUtils.sqlEscapeString(language.getTranslation(word).toLowerCase()) + ")");
                        }

                        // Finds words already in the target category that match any chunk word on
                        // lowercase text and translation; T is the alias greenDAO gives the word
                        // table in queryRaw.
                        List<Word> existing = daoSession.getWordDao().queryRaw(" INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = T.ID  WHERE WC.CATEGORY_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(category)) + " and (" + TextUtils.join(" OR ", queryParts) + ")");
                        Map<String, Boolean> existingKeys = new HashMap<>();
                        for (Word word : existing)
                            existingKeys.put(word.getWord().toLowerCase() + "#" + language.getTranslation(word).toLowerCase(), true);

                        // Initial capacity only. Two identical words in the same chunk both pass
                        // this filter, since neither is in the table yet.
                        List<Word> wordsToInsert = new ArrayList<>(partition.size() - existingKeys.size());
                        for (Word word : partition)
                            if (!existingKeys.containsKey(word.getWord().toLowerCase() + "#" + language.getTranslation(word).toLowerCase()))
                                wordsToInsert.add(word.makeCopy(true));
                        daoSession.getWordDao().insertInTx(wordsToInsert);
                        linkWordsToCategory(wordsToInsert, category);
                        wordHelper.recalculateProgress(selectedLabel, language);
                        // For example, a chunk of 100 with 30 already present adds 70 to the
                        // total.
                        created += wordsToInsert.size();
                    }

                    return new Pair<>(selectedLabel, created);
                }
        );
    }

    public Completable addWordToCategory(Long wordId, String category) {
        return addWordsToCategory(Collections.singletonList(wordId), category);
    }

    /**
     * Links each id to the category unless a link already exists, then recalculates that category
     * once. A repeated id is checked after its first link was inserted, so it is linked only once.
     */
    public Completable addWordsToCategory(Collection<Long> wordIds, String category) {
        return Completable.fromAction(
                () -> {
                    // Loaded once; its id, not the raw argument, is what each link stores.
                    DictionaryInfo selectedLabel = daoSession.getCategoryDao().load(category);
                    for (Long wordId : wordIds)
                        if (!isWordInCategory(selectedLabel.getId(), wordId)) {
                            Reminder Reminder = new Reminder();
                            Reminder.setTimestamp(wordId);
                            Reminder.setMessage(selectedLabel.getId());
                            daoSession.getWordCategoryDao().insert(Reminder);
                        }
                    wordHelper.recalculateProgress(selectedLabel, preferences
                            .getNativeLanguage());
                }
        );
    }

    /**
     * Replaces text, transcription, part of speech, translation and examples of a stored word and
     * returns the saved copy; category progress is not recalculated here.
     */
    public Single<Word> updateWord(Long wordId, String text, String transcription, String translation, Integer pos, List<Example> examples) {
        return Single.fromCallable(
                () -> {
                    Language language = preferences.getNativeLanguage();
                    Word previous = daoSession.getWordDao().load(wordId);
                    // Detached so the DAO's identity scope stops handing out the old entity; the
                    // copy carrying the new values is what update writes.
                    daoSession.getWordDao().detach(previous);
                    Word updatedWord = new Word(previous);
                    updatedWord.setWord(text);
                    updatedWord.setTranscription(transcription);
                    updatedWord.setPartsOfSpeech(pos);
                    language.setTranslation(updatedWord, translation);
                    language.setExamples(updatedWord, examples);
                    daoSession.getWordDao().update(updatedWord);
                    return updatedWord;
                }
        );
    }

    /**
     * Whitespace-only input returns an empty list; otherwise the untrimmed text is bound for an
     * equality match on WORD.
     */
    public Single<List<Word>> findWordsByText(String word) {
        return TextUtils.isEmpty(word.trim())
                ? Single.just(Collections.emptyList())
                : Single.fromCallable(
                        () -> daoSession.getWordDao().queryRaw(" WHERE WORD = ?", word)
                );
    }

    /**
     * Counts LEARNED and COMPLETELY_LEARNED words without requiring a native-language translation.
     */
    public Single<Integer> getLearnedWordsCount() {
        return countWordsWithStatus(Arrays.asList(WordStatus.LEARNED, WordStatus.COMPLETELY_LEARNED), false);
    }

    /**
     * Returns the word to show next with its categories and, for words past NEW, its answer
     * options; the Optional is empty when no word qualifies.
     */
    public Single<Optional<ReviewSession>> getNextWordCard(Long knownWordId, Long excludeWordId, LearningProgress progress, boolean circleCategories, boolean includeNew, boolean includeDue, boolean includeAnswerOptions, boolean allowFutureSchedule) {
        return Single.fromCallable(() -> {
            // Only the choice of word runs under the lock; the category and option queries after
            // it run unlocked.
            lock.lock();
            Word next = null;
            try {
            // With fixtures enabled, a sample word takes precedence. knownWordId comes next, and
            // pickNextWord runs only when both give nothing, with circleCategories as includePool
            // and allowFutureSchedule as includeScheduledEarly.
            if (DebugConfig.USE_FIXTURES)
                next = WordFixtures.sampleWord(daoSession);
            if (next == null && knownWordId != null)
                next = daoSession.getWordDao().load(knownWordId);
            if (next == null)
                next = pickNextWord(excludeWordId, progress, circleCategories, includeNew, includeDue, allowFutureSchedule);
            } finally {
            lock.unlock();
            }
            if (next == null)
                return Optional.empty();

            // Two lookups with different flags: the first list goes to ReviewSession ahead of the
            // second, and the second also supplies the categories for distractors.
            List<DictionaryInfo> primaryCategories = wordHelper.getCategoriesForWord(next, true, true);
            List<DictionaryInfo> availableCategories = wordHelper.getCategoriesForWord(next, false, false);
            // NEW words get no options even when options are requested.
            List<Word> answerOptions = includeAnswerOptions && next.getStatusEnum() != WordStatus.NEW ? buildAnswerOptions(next, availableCategories) : Collections.emptyList();
            return Optional.of(new ReviewSession(next, primaryCategories, availableCategories, answerOptions));
        });
    }
    /**
     * Seconds until the earliest scheduled LEARNED word falls due, within the review scope from
     * settings; the Optional is empty when no such word exists.
     */
    public Single<Optional<Long>> getNextReviewDelay() {
        return Single.fromCallable(() -> {
            Optional<Long> result;

            // Thirty seconds are added to now before the delay is computed. For example,
            // with the word due at 1000 and now at 960, the delay is 1000 - 990 = 10. Overdue
            // words are clamped to 0.
            final long now = System.currentTimeMillis() / 1000 + 30;
            Language language = preferences.getNativeLanguage();
            final Boolean reviewSelectedOnly = preferences.getReviewWordsFromCategories() == ReviewScope.SELECTED ? true : null;
            AbstractDao wordDataAccessObject = daoSession.getWordDao();
            WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.inCategory(null);
            selectBuilder.categorySelected(reviewSelectedOnly);
            selectBuilder.scheduledOnly();
            selectBuilder.status(WordStatus.LEARNED);
            // Earliest due time first, so the single row fetched is the next word to fall due.
            selectBuilder.orderBy("TS_LAST_DISPLAYED + OFFSET_TO_NEXT_DISPLAY ASC");
            selectBuilder.limit(1);

            List<Word> words = wordDataAccessObject.queryRaw(selectBuilder.build());
            if (words.isEmpty())
                result = Optional.empty();
            else {
                Word next = words.get(0);
                long delay = Math.max(0, next.getTsLastDisplayed() + next.getOffsetToNextDisplay() - now);
                result = Optional.of(delay);
            }

            return result;
        });
    }

    /**
     * A missing id makes the callable return null, which Maybe.fromCallable turns into an empty
     * completion.
     */
    public Maybe<Word> getWordSingle(Long wordId) {
        return Maybe.fromCallable(() -> daoSession.getWordDao().load(wordId));
    }

    /**
     * Unlike getWordSingle, a missing id makes this Single signal an error, because
     * Single.fromCallable does not accept null.
     */
    public Single<Word> getWord(Long wordId) {
        return Single.fromCallable(() -> daoSession.getWordDao().load(wordId));
    }

    public Single<Pair<Word, List<DictionaryInfo>>> getWordWithCategories(Long wordId) {
        return Single.fromCallable(
                () -> {
                    Word word = daoSession.getWordDao().load(wordId);
                    List<DictionaryInfo> categories = wordHelper.getCategoriesForWord(word, true, false);
                    return new Pair<>(word, categories);
                }
        );
    }

    /**
     * Builds a ReviewSession for each matching word using a few batch queries instead of per-word
     * lookups, optionally with up to four answer options drawn from candidate words grouped by
     * part of speech and length.
     */
    public Single<List<ReviewSession>> getWordCards(boolean includeSystem, boolean includeUser, List<WordStatus> statuses, List<String> categories, boolean includeAnswerOptions, boolean randomOrder) {
        return Single.fromCallable(
                () -> {
                    // Words must have a translation here; when none match, no further query runs.
                    List<Word> words = queryWordIds(includeSystem, includeUser, statuses, categories, true, randomOrder);
                    if (words.isEmpty())
                        return Collections.emptyList();

                    Language language = preferences.getNativeLanguage();
                    Map<String, DictionaryInfo> categoryById = new HashMap<>();
                    List<DictionaryInfo> selectedCategories = new ArrayList<>();
                    // All categories are loaded once so the id lists from GROUP_CONCAT can be
                    // mapped back without further queries.
                    for (DictionaryInfo category : daoSession.getCategoryDao().loadAll()) {
                        categoryById.put(category.getId(), category);
                        // A null categories list stands for all categories, here and below, as in
                        // queryWordIds. Categories without a native-language name are never offered as
                        // option sources.
                        if (!TextUtils.isEmpty(language.pickTranslation(category)) && (category.isSelected() || categories == null || categories.contains(category.getId())))
                            selectedCategories.add(category);
                    }

                    // One row per word with its category ids joined by commas, so a word linked to
                    // two categories yields one row listing both. The INNER JOIN keeps only ids
                    // present in CATEGORY, and loadAll put all of those into categoryById.
                    Cursor cursor = daoSession.getWordDao().getDatabase().rawQuery(
                            "SELECT DISTINCT WC.WORD_ID, GROUP_CONCAT(WC.CATEGORY_ID, ',') AS CATEGORIES_IDS FROM WORD_CATEGORY WC " +
                                    "INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID " +
                                    "WHERE WORD_ID IN (" + IdListFormatter.joinWordIds(words) + ") GROUP BY WORD_ID", null);
                    Map<Long, List<DictionaryInfo>> categoriesByWordId = new HashMap<>();
                    while (cursor.moveToNext()) {
                        long wordId = cursor.getLong(cursor.getColumnIndex("WORD_ID"));
                        String categoryIds = cursor.getString(cursor.getColumnIndex("CATEGORIES_IDS"));
                        List<DictionaryInfo> currentCategories = new ArrayList<>();
                        for (String id : categoryIds.split(","))
                            currentCategories.add(categoryById.get(id));
                        categoriesByWordId.put(wordId, currentCategories);
                    }

                    cursor.close();

                    Map<Long, List<Word>> answerOptionsByWordId = new HashMap<>();
                    if (includeAnswerOptions) {
                        // Counts how many result words fall under each PartOfSpeech code, with
                        // bucket 0 for words without a mask; a mask holding two codes adds one to
                        // each of them.
                        Map<Integer, Integer> wordCountByPartsOfSpeech = new HashMap<>(PartOfSpeech.values().length + 1);
                        wordCountByPartsOfSpeech.put(0, 0);
                        for (PartOfSpeech PartOfSpeech : PartOfSpeech.values())
                            wordCountByPartsOfSpeech.put(PartOfSpeech.getCode(), 0);

                        for (Word word : words) {
                            Integer mask = word.getPartsOfSpeech();
                            if (mask == null || mask == 0)
                                wordCountByPartsOfSpeech.put(0, wordCountByPartsOfSpeech.get(0) + 1);
                            else
                                for (PartOfSpeech PartOfSpeech : PartOfSpeech.values())
                                    if ((mask & PartOfSpeech.getCode()) > 0)
                                        wordCountByPartsOfSpeech.put(PartOfSpeech.getCode(), wordCountByPartsOfSpeech.get(PartOfSpeech.getCode()) + 1);
                        }

                        // Maps each bucket to word length to candidate words; longestWordLength
                        // ends as the longest candidate length over all buckets.
                        Map<Integer, Map<Integer, List<Word>>> wordsByPartsOfSpeechAndLength = new HashMap<>(wordCountByPartsOfSpeech.size());
                        int longestWordLength = 0;
                        for (int partsOfSpeech : wordCountByPartsOfSpeech.keySet()) {
                            int count = wordCountByPartsOfSpeech.get(partsOfSpeech);
                            // Empty buckets get no query and no map entry.
                            if (count == 0)
                                continue;

                            wordsByPartsOfSpeechAndLength.put(partsOfSpeech, new HashMap<>());
                            AbstractDao wordDataAccessObject = daoSession.getWordDao();
                            // Candidates for the bucket are words with a translation: without a
                            // mask for bucket 0, or sharing its bit otherwise. Words in
                            // selectedCategories come first, then statuses other than NEW and
                            // ALREADY_KNOWN, then random order. The limit is ten per word in the
                            // bucket, capped at 64: 3 words give 30 and 10 words give 64.
                            List<Word> tempWords = wordDataAccessObject.queryRaw(" WHERE ID IN (SELECT DISTINCT TMP.ID " +
                                    "FROM (" +
                                    "SELECT    W.ID,    W.WORD,    C.IS_SELECTED," +
                                    "    CASE WHEN C.ID IN (" + IdListFormatter.joinCategoryIds(selectedCategories) + ") THEN 1 ELSE 0 END AS IS_SELECTED," +
                                    "    CASE WHEN STATUS IN (" + TextUtils.join(",", Arrays.asList(WordStatus.NEW, WordStatus.ALREADY_KNOWN)) + ") THEN 1 ELSE 0 END AS IS_NEW_OR_KNOWN" +
                                    "    FROM WORD W" +
                                    "    INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = W.ID" +
                                    "    INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID" +
                                    "    WHERE 1" +
                                    "        AND W." + language.getLabel() + " IS NOT NULL" +
                                    (partsOfSpeech == 0 ? " AND (W.POS IS NULL OR W.POS = 0)" : " AND W.POS & " + partsOfSpeech) +
                                    "    ) AS TMP " +
                                    "ORDER BY" +
                                    "    TMP.IS_SELECTED DESC," +
                                    "    TMP.IS_NEW_OR_KNOWN ASC," +
                                    "    RANDOM() " +
                                    "LIMIT " + Math.min(64, count * 10) +
                                    ")");

                            for (Word w : tempWords) {
                                int len = w.getWord().length();
                                longestWordLength = Math.max(longestWordLength, len);
                                if (!wordsByPartsOfSpeechAndLength.get(partsOfSpeech).containsKey(len))
                                    wordsByPartsOfSpeechAndLength.get(partsOfSpeech).put(len, new ArrayList<>());
                                wordsByPartsOfSpeechAndLength.get(partsOfSpeech).get(len).add(w);
                            }
                        }

                        // Each word starts with itself and receives up to three distinct
                        // distractors from the bucket keyed by its own mask value, drawn at random
                        // from the nearest lengths first.
                        for (Word word : words) {
                            int partsOfSpeech = word.getPartsOfSpeech() == null ? 0 : word.getPartsOfSpeech();
                            int len = word.getWord().length();
                            List<Word> options = new ArrayList<>(4);
                            options.add(word);
                            List<Integer> lengths = new ArrayList<>();
                            lengths.add(len);

                            // Order of lengths searched: for len 4 and longestWordLength 7 the
                            // list is 4, 4, 4, 5, 3, 6, 2, 7, 1. Repeats only rescan a bucket, and
                            // lengths below 1 are never added.
                            for (int i = 0; i <= Math.abs(longestWordLength - len); i++) {
                                lengths.add(len + i);
                                if (len - i > 0)
                                    lengths.add(len - i);
                            }

                            for (int length : lengths) {
                                if (wordsByPartsOfSpeechAndLength.containsKey(partsOfSpeech) && wordsByPartsOfSpeechAndLength.get(partsOfSpeech).containsKey(length)) {
                                    // Copied so that drawing with remove leaves the shared bucket
                                    // intact for later words.
                                    List<Word> current = new ArrayList<>(wordsByPartsOfSpeechAndLength.get(partsOfSpeech).get(length));
                                    while (options.size() < 4 && !current.isEmpty()) {
                                        Word x = current.remove(random.nextInt(current.size()));
                                        if (!x.getId().equals(word.getId()) && !options.contains(x))
                                            options.add(x);
                                    }
                                }

                                if (options.size() == 4)
                                    break;
                            }

                            // The list can hold fewer than four entries, down to the word alone,
                            // when its bucket has too few candidates; it is still shuffled and
                            // stored.
                            Collections.shuffle(options);
                            answerOptionsByWordId.put(word.getId(), options);
                        }
                    }

                    List<ReviewSession> sessions = new ArrayList<>(words.size());
                    for (Word word : words) {
                        // Words without category rows get empty lists. The first list passed keeps
                        // categories that have a native name and are among the requested ids, or
                        // all such categories when the request was null.
                        List<DictionaryInfo> currentCategories = categoriesByWordId.containsKey(word.getId()) ? categoriesByWordId.get(word.getId()) : Collections.emptyList();
                        List<DictionaryInfo> selectedActiveCategories = new ArrayList<>();
                        for (DictionaryInfo category : currentCategories)
                            if (!TextUtils.isEmpty(language.pickTranslation(category)) && (categories == null || categories.contains(category.getId())))
                                selectedActiveCategories.add(category);

                        sessions.add(new ReviewSession(word, selectedActiveCategories, currentCategories, answerOptionsByWordId.containsKey(word.getId()) ? answerOptionsByWordId.get(word.getId()) : Collections.emptyList()));
                    }

                    return sessions;
                }
        );
    }

    /**
     * With fixtures enabled, sample words are built at call time rather than on subscription;
     * otherwise text goes to getWordsInCategory with the gradual flag.
     */
    public Single<List<Word>> getWordsForText(String text, boolean graduallyAddWords) {
        if (DebugConfig.USE_FIXTURES)
            return Single.just(WordFixtures.sampleWords(daoSession));
        else
            return Single.fromCallable(() -> wordHelper.getWordsInCategory(text, graduallyAddWords));
    }

    /**
     * Returns the number of due LEARNED words in the review scope, their counts per repetition
     * number, and a few short sample words for display.
     */
    public Single<Triple<Long, Map<Long, Long>, List<String>>> getLearningStats() {
        return Single.fromCallable(() -> {
            Long now = System.currentTimeMillis() / 1000;
            Language language = preferences.getNativeLanguage();
            final Boolean reviewSelectedOnly = preferences.getReviewWordsFromCategories() == ReviewScope.SELECTED ? true : null;
            Database dataBase = daoSession.getWordDao().getDatabase();
            WordQueryBuilder countBuilder = new WordQueryBuilder("T", language);
            // Grouped by COUNT_REPEATED: 5 due words repeated once and 2 repeated three times give
            // {1=5, 3=2} and a total of 7.
            countBuilder.select("SELECT COUNT_REPEATED, COUNT(*) AS COUNT FROM WORD T");
            countBuilder.inCategory(null);
            countBuilder.categorySelected(reviewSelectedOnly);
            countBuilder.status(WordStatus.LEARNED);
            countBuilder.dueAt(now);
            countBuilder.groupBy("COUNT_REPEATED");
            Cursor cursor = dataBase.rawQuery(countBuilder.build(), null);
            Map<Long, Long> progress = new HashMap<>();
            long total = 0;
            while (cursor.moveToNext()) {
                long multiplier = cursor.getLong(cursor.getColumnIndex("COUNT_REPEATED"));
                long cnt = cursor.getLong(cursor.getColumnIndex("COUNT"));
                progress.put(multiplier, cnt);
                total += cnt;
            }

            cursor.close();

            AbstractDao wordDataAccessObject = daoSession.getWordDao();
            WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.inCategory(null);
            selectBuilder.categorySelected(reviewSelectedOnly);
            selectBuilder.status(WordStatus.LEARNED);
            selectBuilder.dueAt(now);
            // Up to 20 due words of at least three characters are fetched as sample candidates.
            selectBuilder.where("LENGTH(WORD) >= 3");
            selectBuilder.limit(20);

            List<Word> tempWords = wordDataAccessObject.queryRaw(selectBuilder.build());
            // Initial capacity only; every candidate that passes the filters is kept, up to 20.
            List<String> samples = new ArrayList<>(Math.min(3, tempWords.size()));
            // Accepts one run of letters, or two runs separated by spaces and at most one comma,
            // such as ice cream or run, ran; digits, hyphens or a third run reject the sample.
            Pattern pattern = Pattern.compile("^\\p{L}+(?:\\s*,?\\s*\\p{L}+)?$");
            for (Word word : tempWords) {
                String sample = word.getWord();
                // A trailing parenthetical after whitespace is dropped first, so break (up)
                // becomes break before the length and pattern checks.
                sample = sample.replaceAll("\\s+\\([^)]+\\)$", "");
                if (sample.length() > 15 || !pattern.matcher(sample).matches())
                    continue;

                samples.add(sample);
            }

            Collections.shuffle(samples);

            return new Triple<>(total, progress, samples);
        });
    }

    /**
     * Collects counts and flags for the review overview: words due within 30 seconds, how many of
     * them have a selected category, whether words exist to review, to learn or ever learned, and
     * the wait until the next review when no due word is in a selected category.
     */
    public Single<WordStats> getStatistics() {
        return Single.fromCallable(() -> {
            long now = System.currentTimeMillis() / 1000;
            Language language = preferences.getNativeLanguage();
            Database dataBase = daoSession.getWordDao().getDatabase();
            WordQueryBuilder countBuilder = new WordQueryBuilder("T", language);
            // Grouped per word, the sum of C.IS_SELECTED over the rows joined for it shows whether
            // at least one category is selected; unlike getLearningStats, this count does not
            // apply the review-scope setting.
            countBuilder.select("SELECT T.ID, SUM(C.IS_SELECTED) AS SELECTED_CATS_CNT FROM WORD T");
            countBuilder.inCategory(null);
            countBuilder.status(WordStatus.LEARNED);
            countBuilder.scheduledOnly();
            // The same 30 seconds of slack as in pickNextWord's last resort and in
            // getNextReviewDelay.
            countBuilder.dueAt(now + 30);
            countBuilder.groupBy("T.ID");
            Cursor cursor = dataBase.rawQuery(countBuilder.build(), null);
            long reviewedWords = 0;
            long wordsFromSelectedCategories = 0;
            while (cursor.moveToNext()) {
                long count = cursor.getLong(cursor.getColumnIndex("SELECTED_CATS_CNT"));
                reviewedWords++;
                if (count > 0)
                    wordsFromSelectedCategories++;
            }

            cursor.close();

            boolean wordsAvailableToReview = true;

            // Only when nothing is due does it check whether any LEARNED or COMPLETELY_LEARNED
            // word exists at all; otherwise wordsAvailableToReview stays true.
            if (reviewedWords <= 0) {
                AbstractDao wordDataAccessObject = daoSession.getWordDao();
                WordQueryBuilder selectBuilder = new WordQueryBuilder("T", language);
                selectBuilder.statuses(WordStatus.LEARNED, WordStatus.COMPLETELY_LEARNED);
                selectBuilder.limit(1);
                wordsAvailableToReview = !wordDataAccessObject.queryRaw(selectBuilder.build()).isEmpty();
            }

            AbstractDao wordDataAccessObject = daoSession.getWordDao();
            WordQueryBuilder
                    selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.statuses(WordStatus.NEW, WordStatus.NEW_IN_PROGRESS);
            selectBuilder.limit(1);
            // Any NEW or NEW_IN_PROGRESS word means there is something left to learn.
            boolean wordsSCheduledToBeLearned = !wordDataAccessObject.queryRaw(selectBuilder.build()).isEmpty();

            wordDataAccessObject = daoSession.getWordDao();
            selectBuilder = new WordQueryBuilder("T", language);
            selectBuilder.status(WordStatus.LEARNED);
            selectBuilder.limit(1);
            // Only LEARNED is checked here, not COMPLETELY_LEARNED.
            boolean everLearnedWords = !wordDataAccessObject.queryRaw(selectBuilder.build()).isEmpty();

            // A due word in a selected category means a review is possible now, so the delay is 0
            // and getNextReviewDelay is not queried.
            if (wordsFromSelectedCategories > 0)
                return new WordStats(
                        wordsAvailableToReview,
                        wordsSCheduledToBeLearned, everLearnedWords,
                        wordHelper.hasSelectedCategories(),
                        wordHelper.hasUnselectedCategories(),
                        reviewedWords,
                        wordsFromSelectedCategories, 0L);

            // Blocks on that Single on the current thread; an empty result becomes a delay of 0.
            Optional<Long> nextReviewDelay = getNextReviewDelay().blockingGet();
            return new WordStats(
                    wordsAvailableToReview,
                    wordsSCheduledToBeLearned, everLearnedWords,
                    wordHelper.hasSelectedCategories(),
                    wordHelper.hasUnselectedCategories(),
                    reviewedWords,
                    wordsFromSelectedCategories,
                    nextReviewDelay.isPresent() ? nextReviewDelay.get() : 0L);
        });
    }

    /**
     * Returns the number of words in any of the given statuses, optionally only those with a
     * translation in the native language; an empty list gives 0 without a query.
     */
    public Single<Integer> countWordsWithStatus(List<WordStatus> statuses, boolean requireNativeLanguage) {
        if (statuses.isEmpty())
            return Single.just(0);
        else
            return Single.fromCallable(
                    () -> WordCategoryHelper.countRows(daoSession.getWordDao().getDatabase(),"SELECT COUNT(*) FROM WORD WHERE STATUS IN (" + TextUtils.join(",", statuses) + ")" + (requireNativeLanguage ? " AND " + preferences.getNativeLanguage().getLabel() + " IS NOT NULL" : ""))
            );
    }



}

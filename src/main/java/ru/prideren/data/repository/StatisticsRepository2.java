/*
 * Answers statistics questions about the LOG table through lazy Single methods, most of which pass
 * the SQL work to StatisticsQueries with the current day's range. When the build flag
 * SEED_DEMO_DATA is set and the log is empty, the constructor fills in invented learning history
 * before returning. That covers the 121 days up to today: randomly picked words are marked learned
 * or already known. Each learned word gets log entries for every spaced repetition that falls
 * before the start of tomorrow.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.util.Pair;

import hirondelle.date4j.DateTime;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.WordStatus;
import app.vocabulary.core.util.IdListFormatter;
import app.vocabulary.core.util.Optional;

import org.greenrobot.greendao.database.Database;

import ru.prideren.data.entities.db.LogEntry;
import ru.prideren.data.entities.db.Word;
import ru.prideren.englishwords.BuildConfig;

public class StatisticsRepository2 {
    private final DatabaseProvider daoSession;
    private final Random random = new Random();

    public StatisticsRepository2(DatabaseProvider daoSession) {
        this.daoSession = daoSession;
        if (BuildConfig.SEED_DEMO_DATA) {
            seedDemoData();
        }
    }

    private void seedDemoData() {
        // Any existing log row stops seeding, so seeding only ever runs against an empty log.
        if (!daoSession.getLogDao().queryRaw(" WHERE 1 LIMIT 1").isEmpty())
            return;

        DateTime now = DateTime.today(Calendar.getInstance().getTimeZone());
        // The variable named today holds tomorrow's date, and its start is the cutoff for
        // repetition timestamps.
        DateTime today = now.plusDays(1);
        DateTime day = now.minusDays(120);

        List<LogEntry> logEntries = new ArrayList<>();

        Map<Long, Word> modifiedWords = new HashMap<>();

        while (day.lteq(now)) {
            // Between 1 and 10 newly learned words per day; below, nextInt(11) adds between 0 and
            // 10 already-known words.
            int wordsLearnedCount = random.nextInt(10) + 1;
            for (int i = 0; i < wordsLearnedCount; i++) {
                // Words already modified are skipped, so each word is touched at most once in the
                // whole run. The map collects them for a single batch update at the end.
                Word word = pickRandomWord(modifiedWords.values());
                modifiedWords.put(word.getId(), word);

                DateTime learningDate = day;
                long lastTs = learningDate.getMilliseconds(TimeZone.getDefault()) / 1000;

                word.setStatus(WordStatus.LEARNED);
                word.setTsLastDisplayed(lastTs);

                LogEntry entry = new LogEntry(null, lastTs, word.getId(), 0L,
                        (long) WordStatus.LEARNED.getValue(), false);
                logEntries.add(entry);

                // The six steps add 30 minutes, 3 hours, 1 day, 8 hours, 14 days and 60 days to
                // the previous timestamp. From a learning time t that gives t+0.5h, t+3.5h,
                // t+27.5h, t+35.5h, then 14 and a further 60 days later. Step j sets countRepeated
                // to j, and the sixth step marks the word completely learned.
                for (int j = 1; j <= 6; j++) {
                    switch (j - 1) {
                        case 0:
                            lastTs += 30 * 60;
                            break;
                        case 1:
                            lastTs += 3 * 60 * 60;
                            break;
                        case 2:
                            lastTs += 24 * 60 * 60;
                            break;
                        case 3:
                            lastTs += 8 * 60 * 60;
                            break;
                        case 4:
                            lastTs += 14 * 24 * 60 * 60;
                            break;
                        case 5:
                            lastTs += 60 * 24 * 60 * 60;
                            break;
                        default:
                            continue;
                    }

                    // Stops at the first step past the cutoff, so words learned late in the window
                    // keep fewer repetitions and stay LEARNED.
                    if (lastTs >  today.getMilliseconds(TimeZone.getDefault()) / 1000) {
                        break;
                    }
                    word.setTsLastDisplayed(lastTs);
                    word.setCountRepeated(j);
                    word.setStatus(j < 6 ? WordStatus.LEARNED : WordStatus.COMPLETELY_LEARNED);
                    entry = new LogEntry(null, lastTs, word.getId(), (long) j,
                            j < 6 ? (long) WordStatus.LEARNED.getValue() : (long) WordStatus.COMPLETELY_LEARNED.getValue(), false);
                    logEntries.add(entry);
                }

            }

            int alreadyKnownCount = random.nextInt(11);
            for (int i = 0; i < alreadyKnownCount; i++) {
                Word word = pickRandomWord(modifiedWords.values());
                // Already-known words get a display time at the start of the day but no log entry.
                word.setStatus(WordStatus.ALREADY_KNOWN);
                word.setTsLastDisplayed(day.getMilliseconds(TimeZone.getDefault()) / 1000);
                modifiedWords.put(word.getId(), word);
            }

            day = day.plusDays(1);
        }

        // Log entries are inserted with null ids in one transaction, then all touched words are
        // updated in another.
        daoSession.getLogDao().insertInTx(logEntries);
        daoSession.getWordDao().updateInTx(modifiedWords.values());
    }

    private Word pickRandomWord(Collection<Word> skipWords) {
        String limitation;
        // With nothing to skip, the condition is the always-true 1.
        if (skipWords.isEmpty()) {
            limitation = "1";
        } else {
            limitation = "ID NOT IN (" + IdListFormatter.joinWordIds(skipWords) + ")";
        }
        String countQuery = "SELECT COUNT(*) FROM WORD WHERE " + limitation;
        long totalCount = WordCategoryHelper.countRows(daoSession.getWordDao().getDatabase(), countQuery);
        // The count and the OFFSET use the same condition, so the offset stays in range; with 50
        // eligible words it is 0 to 49. With no eligible word left, nextInt(0) throws
        // IllegalArgumentException.
        int nextIndex = random.nextInt((int) totalCount);

        return daoSession.getWordDao().queryRaw(" WHERE " + limitation + " LIMIT 1 OFFSET " + nextIndex).get(0);
    }

    /**
     * Returns true if the log timestamps are out of order or lie in the future.
     */
    public Single<Boolean> checkLogTimestamps() {
        return Single.fromCallable(() -> {
            DateTime today = DateTime.now(TimeZone.getDefault());
            long todayTs = today.getMilliseconds(TimeZone.getDefault()) / 1000;

            Database db = daoSession.getLogDao().getDatabase();
            // Only rows at or after the fixed cutoff timestamp are read, in ID order, so insertion
            // order is compared against time order.
            Cursor cursor = db.rawQuery("SELECT TIMESTAMP FROM LOG " +
                    "WHERE TIMESTAMP >= " + "1526774400" + " ORDER BY ID", null );

            long lastTimestamp = -1;
            boolean inInvalidOrder = false;
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(cursor.getColumnIndex("TIMESTAMP"));
                // The first drop in timestamp between consecutive rows, or any timestamp later
                // than the current moment, ends the scan with true. An empty result gives false.
                if (lastTimestamp != -1 && lastTimestamp > timestamp) {
                    inInvalidOrder = true;
                    break;
                }

                if (timestamp > todayTs) {
                    inInvalidOrder = true;
                    break;
                }

                lastTimestamp = timestamp;
            }

            cursor.close();
            return inInvalidOrder;
        });
    }

    public Single<Optional<Long>> getLastLogDate() {
        return Single.fromCallable(() -> StatisticsQueries.firstLogTimestamp(daoSession.getLogDao().getDatabase()));
    }

    public Single<Integer> getFirstYear() {
        return Single.fromCallable(() -> {
            return StatisticsQueries.firstLogYear(daoSession.getLogDao().getDatabase());
                });
    }

    public Single<Integer> getPeriodCount() {
        return Single.fromCallable(() -> {
            Pair<DateTime, DateTime> currentDay = StatisticsQueries.currentDayRange();
            // Uses the current day's start and end from StatisticsQueries as the counting range.
            return StatisticsQueries.countLearnedWithoutRepetitions(daoSession.getLogDao().getDatabase(), currentDay.first, currentDay.second);
        });
    }

    public Single<Integer> getFilteredCount(boolean filterByCategory) {
        return Single.fromCallable(() -> {
            Pair<DateTime, DateTime> currentDay = StatisticsQueries.currentDayRange();
            // The two true flags and filterByCategory are passed unchanged to countRepeatedWords,
            // together with the current day's range.
            return StatisticsQueries.countRepeatedWords(daoSession.getLogDao().getDatabase(), currentDay.first, currentDay.second, true, true, filterByCategory);
        });
    }
}

/*
 * Writes LOG rows directly through LogDao on chosen days, then checks what StatisticsRepository
 * and StatisticsRepository2 compute from them. Every row is placed at noon local time, so the day
 * it falls on does not depend on the hour the test runs. The first test builds two runs of
 * learning days separated by deleted rows and checks the streak summary and the per-day and
 * per-week counts. The second checks the counters on an empty log, on a first row far in the past,
 * and on a row inserted out of time order.
 */
package ru.prideren.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hirondelle.date4j.DateTime;

import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.WordStatus;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;
import ru.prideren.data.entities.db.LogDao;
import ru.prideren.data.entities.db.LogEntry;
import ru.prideren.englishwords.di.AppGraph;

/**
 * The statistics over the LOG table: charts and streaks (StatisticsRepository, the stats and home
 * screens) and the counters (StatisticsRepository2), on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRepositoryTest {
    /**
     * Local midnight of the run day; all day arithmetic below is relative to it.
     */
    private static final DateTime TODAY = DateTime.today(TimeZone.getDefault());
    private LogDao log;

    @Before
    public void setUp() {
        log = AppGraph.get(DatabaseProvider.class).getLogDao();
    }

    /** A log row at noon, daysAgo days back, as WordRepository.updateWordProgress writes it. */
    private void logAt(int daysAgo, long wordId, int repetition, WordStatus status, boolean deleted) {
        // Midnight of the target day in seconds plus 12 h, so daysAgo 1 gives yesterday at 12:00
        // local time.
        long ts = TODAY.minusDays(daysAgo).getMilliseconds(TimeZone.getDefault()) / 1000 + 12 * 3600;
        log.insert(new LogEntry(null, ts, wordId, repetition, status.getValue(), deleted));
    }

    @Test
    public void streaksAndPeriodsCountTheDaysWithNewWords() {
        long wordId = 1;
        // Days 9 to 6 and days 2 to 0 each get the first learned step of a different word: seven
        // new words in two runs, with days 5 to 3 between them.
        for (int daysAgo : new int[] {9, 8, 7, 6, 2, 1, 0})
            logAt(daysAgo, wordId++, 0, WordStatus.LEARNED, false);
        // Words reset later (deleted log rows) must not close the gap between the two runs.
        for (int daysAgo : new int[] {5, 4, 3})
            logAt(daysAgo, wordId++, 0, WordStatus.LEARNED, true);
        // Word 1 again today at repetition 1, which is a repetition and not a new word.
        logAt(0, 1, 1, WordStatus.LEARNED, false);
        logAt(0, 30, 0, WordStatus.ALREADY_KNOWN, false);

        StatisticsRepository stats = AppGraph.get(StatisticsRepository.class);
        Summary summary = stats.loadLearningStreaks().blockingGet();
        assertEquals(3, summary.getWidth());
        assertEquals(4, summary.getHeight());
        assertEquals(7, summary.getCells().size());
        WordCounts today = summary.getBorder();
        assertEquals(1, today.getNewCount());
        assertEquals(1, today.getLearnedCount());
        assertEquals(1, today.getLateCount());

        // Nine days back up to tomorrow gives 10 daily buckets, oldest first. Days 5 to 3 count 0
        // because their rows are marked deleted.
        List<WordCounts> days = stats.loadPeriods(TODAY.minusDays(9), TODAY.plusDays(1), StatisticsRepository.Period.DAY).blockingGet();
        assertEquals(10, days.size());
        int[] expected = {1, 1, 1, 1, 0, 0, 0, 1, 1, 1};
        for (int i = 0; i < expected.length; i++)
            assertEquals("day " + i, expected[i], days.get(i).getNewCount());
        // Thirteen days back up to tomorrow gives two weeks. The older week holds days 9 to 7 (3
        // new words) and the newer one holds days 6, 2, 1 and 0 (4 new words), ending on today.
        List<WordCounts> weeks = stats.loadPeriods(TODAY.minusDays(13), TODAY.plusDays(1), StatisticsRepository.Period.WEEK).blockingGet();
        assertEquals(2, weeks.size());
        assertEquals(3, weeks.get(0).getNewCount());
        assertEquals(4, weeks.get(1).getNewCount());
        assertEquals(TODAY, weeks.get(1).getLastDate().truncate(DateTime.Unit.DAY));
    }

    @Test
    public void countersSeeTheFirstLogAndAClockSetBack() {
        StatisticsRepository2 counters = AppGraph.get(StatisticsRepository2.class);
        // An empty log gives an empty optional, not an error.
        assertFalse(counters.getLastLogDate().blockingGet().isPresent());
        logAt(400, 1, 0, WordStatus.LEARNED, false);
        logAt(1, 2, 0, WordStatus.LEARNED, false);
        // The value returned is the timestamp of the row 400 days back, not the newer one from a
        // day back, even though that row was inserted later.
        assertEquals(Long.valueOf(TODAY.minusDays(400).getMilliseconds(TimeZone.getDefault()) / 1000 + 12 * 3600),
                counters.getLastLogDate().blockingGet().get());
        assertEquals(TODAY.minusDays(400).getYear(), counters.getFirstYear().blockingGet());
        // So far the times rise in insertion order, so no clock set back is detected.
        assertFalse(counters.checkLogTimestamps().blockingGet());
        // A later row with an earlier time: the clock was set back.
        logAt(2, 3, 0, WordStatus.LEARNED, false);
        // The row for 2 days back was inserted after the row for 1 day back, so the check now
        // reports true.
        assertTrue(counters.checkLogTimestamps().blockingGet());
    }
}

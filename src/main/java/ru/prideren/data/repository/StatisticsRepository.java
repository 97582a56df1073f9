/*
 * Builds statistics on Single sources that run their queries only when subscribed, calling
 * StatisticsQueries against the DAO database. createPeriodStats is the shared unit: for one
 * half-open window it gathers four counts into WordCounts. loadPeriods repeats it for each day,
 * week or month. loadLearningStreaks repeats it for each day of the current week and adds a streak
 * scan over daily learned counts. loadSummary applies it to an all-time window and to a chosen
 * window.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Single;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.vocabulary.DatabaseProvider;
import app.vocabulary.WordStatus;
import m.a.a.p.stats.Lesson;
import m.a.a.p.stats.Summary;
import m.a.a.p.stats.WordCounts;

import org.greenrobot.greendao.database.Database;

public class StatisticsRepository {
  private final DatabaseProvider database;

  StatisticsRepository(DatabaseProvider database) {
    this.database = database;
  }

  /**
   * Gathers first-time learned words, distinct words repeated while LEARNED, distinct words
   * repeated while COMPLETELY_LEARNED, and already-known words. The reported end is to minus one
   * second, so a day ending at the next midnight reports 23:59:59 as its last moment.
   */
  private WordCounts createPeriodStats(DateTime from, DateTime to) {
    Database db = database.getWordDao().getDatabase();
    return new WordCounts(
        StatisticsQueries.countLearnedWithoutRepetitions(db, from, to),
        StatisticsQueries.countRepeatedWords(db, from, to, true, false, true),
        StatisticsQueries.countRepeatedWords(db, from, to, false, true, true),
        StatisticsQueries.countAlreadyKnown(db, from, to),
        from,
        to.minus(0, 0, 0, 0, 0, 1, 0, DateTime.DayOverflow.Spillover)
    );
  }

  public Single<List<WordCounts>> loadPeriods(DateTime startDate, DateTime endDate, Period period) {
    return Single.fromCallable(() -> {
      List<WordCounts> result = new ArrayList<>();

      // Days come from daysBetween, so endDate is exclusive and an empty range gives an empty
      // list.
      if (period == Period.DAY) {
        List<DateTime> days = StatisticsQueries.daysBetween(startDate, endDate);

        for (DateTime day : days) {
          result.add(createPeriodStats(day, day.plusDays(1)));
        }
      } else {
        DateTime currentStart = startDate;
        // Months step with FirstDay overflow, so a 31st plus one month into a 30-day month becomes
        // the 1st of the month after.
        DateTime currentEnd = period == Period.WEEK ?
            currentStart.plusDays(7) :
            currentStart.plus(0, 1, 0, 0, 0, 0, 0, DateTime.DayOverflow.FirstDay);

        // The do-while adds at least one period even when startDate is not before endDate, and the
        // last period may extend past endDate.
        do {
          result.add(createPeriodStats(currentStart, currentEnd));

          currentStart = currentEnd;
          currentEnd = period == Period.WEEK ?
              currentEnd.plusDays(7) :
              currentEnd.plus(0, 1, 0, 0, 0, 0, 0, DateTime.DayOverflow.FirstDay);
        } while (currentStart.lt(endDate));
      }

      return result;
    });
  }

  public Single<Summary> loadLearningStreaks() {
    return Single.fromCallable(() -> {
      int maxStreakInCurrentWeek = 0;
      int maxStreakEver = 0;

      int streak = 0;

      DateTime prevDate = null;
      // i counts rows read, so the first row starts a streak without dereferencing the still-null
      // prevDate.
      int i = 0;

      Pair<DateTime, DateTime> week = StatisticsQueries.currentWeekRange();
      DateTime today = DateTime.today(TimeZone.getDefault());

      List<WordCounts> weekCounts = new ArrayList<>(7);
      WordCounts todayCounts = null;

      // todayCounts stays null if today is not among these days.
      for (DateTime day : StatisticsQueries.daysBetween(week.first, week.second)) {
        WordCounts dayCounts = createPeriodStats(day, day.plusDays(1));
        weekCounts.add(dayCounts);

        if (day.isSameDayAs(today)) {
          todayCounts = dayCounts;
        }
      }

      // Counts non-deleted first-time learned entries (LEARNED or COMPLETELY_LEARNED with
      // REPETITION = 0) per local date; the LEFT JOIN adds GOAL, which this loop never reads. Days
      // with no such rows produce no row at all.
      Cursor cur = database.getLogDao().getDatabase().rawQuery(
          "SELECT LOGS.*, DAILY_GOAL.GOAL FROM (" +
              "SELECT COUNT(*) AS COUNT, strftime('%Y-%m-%d', TIMESTAMP, 'unixepoch', 'localtime') AS DATE " +
              "FROM LOG " +
              "WHERE IS_DELETED = 0 AND STATUS IN (" + TextUtils.join(",", Arrays.asList(WordStatus.LEARNED, WordStatus.COMPLETELY_LEARNED)) + ") AND REPETITION = 0 " +
              "GROUP BY DATE" +
              ") " +
              "AS LOGS " +
              "LEFT JOIN DAILY_GOAL ON LOGS.DATE = DAILY_GOAL.DATE",
          null
      );

      String todayStr = today.format("YYYY-MM-DD");
      String yesterdayStr = today.minusDays(1).format("YYYY-MM-DD");

      // A streak is a run of consecutive days with newly learned words
      while (cur.moveToNext()) {
        int count = cur.getInt(cur.getColumnIndex("COUNT"));
        String dateStr = cur.getString(cur.getColumnIndex("DATE"));
        DateTime date = new DateTime(dateStr);

        // A row extends the run when it is the first or falls exactly one day after the previous
        // row; otherwise the run is folded into maxStreakEver and restarts. E.g. rows for the 1st,
        // 2nd and 4th give 1, 2, then 1, with a maximum of 2.
        if (count > 0 && (i == 0 || date.equals(prevDate.plusDays(1)))) {
          streak++;
        } else {
          maxStreakEver = Math.max(streak, maxStreakEver);
          streak = count > 0 ? 1 : 0;
        }

        // Only runs that reach yesterday or today count as current, so a run ending yesterday
        // still counts.
        if (dateStr.equals(yesterdayStr) || dateStr.equals(todayStr)) {
          maxStreakInCurrentWeek = Math.max(maxStreakInCurrentWeek, streak);
        }

        prevDate = date;
        i++;
      }

      // Folds in the run still open after the last row.
      maxStreakEver = Math.max(streak, maxStreakEver);
      cur.close();

      return new Summary(
          maxStreakInCurrentWeek,
          maxStreakEver,
          weekCounts,
          todayCounts
      );
    });
  }

  public Single<Lesson> loadSummary(DateTime startDate, DateTime endDate) {
    return Single.fromCallable(() -> {
      Database db = database.getWordDao().getDatabase();
      // With an empty LOG this is the current year, so the all-time window always starts on
      // January 1 of some year and ends now.
      int firstLogYear = StatisticsQueries.firstLogYear(db);

      return new Lesson(
          StatisticsQueries.countInProgressInCategories(db),
          createPeriodStats(
              new DateTime(
                  firstLogYear,
                  1,
                  1,
                  0,
                  0,
                  0,
                  0
              ),
              DateTime.now(TimeZone.getDefault())
          ),
          createPeriodStats(startDate, endDate)
      );
    });
  }

  public enum Period { DAY, WEEK, MONTH }
}

package ru.prideren.data.repository;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import i.c.r;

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
   * Counts for one range, in this order: learned without repetition, repeated while learned,
   * repeated to completion, and already known. Both repeated counts are per distinct word.
   */
  private WordCounts createPeriodStats(h.a.a from, h.a.a to) {
    Database db = database.getWordDao().p();
    return new WordCounts(
        StatisticsQueries.countLearnedWithoutRepetitions(db, from, to),
        StatisticsQueries.countRepeatedWords(db, from, to, true, false, true),
        StatisticsQueries.countRepeatedWords(db, from, to, false, true, true),
        StatisticsQueries.countAlreadyKnown(db, from, to),
        from,
        to.L(0, 0, 0, 0, 0, 1, 0, h.a.a.a_2.Spillover)
    );
  }

  public r<List<WordCounts>> loadPeriods(h.a.a startDate, h.a.a endDate, Period period) {
    return r.n(() -> {
      List<WordCounts> result = new ArrayList<>();

      // DAY gives one entry per day that daysBetween returns. An empty day list gives an empty
      // result.
      if (period == Period.DAY) {
        List<h.a.a> days = StatisticsQueries.daysBetween(startDate, endDate);

        for (h.a.a day : days) {
          result.add(createPeriodStats(day, day.Q(1)));
        }
      } else {
        h.a.a currentStart = startDate;
        h.a.a currentEnd = period == Period.WEEK ?
            currentStart.Q(7) :
            currentStart.P(0, 1, 0, 0, 0, 0, 0, h.a.a.a_2.FirstDay);

        // The do-while always adds at least one period, even if the loop condition fails from the
        // start.
        do {
          result.add(createPeriodStats(currentStart, currentEnd));

          // Each period starts where the previous one ended, so periods never overlap or leave
          // gaps.
          currentStart = currentEnd;
          currentEnd = period == Period.WEEK ?
              currentEnd.Q(7) :
              currentEnd.P(0, 1, 0, 0, 0, 0, 0, h.a.a.a_2.FirstDay);
        } while (currentStart.J(endDate));
      }

      return result;
    });
  }

  public r<Summary> loadLearningStreaks() {
    return r.n(() -> {
      int maxStreakInCurrentWeek = 0;
      int maxStreakEver = 0;

      int streak = 0;

      h.a.a prevDate = null;
      int i = 0;

      Pair<h.a.a, h.a.a> week = StatisticsQueries.currentWeekRange();
      h.a.a today = h.a.a.R(TimeZone.getDefault());

      List<WordCounts> weekCounts = new ArrayList<>(7);
      WordCounts todayCounts = null;

      for (h.a.a day : StatisticsQueries.daysBetween(week.first, week.second)) {
        WordCounts dayCounts = createPeriodStats(day, day.Q(1));
        weekCounts.add(dayCounts);

        if (day.I(today)) {
          todayCounts = dayCounts;
        }
      }

      // One row per local date with newly learned words (REPETITION = 0), joined with that date's
      // goal. GOAL is null when no goal row exists.
      Cursor cur = database.getLogDao().p().rawQuery(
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

      // These strings match the strftime('%Y-%m-%d') output of the query, so plain equals can
      // compare them.
      String todayStr = today.k("YYYY-MM-DD");
      String yesterdayStr = today.M(1).k("YYYY-MM-DD");

      // A streak is a run of consecutive days with newly learned words
      while (cur.moveToNext()) {
        int count = cur.getInt(cur.getColumnIndex("COUNT"));
        String dateStr = cur.getString(cur.getColumnIndex("DATE"));
        h.a.a date = new h.a.a(dateStr);

        // i == 0 guards the first row, where prevDate is still null. COUNT(*) per group is at
        // least 1, so count is always positive here.
        if (count > 0 && (i == 0 || date.equals(prevDate.Q(1)))) {
          streak++;
        } else {
          // A gap closes the current run. For example, days 1, 2 and 3 followed by day 5 record a
          // streak of 3 and then restart at 1.
          maxStreakEver = Math.max(streak, maxStreakEver);
          streak = count > 0 ? 1 : 0;
        }

        // Only a run reaching yesterday or today counts as current. A run that ended earlier
        // leaves this value at 0.
        if (dateStr.equals(yesterdayStr) || dateStr.equals(todayStr)) {
          maxStreakInCurrentWeek = Math.max(maxStreakInCurrentWeek, streak);
        }

        prevDate = date;
        i++;
      }

      // The last run has no gap after it, so it is folded in after the loop.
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

  public r<Lesson> loadSummary(h.a.a startDate, h.a.a endDate) {
    return r.n(() -> {
      Database db = database.getWordDao().p();
      // Overall stats span from January 1 of the first log year up to now. The second set covers
      // only the given range.
      int firstLogYear = StatisticsQueries.firstLogYear(db);

      return new Lesson(
          StatisticsQueries.countInProgressInCategories(db),
          createPeriodStats(
              new h.a.a(
                  firstLogYear,
                  1,
                  1,
                  0,
                  0,
                  0,
                  0
              ),
              h.a.a.N(TimeZone.getDefault())
          ),
          createPeriodStats(startDate, endDate)
      );
    });
  }

  public enum Period { DAY, WEEK, MONTH }
}

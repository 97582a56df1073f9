/*
 * Static SQL helpers for learning statistics: counts over the LOG table within a time window, plus
 * calendar ranges for today and the current week. Windows are half-open, from inclusive and to
 * exclusive. Their bounds become epoch seconds in the default time zone and are spliced into the
 * query text. All counting goes through WordCategoryHelper.countRows.
 */
package ru.prideren.data.repository;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.vocabulary.WordStatus;
import app.vocabulary.core.util.Optional;

import org.greenrobot.greendao.database.Database;

class StatisticsQueries {

  /**
   * Counts non-deleted log rows with ALREADY_KNOWN status in the window; a word logged twice
   * counts twice because WORD_ID is not made distinct.
   */
  static int countAlreadyKnown(Database database, DateTime dateFrom, DateTime dateTo) {
    return WordCategoryHelper.countRows(
        database,
        "SELECT COUNT(WORD_ID) FROM LOG WHERE IS_DELETED = 0 AND STATUS = " + WordStatus.ALREADY_KNOWN +
            " AND " + timestampRangeClause(dateFrom, dateTo, "TIMESTAMP")
    );
  }

  static Pair<DateTime, DateTime> currentWeekRange() {
    Calendar from = Calendar.getInstance();

    from.set(Calendar.HOUR_OF_DAY, 0);
    from.set(Calendar.MINUTE, 0);
    from.set(Calendar.SECOND, 0);
    from.set(Calendar.MILLISECOND, 0);

    // Runs after midnight is set and moves to the locale's first weekday of this week, e.g. with
    // Monday first and today a Thursday, from moves back three days.
    from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());

    // Calendar months are 0-based while DateTime months are 1-based, hence the +1.
    DateTime startDate = new DateTime(
        from.get(Calendar.YEAR),
        from.get(Calendar.MONTH) + 1,
        from.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0,
        0
    );

    // Seven days later is the first day of next week, used as the exclusive end.
    from.add(Calendar.DAY_OF_WEEK, 7);

    DateTime endDate = new DateTime(
        from.get(Calendar.YEAR),
        from.get(Calendar.MONTH) + 1,
        from.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0,
        0
    );

    return new Pair<>(startDate, endDate);
  }

  static List<DateTime> daysBetween(DateTime startDate, DateTime endDate) {
    List<DateTime> result = new ArrayList<>();

    // Steps one day at a time while current is before endDate, so endDate is excluded and an end
    // not after the start gives an empty list.
    for (DateTime current = startDate; current.lt(endDate); current = current.plusDays(1)) {
      result.add(current);
    }

    return result;
  }

  /**
   * Reads the earliest TIMESTAMP of any LOG row, deleted or not; an empty table gives an empty
   * Optional.
   */
  static Optional<Long> firstLogTimestamp(Database database) {
    Cursor cursor = database.rawQuery(
        "SELECT TIMESTAMP FROM LOG ORDER BY TIMESTAMP ASC LIMIT 1",
        null
    );

    Optional<Long> result = Optional.empty();

    if (cursor.moveToNext()) {
      result = Optional.of(cursor.getLong(cursor.getColumnIndex("TIMESTAMP")));
    }

    cursor.close();

    return result;
  }

  static Integer firstLogYear(Database database) {
    // Stays the current year when LOG has no rows.
    int year = DateTime.now(TimeZone.getDefault()).getYear();

    // strftime turns the seconds-based timestamp into the local year as text, which getInt then
    // reads as a number.
    Cursor cursor = database.rawQuery(
        "SELECT strftime('%Y', TIMESTAMP, 'unixepoch', 'localtime') AS YEAR FROM LOG ORDER BY TIMESTAMP ASC LIMIT 1",
        null
    );

    if (cursor.moveToNext()) {
      year = cursor.getInt(cursor.getColumnIndex("YEAR"));
    }

    cursor.close();

    return year;
  }

  /**
   * Counts rows logged as LEARNED with REPETITION = 0 in the window.
   */
  static int countLearnedWithoutRepetitions(Database database, DateTime dateFrom, DateTime dateTo) {
    return WordCategoryHelper.countRows(
        database,
        "SELECT COUNT(WORD_ID) FROM LOG WHERE IS_DELETED = 0 AND STATUS = " + WordStatus.LEARNED +
            " AND REPETITION = 0 AND " + timestampRangeClause(dateFrom, dateTo, "TIMESTAMP")
    );
  }

  /**
   * Has no time window; DISTINCT runs before COUNT, so a word in several selected categories
   * counts once.
   */
  static int countInProgressInCategories(Database database) {
    return WordCategoryHelper.countRows(
        database,
        "SELECT COUNT(*) FROM (" +
            "SELECT DISTINCT W.ID FROM WORD W " +
            "INNER JOIN WORD_CATEGORY WC ON W.ID = WC.WORD_ID " +
            "INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID " +
            "WHERE C.IS_SELECTED = 1 AND W.STATUS = " + WordStatus.NEW_IN_PROGRESS +
            ")"
    );
  }

  static int countRepeatedWords(Database database, DateTime dateFrom, DateTime dateTo, boolean currentlyLearned, boolean fullyLearned, boolean distinctWordsOnly) {
    // With both flags false there is no status to match, so no query runs.
    if (!currentlyLearned && !fullyLearned) return 0;

    String status;

    if (currentlyLearned && fullyLearned) {
      List<WordStatus> statuses = Arrays.asList(WordStatus.LEARNED, WordStatus.COMPLETELY_LEARNED);
      // Joins the two statuses' string forms with commas into an IN list.
      status = "STATUS IN (" + TextUtils.join(",", statuses) + ")";
    } else
      status = currentlyLearned ? "STATUS = " + WordStatus.LEARNED : "STATUS = " + WordStatus.COMPLETELY_LEARNED;

    return WordCategoryHelper.countRows(
        database,
        "SELECT COUNT(WORD_ID) FROM (SELECT WORD_ID FROM LOG " +
            "WHERE IS_DELETED = 0 " +
            " AND REPETITION > 0 AND" +
            " " + status +
            " AND " + timestampRangeClause(dateFrom, dateTo, "TIMESTAMP") +
            (distinctWordsOnly ? " GROUP BY WORD_ID" : "") +
            ")"
    );
  }

  static Pair<DateTime, DateTime> currentDayRange() {
    Calendar from = Calendar.getInstance();

    from.set(Calendar.HOUR_OF_DAY, 0);
    from.set(Calendar.MINUTE, 0);
    from.set(Calendar.SECOND, 0);
    from.set(Calendar.MILLISECOND, 0);

    DateTime startDate = new DateTime(
        from.get(Calendar.YEAR),
        from.get(Calendar.MONTH) + 1,
        from.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0,
        0
    );

    // Adding a day rolls over month and year ends, e.g. from the last day of a month to the 1st of
    // the next.
    from.add(Calendar.DAY_OF_MONTH, 1);

    DateTime endDate = new DateTime(
        from.get(Calendar.YEAR),
        from.get(Calendar.MONTH) + 1,
        from.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0,
        0
    );

    return new Pair<>(startDate, endDate);
  }

  // Timestamps in LOG are stored in seconds
  private static String timestampRangeClause(DateTime startDate, DateTime endDate, String columnName) {
    // Integer division of the zone-adjusted milliseconds gives epoch seconds and drops any
    // leftover milliseconds.
    return columnName + " >= " + startDate.getMilliseconds(TimeZone.getDefault()) / 1000L +
        " AND " + columnName + " < " + endDate.getMilliseconds(TimeZone.getDefault()) / 1000L;
  }
}

/*
 * Fluent builder for a word query: optional select text, joins, a WHERE clause of AND-ed
 * conditions, then GROUP BY, ORDER BY, LIMIT and OFFSET. Each condition and join fragment begins
 * with its own space, which build relies on when it concatenates them. The constructor adds a
 * condition that the chosen language's column is not null, so WHERE is never empty.
 */
package ru.prideren.data.repository;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.vocabulary.Language;
import app.vocabulary.WordStatus;

public class WordQueryBuilder {
  private final List<String> conditions = new ArrayList<>();
  private final List<String> joins = new ArrayList<>();
  private String groupBy;
  private String orderBy;
  private String selectPrefix;
  private Integer limit;
  private Integer offset;

  private final String tableAlias;
  private final Language language;

  WordQueryBuilder(String tableAlias, Language language) {
    this.tableAlias = tableAlias;
    this.language = language;

    conditions.add(" " + tableAlias + "." + language.getLabel() + " IS NOT NULL");
  }

  public String build() {
    String query = "";
    // Only the leading space of each join separates it from the prefix, so the prefix must end
    // with the FROM clause that defines tableAlias.
    if (!TextUtils.isEmpty(selectPrefix)) query += selectPrefix;
    query += TextUtils.join("", joins) + " WHERE" + TextUtils.join(" AND ", conditions);

    if (!TextUtils.isEmpty(groupBy)) query += " GROUP BY " + groupBy;
    if (!TextUtils.isEmpty(orderBy)) query += " ORDER BY " + orderBy;
    if (limit != null) query += " LIMIT " + limit;
    // A null or zero offset is omitted; SQLite reads OFFSET only as part of a LIMIT clause, so set
    // a limit whenever the offset is positive.
    if (offset != null && offset > 0) query += " OFFSET " + offset;

    return query;
  }

  WordQueryBuilder select(String prefix) {
    selectPrefix = prefix;
    return this;
  }

  WordQueryBuilder groupBy(String groupBy) {
    this.groupBy = groupBy;
    return this;
  }

  WordQueryBuilder inCategory(String categoryId) {
    // A null categoryId joins every category of the word, which can repeat a word once per
    // category; a given id is quoted with sqlEscapeString.
    joins.add(" INNER JOIN WORD_CATEGORY WC ON WC.WORD_ID = " + tableAlias + ".ID" + (categoryId == null ? "" : " AND WC.CATEGORY_ID = " + DatabaseUtils.sqlEscapeString(categoryId)));
    // Also drops categories that have no name for the chosen language.
    joins.add(" INNER JOIN CATEGORY C ON C.ID = WC.CATEGORY_ID AND C." + language.getNameKey() + " IS NOT NULL");

    return this;
  }

  WordQueryBuilder limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  WordQueryBuilder offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  WordQueryBuilder orderBy(String orderBy) {
    this.orderBy = orderBy;
    return this;
  }

  /**
   * Relies on inCategory, which defines the C alias. A null argument adds no filter.
   */
  WordQueryBuilder categorySelected(Boolean categorySelected) {
    if (categorySelected == null) {
      return this;
    } else if (categorySelected) {
      conditions.add(" C.IS_SELECTED > 0");
    } else {
      conditions.add(" C.IS_SELECTED = 0");
    }

    return this;
  }

  WordQueryBuilder where(String condition) {
    conditions.add(" " + condition);
    return this;
  }

  /**
   * A null id leaves the query unchanged.
   */
  WordQueryBuilder excludeWord(Long id) {
    if (id != null) {
      conditions.add(" " + tableAlias + ".ID != " + id);
    }

    return this;
  }

  /**
   * Words without an offset always pass; otherwise the time since last display must reach the
   * offset, e.g. timestamp 1000, last shown 400 and offset 500 pass. A null timestamp throws
   * NullPointerException.
   */
  WordQueryBuilder availableAt(Long timestamp) {
    conditions.add(
        " (" +
        tableAlias + ".OFFSET_TO_NEXT_DISPLAY IS NULL OR " +
            timestamp.toString() + " - " + tableAlias + ".TS_LAST_DISPLAYED >= " + tableAlias + ".OFFSET_TO_NEXT_DISPLAY" +
        ")");
    return this;
  }

  WordQueryBuilder scheduledOnly() {
    conditions.add(" " + tableAlias + ".OFFSET_TO_NEXT_DISPLAY IS NOT NULL");
    return this;
  }

  WordQueryBuilder status(WordStatus status) {
    conditions.add(" " + tableAlias + ".STATUS = " + status);
    return this;
  }

  WordQueryBuilder statuses(WordStatus... status) {
    // Statuses are written through their string forms, the same way status does it.
    conditions.add(" " + tableAlias + ".STATUS IN (" + TextUtils.join(",", status) + ")");
    return this;
  }

  /**
   * Unlike availableAt, this excludes words that have no offset.
   */
  WordQueryBuilder dueAt(Long timestamp) {
    // Adds the NOT NULL check first, then the same elapsed-time test that availableAt uses.
    scheduledOnly();
    conditions.add(" " + timestamp.toString() + " - " + tableAlias + ".TS_LAST_DISPLAYED >= " + tableAlias + ".OFFSET_TO_NEXT_DISPLAY");
    return this;
  }
}

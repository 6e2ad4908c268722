/*
 * Accumulates results across one or more executions. Each add either adds an update count, or it
 * reads and decodes every row before closing the result set, so the rows stay usable afterwards.
 */
package io.quaralin.pgclient;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows a command returned, and how many rows it returned or changed.
 */
public class PgRowSet implements Iterable<Row> {

  private final List<Row> rows = new ArrayList<>();
  private int rowCount;

  /**
   * Adds what the statement's last execution gave: its rows, or else its update count.
   */
  void add(Statement statement, boolean hasRows) throws SQLException {
    if (!hasRows) {
      // Counts add up across calls, so a batch of three one-row deletes reports 3.
      rowCount += statement.getUpdateCount();
      return;
    }
    try (ResultSet rs = statement.getResultSet()) {
      ResultSetMetaData meta = rs.getMetaData();
      List<String> names = new ArrayList<>();
      for (int i = 1; i <= meta.getColumnCount(); i++) {
        // Labels are used, so AS names are what getValue(name) matches; the same list is shared by
        // every row of this result.
        names.add(meta.getColumnLabel(i));
      }
      while (rs.next()) {
        rows.add(Row.read(names, rs));
        rowCount++;
      }
    }
  }

  public int rowCount() {
    return rowCount;
  }

  @Override
  public Iterator<Row> iterator() {
    return rows.iterator();
  }
}

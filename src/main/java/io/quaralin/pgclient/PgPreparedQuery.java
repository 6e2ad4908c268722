/*
 * Rewrites numbered placeholders to JDBC markers and records the tuple position for each marker,
 * then binds and runs the statement once per tuple.
 */
package io.quaralin.pgclient;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A statement prepared on the connection, its {@code $n} placeholders turned into JDBC's {@code ?}.
 */
public class PgPreparedQuery {

  private static final Pattern PLACEHOLDER = Pattern.compile("\\$(\\d+)");

  final PreparedStatement statement;
  // The tuple position bound to each ?, in order, so $2 may come before $1 and $1 may repeat.
  private final List<Integer> positions = new ArrayList<>();

  PgPreparedQuery(Connection conn, String sql) throws SQLException {
    // positions already exists here because field initializers run before this body; matches are
    // visited left to right, so $2 || $1 || $2 records 1, 0, 1.
    statement = conn.prepareStatement(PLACEHOLDER.matcher(sql).replaceAll(m -> {
      positions.add(Integer.parseInt(m.group(1)) - 1);
      return "?";
    }));
  }

  /**
   * Runs the statement once per tuple, in order, gathering every row and count into one set.
   */
  PgRowSet execute(List<Tuple> batch) throws SQLException {
    PgRowSet result = new PgRowSet();
    for (Tuple arguments : batch) {
      for (int i = 0; i < positions.size(); i++) {
        // JDBC counts from 1 and tuples count from 0; every marker is rebound for each tuple, and
        // an empty batch runs nothing.
        statement.setObject(i + 1, arguments.getValue(positions.get(i)));
      }
      result.add(statement, statement.execute());
    }
    return result;
  }
}

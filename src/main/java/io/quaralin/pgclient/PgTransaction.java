/*
 * Runs each command synchronously on one JDBC connection, inside a single transaction, and reports
 * the outcome to the handler before returning. Every command goes through run, which turns a
 * thrown exception into a failed result after first calling the abort handler. The prepared forms
 * all share execute. commit and rollback end the current transaction, and JDBC starts the next one
 * with the following command.
 */
package io.quaralin.pgclient;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A transaction over a JDBC connection. Each command runs on the caller's thread, then calls its
 * handler.
 */
public class PgTransaction implements PgClient {

  private final Connection conn;
  /**
   * Called with null on every failed command; passing null clears it.
   */
  private Handler<Void> abortHandler;

  public PgTransaction(Connection conn) throws SQLException {
    this.conn = conn;
    // Without this, each command would commit on its own, and commit and rollback would have
    // nothing to act on.
    conn.setAutoCommit(false);
  }

  private <T> void run(Handler<AsyncResult<T>> handler, Callable<T> command) {
    T result;
    try {
      result = command.call();
    } catch (Exception e) {
      // PostgreSQL refuses every command after a failure until the transaction ends.
      if (abortHandler != null) {
        abortHandler.handle(null);
      }
      handler.handle(Future.failedFuture(e));
      return;
    }
    // This call sits outside the try, so an exception thrown by the handler reaches the caller
    // instead of being reported as a failure.
    handler.handle(Future.succeededFuture(result));
  }

  private PgRowSet execute(String sql, List<Tuple> batch) throws SQLException {
    PgPreparedQuery query = new PgPreparedQuery(conn, sql);
    // The statement is closed once the rows are decoded, because PgRowSet has already read
    // everything it needs.
    try (PreparedStatement statement = query.statement) {
      return query.execute(batch);
    }
  }

  @Override
  public void query(String sql, Handler<AsyncResult<PgRowSet>> handler) {
    run(handler, () -> {
      try (Statement statement = conn.createStatement()) {
        PgRowSet result = new PgRowSet();
        result.add(statement, statement.execute(sql));
        return result;
      }
    });
  }

  @Override
  public void preparedQuery(String sql, Handler<AsyncResult<PgRowSet>> handler) {
    // An empty tuple is used, so SQL with no placeholders binds nothing.
    preparedQuery(sql, Tuple.of(), handler);
  }

  @Override
  public void preparedQuery(String sql, Tuple arguments, Handler<AsyncResult<PgRowSet>> handler) {
    run(handler, () -> execute(sql, Collections.singletonList(arguments)));
  }

  @Override
  public void preparedBatch(String sql, List<Tuple> batch, Handler<AsyncResult<PgRowSet>> handler) {
    run(handler, () -> execute(sql, batch));
  }

  public void prepare(String sql, Handler<AsyncResult<PgPreparedQuery>> handler) {
    run(handler, () -> {
      // Unlike execute, this leaves the statement open; the returned query owns it.
      PgPreparedQuery query = new PgPreparedQuery(conn, sql);
      // pgjdbc parses on the server only when asked for this, so bad SQL fails here.
      query.statement.getParameterMetaData();
      return query;
    });
  }

  public void commit(Handler<AsyncResult<Void>> handler) {
    run(handler, () -> {
      conn.commit();
      return null;
    });
  }

  public void rollback(Handler<AsyncResult<Void>> handler) {
    run(handler, () -> {
      conn.rollback();
      return null;
    });
  }

  public void abortHandler(Handler<Void> handler) {
    abortHandler = handler;
  }

  /**
   * The server rolls back what was not committed.
   */
  @Override
  public void close() {
    try {
      conn.close();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }
}

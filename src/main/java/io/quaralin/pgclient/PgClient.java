/*
 * Declares the commands in callback form: each command takes a handler that receives either the
 * result or the failure, and callers learn the outcome only through that handler, while close
 * takes none.
 */
package io.quaralin.pgclient;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

import java.util.List;

/**
 * The commands a client sends to the database; each reports to its handler.
 */
public interface PgClient {

  void query(String sql, Handler<AsyncResult<PgRowSet>> handler);

  void preparedQuery(String sql, Handler<AsyncResult<PgRowSet>> handler);

  void preparedQuery(String sql, Tuple arguments, Handler<AsyncResult<PgRowSet>> handler);

  void preparedBatch(String sql, List<Tuple> batch, Handler<AsyncResult<PgRowSet>> handler);

  void close();
}

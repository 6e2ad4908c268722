/*
 * Declares the CompletionStage form of the database commands and holds the handler-based client it
 * wraps. Subclasses do the work, and getDelegate gives callers the wrapped object for calls this
 * layer lacks.
 */
package io.quaralin.axle.pgclient;

import io.vertx.lang.axle.Gen;

import java.util.List;
import java.util.concurrent.CompletionStage;

/**
 * A client of the database; subclasses send each command to the delegate.
 */
@Gen(io.quaralin.pgclient.PgClient.class)
public abstract class PgClient {

  /**
   * Set once in the constructor and never replaced.
   */
  private final io.quaralin.pgclient.PgClient delegate;

  public PgClient(io.quaralin.pgclient.PgClient delegate) {
    this.delegate = delegate;
  }

  public io.quaralin.pgclient.PgClient getDelegate() {
    return delegate;
  }

  public abstract CompletionStage<PgRowSet> query(String sql);

  public abstract CompletionStage<PgRowSet> preparedQuery(String sql);

  public abstract CompletionStage<PgRowSet> preparedQuery(String sql, Tuple arguments);

  public abstract CompletionStage<PgRowSet> preparedBatch(String sql, List<Tuple> batch);

  public abstract void close();
}

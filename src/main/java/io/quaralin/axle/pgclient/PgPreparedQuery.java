/*
 * Wraps a prepared query so it can pass through the CompletionStage layer; newInstance maps a null
 * input to null rather than to a wrapper around nothing.
 */
package io.quaralin.axle.pgclient;

import io.vertx.lang.axle.Gen;

@Gen(io.quaralin.pgclient.PgPreparedQuery.class)
public class PgPreparedQuery {

  private final io.quaralin.pgclient.PgPreparedQuery delegate;

  public PgPreparedQuery(io.quaralin.pgclient.PgPreparedQuery delegate) {
    this.delegate = delegate;
  }

  public io.quaralin.pgclient.PgPreparedQuery getDelegate() {
    return delegate;
  }

  public static PgPreparedQuery newInstance(io.quaralin.pgclient.PgPreparedQuery arg) {
    return arg != null ? new PgPreparedQuery(arg) : null;
  }
}

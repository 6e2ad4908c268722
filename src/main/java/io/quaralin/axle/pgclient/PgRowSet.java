/*
 * Exposes a result to the CompletionStage layer: rowCount reads the wrapped count, and iteration
 * wraps each underlying row as it is reached.
 */
package io.quaralin.axle.pgclient;

import io.vertx.lang.axle.Gen;

import java.util.Iterator;
import java.util.stream.StreamSupport;

@Gen(io.quaralin.pgclient.PgRowSet.class)
public class PgRowSet implements Iterable<Row> {

  private final io.quaralin.pgclient.PgRowSet delegate;

  public PgRowSet(io.quaralin.pgclient.PgRowSet delegate) {
    this.delegate = delegate;
  }

  public io.quaralin.pgclient.PgRowSet getDelegate() {
    return delegate;
  }

  public int rowCount() {
    return delegate.rowCount();
  }

  @Override
  public Iterator<Row> iterator() {
    // Row::newInstance runs lazily, once per element as the iterator advances, and again on every
    // call to iterator().
    return StreamSupport.stream(delegate.spliterator(), false).map(Row::newInstance).iterator();
  }

  public static PgRowSet newInstance(io.quaralin.pgclient.PgRowSet arg) {
    return arg != null ? new PgRowSet(arg) : null;
  }
}

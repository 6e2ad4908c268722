/*
 * Wraps a positional tuple for the CompletionStage layer; of builds the underlying tuple from the
 * given values, in order, and then wraps it.
 */
package io.quaralin.axle.pgclient;

import io.vertx.lang.axle.Gen;

@Gen(io.quaralin.pgclient.Tuple.class)
public class Tuple {

  private final io.quaralin.pgclient.Tuple delegate;

  public Tuple(io.quaralin.pgclient.Tuple delegate) {
    this.delegate = delegate;
  }

  public io.quaralin.pgclient.Tuple getDelegate() {
    return delegate;
  }

  public static Tuple of(Object... elements) {
    // The underlying of always builds a new tuple, so newInstance always wraps here.
    return newInstance(io.quaralin.pgclient.Tuple.of(elements));
  }

  public Object getValue(int pos) {
    return delegate.getValue(pos);
  }

  public static Tuple newInstance(io.quaralin.pgclient.Tuple arg) {
    return arg != null ? new Tuple(arg) : null;
  }
}

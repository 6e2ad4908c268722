/*
 * Wraps a decoded JSON value; value() returns whatever the wrapped object holds, and newInstance
 * keeps a null input as null rather than wrapping it.
 */
package io.quaralin.axle.pgclient.data;

import io.vertx.lang.axle.Gen;

@Gen(io.quaralin.pgclient.data.Json.class)
public class Json {

  private final io.quaralin.pgclient.data.Json delegate;

  public Json(io.quaralin.pgclient.data.Json delegate) {
    this.delegate = delegate;
  }

  public io.quaralin.pgclient.data.Json getDelegate() {
    return delegate;
  }

  public Object value() {
    return delegate.value();
  }

  public static Json newInstance(io.quaralin.pgclient.data.Json arg) {
    return arg != null ? new Json(arg) : null;
  }
}

/*
 * A Json object exists even when the JSON itself is null, unlike a SQL NULL column, which gives no
 * Json at all.
 */
package io.quaralin.pgclient.data;

/**
 * A decoded JSON value: a JsonObject, a JsonArray, a String, a Number, a Boolean, or null.
 */
public class Json {

  private final Object value;

  public Json(Object value) {
    this.value = value;
  }

  public Object value() {
    return value;
  }
}

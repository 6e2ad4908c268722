/*
 * Holds values by position, counting from 0. of keeps the given array's order and fixed size, so
 * getValue past the end throws.
 */
package io.quaralin.pgclient;

import java.util.Arrays;
import java.util.List;

/**
 * Values by position.
 */
public class Tuple {

  final List<Object> values;

  Tuple(List<Object> values) {
    this.values = values;
  }

  public static Tuple of(Object... values) {
    return new Tuple(Arrays.asList(values));
  }

  public Object getValue(int pos) {
    return values.get(pos);
  }
}

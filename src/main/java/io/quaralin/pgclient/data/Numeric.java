/*
 * Wraps any Number as a Number and passes each narrowing call straight to it, so a NaN double
 * still reports NaN from doubleValue.
 */
package io.quaralin.pgclient.data;

import java.math.BigDecimal;

/**
 * A PostgreSQL numeric: a BigDecimal, or NaN, which BigDecimal cannot hold.
 */
public class Numeric extends Number {

  private final Number value;

  public Numeric(Number value) {
    this.value = value;
  }

  public BigDecimal bigDecimalValue() {
    // A value that is not a BigDecimal is parsed from its toString, so a Double 1.5 becomes 1.5.
    return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
  }

  @Override
  public int intValue() {
    return value.intValue();
  }

  @Override
  public long longValue() {
    return value.longValue();
  }

  @Override
  public float floatValue() {
    return value.floatValue();
  }

  @Override
  public double doubleValue() {
    return value.doubleValue();
  }
}

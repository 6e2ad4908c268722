/*
 * Wraps a pgclient Row so it can be used through the Axle-style API, where column values are read
 * by name. Almost every getter forwards to the wrapped row and returns its value unchanged. Only
 * getJson and getBuffer convert the result, wrapping it in the Axle Json and Buffer types through
 * their newInstance factories. The TypeArg constant lets generic code wrap and unwrap rows.
 * Identity follows the delegate: equals, hashCode and toString all defer to it.
 */
package io.quaralin.axle.pgclient;

import io.quaralin.axle.pgclient.data.Json;
import io.quaralin.pgclient.data.Box;
import io.quaralin.pgclient.data.Circle;
import io.quaralin.pgclient.data.Interval;
import io.quaralin.pgclient.data.Line;
import io.quaralin.pgclient.data.LineSegment;
import io.quaralin.pgclient.data.Numeric;
import io.quaralin.pgclient.data.Path;
import io.quaralin.pgclient.data.Point;
import io.quaralin.pgclient.data.Polygon;
import io.vertx.axle.core.buffer.Buffer;
import io.vertx.lang.axle.Gen;
import io.vertx.lang.axle.TypeArg;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.temporal.Temporal;
import java.util.UUID;

/**
 * A tuple represented as a {@code RowSet}'s row.<p>
 *
 * NOTE: This class has been automatically generated from the original
 * non async interface to provide Axle idiomatic language usage.
 */
@Gen(io.quaralin.pgclient.Row.class)
public class Row extends Tuple {

  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Uses getClass rather than instanceof, so only objects of exactly this class can be equal. Two
   * wrappers around equal delegates compare equal even if they are different wrapper objects.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Row that = (Row) o;
    return delegate.equals(that.delegate);
  }
  /**
   * Hashes the delegate, which keeps hashCode consistent with equals.
   */
  @Override
  public int hashCode() {
        return delegate.hashCode();
  }

  /**
   * The first function casts a raw object to the pgclient Row and wraps it; any other type fails
   * with ClassCastException. The second function unwraps through getDelegate.
   */
  public static final TypeArg<Row> __TYPE_ARG = new TypeArg<>(    obj -> new Row((io.quaralin.pgclient.Row)obj),
    Row::getDelegate
  );

  /**
   * Holds the same object given to the Tuple constructor, but typed as a Row so the named getters
   * below can be called on it.
   */
  private final io.quaralin.pgclient.Row delegate;
  
  /**
   * Passes the delegate up to Tuple and also keeps it here with the narrower type.
   */
  public Row(io.quaralin.pgclient.Row delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  /**
   * Leaves the delegate null, so any getter called on an instance built this way throws
   * NullPointerException.
   */
  Row() {
    super(null);
    this.delegate = null;
  }

  /**
   * Covariant override that returns the Row type instead of the type declared by the superclass.
   */
  @Override
  public io.quaralin.pgclient.Row getDelegate() {
    return delegate;
  }

  /**
   * The only accessor here that takes a column position; all the others look a column up by name.
   */
  public String getColumnName(int pos){ 
    String ret = this.delegate.getColumnName(pos);
    return ret;
  }

  public Boolean getBoolean(String name){ 
    Boolean ret = this.delegate.getBoolean(name);
    return ret;
  }

  /**
   * Returns the column value untyped, so the caller must check or cast it.
   */
  public Object getValue(String name){ 
    Object ret = this.delegate.getValue(name);
    return ret;
  }

  public Short getShort(String name){ 
    Short ret = this.delegate.getShort(name);
    return ret;
  }

  public Integer getInteger(String name){ 
    Integer ret = this.delegate.getInteger(name);
    return ret;
  }

  public Long getLong(String name){ 
    Long ret = this.delegate.getLong(name);
    return ret;
  }

  public Float getFloat(String name){ 
    Float ret = this.delegate.getFloat(name);
    return ret;
  }

  public Double getDouble(String name){ 
    Double ret = this.delegate.getDouble(name);
    return ret;
  }

  public String getString(String name){ 
    String ret = this.delegate.getString(name);
    return ret;
  }

  /**
   * Unlike most getters, the delegate's result is converted into the Axle Json type instead of
   * being returned as is.
   */
  public Json getJson(String name){ 
    Json ret = Json.newInstance(this.delegate.getJson(name));
    return ret;
  }

  /**
   * Also converted, here into the Axle Buffer wrapper instead of the delegate's own buffer type.
   */
  public Buffer getBuffer(String name){ 
    Buffer ret = Buffer.newInstance(this.delegate.getBuffer(name));
    return ret;
  }

  public Point getPoint(String name){ 
    Point ret = this.delegate.getPoint(name);
    return ret;
  }

  public Line getLine(String name){ 
    Line ret = this.delegate.getLine(name);
    return ret;
  }

  public LineSegment getLineSegment(String name){ 
    LineSegment ret = this.delegate.getLineSegment(name);
    return ret;
  }

  public Box getBox(String name){ 
    Box ret = this.delegate.getBox(name);
    return ret;
  }

  public Path getPath(String name){ 
    Path ret = this.delegate.getPath(name);
    return ret;
  }

  public Polygon getPolygon(String name){ 
    Polygon ret = this.delegate.getPolygon(name);
    return ret;
  }

  public Circle getCircle(String name){ 
    Circle ret = this.delegate.getCircle(name);
    return ret;
  }

  public Interval getInterval(String name){ 
    Interval ret = this.delegate.getInterval(name);
    return ret;
  }

  /**
   * Returns the broad Temporal interface; the typed getters below give a concrete date or time
   * class directly.
   */
  public Temporal getTemporal(String name){ 
    Temporal ret = this.delegate.getTemporal(name);
    return ret;
  }

  public LocalDate getLocalDate(String name){ 
    LocalDate ret = this.delegate.getLocalDate(name);
    return ret;
  }

  public LocalTime getLocalTime(String name){ 
    LocalTime ret = this.delegate.getLocalTime(name);
    return ret;
  }

  public LocalDateTime getLocalDateTime(String name){ 
    LocalDateTime ret = this.delegate.getLocalDateTime(name);
    return ret;
  }

  public OffsetTime getOffsetTime(String name){ 
    OffsetTime ret = this.delegate.getOffsetTime(name);
    return ret;
  }

  public OffsetDateTime getOffsetDateTime(String name){ 
    OffsetDateTime ret = this.delegate.getOffsetDateTime(name);
    return ret;
  }

  public UUID getUUID(String name){ 
    UUID ret = this.delegate.getUUID(name);
    return ret;
  }

  /**
   * Both BigDecimal and the pgclient Numeric type can be requested for a column, and each is
   * forwarded to its own delegate method.
   */
  public BigDecimal getBigDecimal(String name){ 
    BigDecimal ret = this.delegate.getBigDecimal(name);
    return ret;
  }

  public Numeric getNumeric(String name){ 
    Numeric ret = this.delegate.getNumeric(name);
    return ret;
  }

  /**
   * Every array getter from here on returns the delegate's array reference with no conversion or
   * wrapping.
   */
  public Integer[] getIntegerArray(String name){ 
    Integer[] ret = this.delegate.getIntegerArray(name);
    return ret;
  }

  public Boolean[] getBooleanArray(String name){ 
    Boolean[] ret = this.delegate.getBooleanArray(name);
    return ret;
  }

  public Short[] getShortArray(String name){ 
    Short[] ret = this.delegate.getShortArray(name);
    return ret;
  }

  public Long[] getLongArray(String name){ 
    Long[] ret = this.delegate.getLongArray(name);
    return ret;
  }

  public Float[] getFloatArray(String name){ 
    Float[] ret = this.delegate.getFloatArray(name);
    return ret;
  }

  public Double[] getDoubleArray(String name){ 
    Double[] ret = this.delegate.getDoubleArray(name);
    return ret;
  }

  public String[] getStringArray(String name){ 
    String[] ret = this.delegate.getStringArray(name);
    return ret;
  }

  public LocalDate[] getLocalDateArray(String name){ 
    LocalDate[] ret = this.delegate.getLocalDateArray(name);
    return ret;
  }

  public LocalTime[] getLocalTimeArray(String name){ 
    LocalTime[] ret = this.delegate.getLocalTimeArray(name);
    return ret;
  }

  public OffsetTime[] getOffsetTimeArray(String name){ 
    OffsetTime[] ret = this.delegate.getOffsetTimeArray(name);
    return ret;
  }

  public LocalDateTime[] getLocalDateTimeArray(String name){ 
    LocalDateTime[] ret = this.delegate.getLocalDateTimeArray(name);
    return ret;
  }

  public OffsetDateTime[] getOffsetDateTimeArray(String name){ 
    OffsetDateTime[] ret = this.delegate.getOffsetDateTimeArray(name);
    return ret;
  }

  public UUID[] getUUIDArray(String name){ 
    UUID[] ret = this.delegate.getUUIDArray(name);
    return ret;
  }

  public Numeric[] getNumericArray(String name){ 
    Numeric[] ret = this.delegate.getNumericArray(name);
    return ret;
  }

  public Point[] getPointArray(String name){ 
    Point[] ret = this.delegate.getPointArray(name);
    return ret;
  }

  public Line[] getLineArray(String name){ 
    Line[] ret = this.delegate.getLineArray(name);
    return ret;
  }

  public LineSegment[] getLineSegmentArray(String name){ 
    LineSegment[] ret = this.delegate.getLineSegmentArray(name);
    return ret;
  }

  public Box[] getBoxArray(String name){ 
    Box[] ret = this.delegate.getBoxArray(name);
    return ret;
  }

  public Path[] getPathArray(String name){ 
    Path[] ret = this.delegate.getPathArray(name);
    return ret;
  }

  public Polygon[] getPolygonArray(String name){ 
    Polygon[] ret = this.delegate.getPolygonArray(name);
    return ret;
  }

  public Circle[] getCircleArray(String name){ 
    Circle[] ret = this.delegate.getCircleArray(name);
    return ret;
  }

  public Interval[] getIntervalArray(String name){ 
    Interval[] ret = this.delegate.getIntervalArray(name);
    return ret;
  }

  /**
   * Maps null to null, so a possibly absent row can be wrapped without a check. Each non-null call
   * builds a new wrapper. For example, two calls with the same delegate give two distinct objects
   * that are still equal under equals.
   */
  public static Row newInstance(io.quaralin.pgclient.Row arg) {
    return arg != null ? new Row(arg) : null;
  }
  

}

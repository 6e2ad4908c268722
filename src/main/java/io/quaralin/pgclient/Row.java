package io.quaralin.pgclient;

import io.quaralin.pgclient.data.Box;
import io.quaralin.pgclient.data.Circle;
import io.quaralin.pgclient.data.Interval;
import io.quaralin.pgclient.data.Json;
import io.quaralin.pgclient.data.Line;
import io.quaralin.pgclient.data.LineSegment;
import io.quaralin.pgclient.data.Numeric;
import io.quaralin.pgclient.data.Path;
import io.quaralin.pgclient.data.Point;
import io.quaralin.pgclient.data.Polygon;
import io.vertx.core.buffer.Buffer;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A row of a {@link PgRowSet}: its values, decoded once when it is read, and its column names.
 */
public class Row extends Tuple {

  private final List<String> names;

  private Row(List<String> names, List<Object> values) {
    super(values);
    this.names = names;
  }

  static Row read(List<String> names, ResultSet rs) throws SQLException {
    List<Object> values = new ArrayList<>();
    for (int i = 1; i <= names.size(); i++) {
      values.add(rs.getObject(i));
    }
    return new Row(names, values);
  }

  public String getColumnName(int pos) {
    return names.get(pos);
  }

  public Object getValue(String name) {
    return getValue(names.indexOf(name));
  }

  private Number getNumber(String name) {
    return (Number) getValue(name);
  }

  private <T> T[] getArray(String name, Class<T[]> type) {
    Object[] array = (Object[]) getValue(name);
    return array == null ? null : Arrays.copyOf(array, array.length, type);
  }

  public Boolean getBoolean(String name) {
    return (Boolean) getValue(name);
  }

  public Short getShort(String name) {
    Number n = getNumber(name);
    return n == null ? null : n.shortValue();
  }

  public Integer getInteger(String name) {
    Number n = getNumber(name);
    return n == null ? null : n.intValue();
  }

  public Long getLong(String name) {
    Number n = getNumber(name);
    return n == null ? null : n.longValue();
  }

  public Float getFloat(String name) {
    Number n = getNumber(name);
    return n == null ? null : n.floatValue();
  }

  public Double getDouble(String name) {
    Number n = getNumber(name);
    return n == null ? null : n.doubleValue();
  }

  public Numeric getNumeric(String name) {
    Number n = getNumber(name);
    return n == null || n instanceof Numeric ? (Numeric) n : new Numeric(n);
  }

  public BigDecimal getBigDecimal(String name) {
    Numeric n = getNumeric(name);
    return n == null ? null : n.bigDecimalValue();
  }

  public String getString(String name) {
    return (String) getValue(name);
  }

  public Json getJson(String name) {
    return (Json) getValue(name);
  }

  public Buffer getBuffer(String name) {
    return (Buffer) getValue(name);
  }

  public Point getPoint(String name) {
    return (Point) getValue(name);
  }

  public Line getLine(String name) {
    return (Line) getValue(name);
  }

  public LineSegment getLineSegment(String name) {
    return (LineSegment) getValue(name);
  }

  public Box getBox(String name) {
    return (Box) getValue(name);
  }

  public Path getPath(String name) {
    return (Path) getValue(name);
  }

  public Polygon getPolygon(String name) {
    return (Polygon) getValue(name);
  }

  public Circle getCircle(String name) {
    return (Circle) getValue(name);
  }

  public Interval getInterval(String name) {
    return (Interval) getValue(name);
  }

  public Temporal getTemporal(String name) {
    return (Temporal) getValue(name);
  }

  public LocalDate getLocalDate(String name) {
    return (LocalDate) getValue(name);
  }

  public LocalTime getLocalTime(String name) {
    return (LocalTime) getValue(name);
  }

  public LocalDateTime getLocalDateTime(String name) {
    return (LocalDateTime) getValue(name);
  }

  public OffsetTime getOffsetTime(String name) {
    return (OffsetTime) getValue(name);
  }

  public OffsetDateTime getOffsetDateTime(String name) {
    return (OffsetDateTime) getValue(name);
  }

  public UUID getUUID(String name) {
    return (UUID) getValue(name);
  }

  public Integer[] getIntegerArray(String name) {
    return getArray(name, Integer[].class);
  }

  public Boolean[] getBooleanArray(String name) {
    return getArray(name, Boolean[].class);
  }

  public Short[] getShortArray(String name) {
    return getArray(name, Short[].class);
  }

  public Long[] getLongArray(String name) {
    return getArray(name, Long[].class);
  }

  public Float[] getFloatArray(String name) {
    return getArray(name, Float[].class);
  }

  public Double[] getDoubleArray(String name) {
    return getArray(name, Double[].class);
  }

  public String[] getStringArray(String name) {
    return getArray(name, String[].class);
  }

  public LocalDate[] getLocalDateArray(String name) {
    return getArray(name, LocalDate[].class);
  }

  public LocalTime[] getLocalTimeArray(String name) {
    return getArray(name, LocalTime[].class);
  }

  public OffsetTime[] getOffsetTimeArray(String name) {
    return getArray(name, OffsetTime[].class);
  }

  public LocalDateTime[] getLocalDateTimeArray(String name) {
    return getArray(name, LocalDateTime[].class);
  }

  public OffsetDateTime[] getOffsetDateTimeArray(String name) {
    return getArray(name, OffsetDateTime[].class);
  }

  public UUID[] getUUIDArray(String name) {
    return getArray(name, UUID[].class);
  }

  public Numeric[] getNumericArray(String name) {
    return getArray(name, Numeric[].class);
  }

  public Point[] getPointArray(String name) {
    return getArray(name, Point[].class);
  }

  public Line[] getLineArray(String name) {
    return getArray(name, Line[].class);
  }

  public LineSegment[] getLineSegmentArray(String name) {
    return getArray(name, LineSegment[].class);
  }

  public Box[] getBoxArray(String name) {
    return getArray(name, Box[].class);
  }

  public Path[] getPathArray(String name) {
    return getArray(name, Path[].class);
  }

  public Polygon[] getPolygonArray(String name) {
    return getArray(name, Polygon[].class);
  }

  public Circle[] getCircleArray(String name) {
    return getArray(name, Circle[].class);
  }

  public Interval[] getIntervalArray(String name) {
    return getArray(name, Interval[].class);
  }
}

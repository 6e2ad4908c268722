/*
 * Decodes one row of a JDBC result into Java values up front, keyed by position and by column
 * label, and serves them through typed getters. read walks the columns in order, and decode picks
 * a conversion from each column's PostgreSQL type name, recursing into array elements; any type it
 * does not list is kept as the driver returned it. The getters only cast or convert what decode
 * stored, so each getter must match the stored type. A SQL NULL yields null from every getter, and
 * a mismatch throws ClassCastException.
 */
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
import org.postgresql.geometric.PGbox;
import org.postgresql.geometric.PGcircle;
import org.postgresql.geometric.PGline;
import org.postgresql.geometric.PGlseg;
import org.postgresql.geometric.PGpath;
import org.postgresql.geometric.PGpoint;
import org.postgresql.geometric.PGpolygon;
import org.postgresql.util.PGInterval;
import org.postgresql.util.PGobject;

import java.math.BigDecimal;
import java.sql.Array;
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
import java.util.stream.Collectors;

/**
 * A row of a {@link PgRowSet}: its values, decoded once when it is read, and its column names.
 */
public class Row extends Tuple {

  /**
   * Column labels in result order, shared by all rows of one result; index i names value i.
   */
  private final List<String> names;

  private Row(List<String> names, List<Object> values) {
    super(values);
    this.names = names;
  }

  /**
   * The cursor must already be on a row; JDBC column i, counting from 1, becomes value i - 1.
   */
  static Row read(List<String> names, ResultSet rs) throws SQLException {
    List<Object> values = new ArrayList<>();
    for (int i = 1; i <= names.size(); i++) {
      values.add(decode(rs, i));
    }
    return new Row(names, values);
  }

  /**
   * Turns column i into the type its getter returns, by the column's PostgreSQL type name.
   */
  private static Object decode(ResultSet rs, int i) throws SQLException {
    Object value = rs.getObject(i);
    // Checked before the type switch, so no conversion ever sees a SQL NULL, and NULL array
    // elements stay null.
    if (value == null) {
      return null;
    }
    switch (rs.getMetaData().getColumnTypeName(i)) {
      case "int2":
        // Narrowed to Short from whatever Number the driver returns, so getShortArray finds Short
        // elements.
        return ((Number) value).shortValue();
      case "numeric":
        // Wrapped in Numeric rather than kept as BigDecimal, so a NaN value can be held too.
        return new Numeric((Number) value);
      case "date":
        // Read again with a target class, so dates and times come back as java.time values.
        return rs.getObject(i, LocalDate.class);
      case "time":
        return rs.getObject(i, LocalTime.class);
      case "timetz":
        return rs.getObject(i, OffsetTime.class);
      case "timestamp":
        return rs.getObject(i, LocalDateTime.class);
      case "timestamptz":
        return rs.getObject(i, OffsetDateTime.class);
      case "json":
      case "jsonb":
        // The JSON text is parsed with Vert.x: an object gives a JsonObject, '"s"' gives the
        // String s, and 'null' gives a Json holding null.
        return new Json(io.vertx.core.json.Json.decodeValue(((PGobject) value).getValue()));
      case "bytea":
        // Wraps the bytes in a buffer, so '\x0102' gives a buffer of 1, 2.
        return Buffer.buffer((byte[]) value);
      case "point":
        return point((PGpoint) value);
      case "line":
        PGline line = (PGline) value;
        return new Line(line.a, line.b, line.c);
      case "lseg":
        PGpoint[] ends = ((PGlseg) value).point;
        // The ends are kept in the driver's order, as p1 and p2.
        return new LineSegment(point(ends[0]), point(ends[1]));
      case "box":
        PGpoint[] corners = ((PGbox) value).point;
        // The first point becomes the upper right corner, so '(3,4),(1,2)' puts (3,4) there.
        return new Box(point(corners[0]), point(corners[1]));
      case "path":
        PGpath path = (PGpath) value;
        // open is true for a path written in square brackets and false for one written in
        // parentheses.
        return new Path(path.open, points(path.points));
      case "polygon":
        return new Polygon(points(((PGpolygon) value).points));
      case "circle":
        PGcircle circle = (PGcircle) value;
        return new Circle(point(circle.center), circle.radius);
      case "interval":
        PGInterval interval = (PGInterval) value;
        // Seconds are split into whole seconds and microseconds: 06.7 seconds gives 6 and 700000.
        return new Interval(interval.getYears(), interval.getMonths(), interval.getDays(), interval.getHours(),
          interval.getMinutes(), interval.getWholeSeconds(), interval.getMicroSeconds());
    }
    // Reached only for types the switch does not list, which includes every array type.
    if (value instanceof Array) {
      List<Object> elements = new ArrayList<>();
      // Each element stands in column 2, under the element's own type name.
      try (ResultSet rows = ((Array) value).getResultSet()) {
        while (rows.next()) {
          // decode reads the element type from this result set's own metadata, so int2 elements
          // become Short and numeric elements become Numeric.
          elements.add(decode(rows, 2));
        }
      }
      // Gives an Object[] whose length is the element count; an empty array gives length 0.
      return elements.toArray();
    }
    // Unlisted scalar types stay as the driver gives them, for example Boolean, Integer, String
    // and UUID.
    return value;
  }

  private static Point point(PGpoint p) {
    return new Point(p.x, p.y);
  }

  private static List<Point> points(PGpoint[] points) {
    return Arrays.stream(points).map(Row::point).collect(Collectors.toList());
  }

  /**
   * Positions count from 0, as in getValue(int).
   */
  public String getColumnName(int pos) {
    return names.get(pos);
  }

  public Object getValue(String name) {
    // A label that is not in the row gives index -1, and List.get then throws; when labels repeat,
    // the first one wins.
    return getValue(names.indexOf(name));
  }

  private Number getNumber(String name) {
    // Any Number works here, so getLong reads an int4 column and getInteger narrows an int8 one.
    return (Number) getValue(name);
  }

  private <T> T[] getArray(String name, Class<T[]> type) {
    Object[] array = (Object[]) getValue(name);
    // Copies into the requested array class. An element of another class throws
    // ArrayStoreException, so getIntegerArray on an int2[] column fails because its elements are
    // Short.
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
    // A numeric column returns the Numeric already stored, and an int or float column is wrapped
    // in a new Numeric.
    return n == null || n instanceof Numeric ? (Numeric) n : new Numeric(n);
  }

  public BigDecimal getBigDecimal(String name) {
    Numeric n = getNumeric(name);
    // Goes through Numeric, so a stored BigDecimal such as 12.34 comes back unchanged.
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
    // Accepts any of the five java.time values that decode produces for dates and times.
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
    // The recursive decode has already wrapped numeric[] elements, so they copy as Numeric.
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

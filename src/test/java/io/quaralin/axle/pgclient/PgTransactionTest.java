/*
 * Exercises the transaction against a live PostgreSQL server reached through PG_URL, with a fresh
 * connection for each test that is closed afterwards. Each command's stage is joined with get, and
 * failure turns an expected failed stage into its cause. Row-level tests select literal values
 * cast to PostgreSQL types and check what each typed getter returns. Transaction tests use a
 * second connection, which sees only committed data.
 */
package io.quaralin.axle.pgclient;

import io.quaralin.pgclient.data.Interval;
import io.quaralin.pgclient.data.Point;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class PgTransactionTest {

  static final String URL = System.getenv().getOrDefault("PG_URL", "jdbc:postgresql://localhost:5432/test?user=postgres");

  PgTransaction tx;

  @Before
  public void open() throws SQLException {
    tx = new PgTransaction(new io.quaralin.pgclient.PgTransaction(DriverManager.getConnection(URL)));
  }

  @After
  public void close() {
    tx.close();
  }

  static <T> T get(CompletionStage<T> stage) {
    // join wraps any failure in CompletionException.
    return stage.toCompletableFuture().join();
  }

  static Throwable failure(CompletionStage<?> stage) {
    try {
      get(stage);
    } catch (CompletionException e) {
      // Unwraps the CompletionException to the exception the command threw, such as SQLException.
      return e.getCause();
    }
    // Reached only when the stage completed normally.
    throw new AssertionError("the command succeeded");
  }

  /** The first column of the first row, read on a connection of its own. */
  static Object elsewhere(String sql) throws SQLException {
    // A separate connection sees only committed work, so this shows what a commit made visible.
    try (Connection conn = DriverManager.getConnection(URL); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getObject(1);
    }
  }

  static List<Object> column(PgRowSet rows, String name) {
    List<Object> values = new ArrayList<>();
    // Walks the rows in result order, reading the named column from each.
    rows.forEach(row -> values.add(row.getValue(name)));
    return values;
  }

  @Test
  public void query() {
    PgRowSet rows = get(tx.query("SELECT 1 AS n UNION ALL SELECT 2"));
    // A UNION ALL of two one-row selects gives two rows.
    assertEquals(2, rows.rowCount());
    assertEquals(Arrays.asList(1, 2), column(rows, "n"));
    assertEquals("n", rows.iterator().next().getColumnName(0));
    get(tx.query("CREATE TEMP TABLE t (n int); INSERT INTO t VALUES (1), (2), (3)"));
    // Only rows 2 and 3 match n > 1, so the update count is 2.
    assertEquals(2, get(tx.query("UPDATE t SET n = 0 WHERE n > 1")).rowCount());
  }

  @Test
  public void preparedQueryBindsEachPlaceholderToItsPosition() {
    // $2, $1, $2 bind b, a, b, so the result is bab.
    PgRowSet rows = get(tx.preparedQuery("SELECT $2::text || $1::text || $2::text AS s", Tuple.of("a", "b")));
    assertEquals(Arrays.asList("bab"), column(rows, "s"));
    // There are no placeholders, so the empty tuple binds nothing.
    assertEquals(Arrays.asList(7), column(get(tx.preparedQuery("SELECT 7 AS n")), "n"));
  }

  @Test
  public void preparedBatchRunsOncePerTupleInOrder() {
    get(tx.query("CREATE TEMP TABLE t (n int)"));
    List<Tuple> batch = Arrays.asList(Tuple.of(3), Tuple.of(1), Tuple.of(2));
    PgRowSet rows = get(tx.preparedBatch("INSERT INTO t VALUES ($1) RETURNING n", batch));
    assertEquals(3, rows.rowCount());
    // RETURNING rows come back in batch order, not sorted.
    assertEquals(Arrays.asList(3, 1, 2), column(rows, "n"));
    // Each of the three deletes removes one row, and the counts add up to 3.
    assertEquals(3, get(tx.preparedBatch("DELETE FROM t WHERE n = $1", batch)).rowCount());
  }

  @Test
  public void prepareReachesTheServer() {
    // A valid statement completes with a query that wraps a non-null underlying query.
    assertNotNull(get(tx.prepare("SELECT $1::int")).getDelegate());
    // prepare itself reports the missing table, before anything is executed.
    Throwable e = failure(tx.prepare("SELECT * FROM no_such_table"));
    assertTrue(e instanceof SQLException);
    assertTrue(e.getMessage(), e.getMessage().contains("no_such_table"));
  }

  @Test
  public void commitIsSeenElsewhere() throws SQLException {
    get(tx.query("DROP TABLE IF EXISTS axle_commit; CREATE TABLE axle_commit (n int)"));
    get(tx.preparedQuery("INSERT INTO axle_commit VALUES ($1)", Tuple.of(5)));
    get(tx.commit());
    // The table is a plain one, because a temporary table would be invisible to the other
    // connection; the finally block drops it and commits, so later runs start clean.
    try {
      assertEquals(5, elsewhere("SELECT n FROM axle_commit"));
    } finally {
      get(tx.query("DROP TABLE axle_commit"));
      get(tx.commit());
    }
  }

  @Test
  public void rollbackDropsWhatWasWritten() {
    get(tx.query("CREATE TEMP TABLE t (n int)"));
    get(tx.commit());
    get(tx.query("INSERT INTO t VALUES (1)"));
    get(tx.rollback());
    // The table was committed before the insert, so rollback removes only the row; count(*) is
    // bigint, hence 0L.
    assertEquals(Arrays.asList(0L), column(get(tx.query("SELECT count(*) AS c FROM t")), "c"));
  }

  @Test
  public void abortHandlerIsCalledWhenACommandFails() {
    AtomicInteger aborts = new AtomicInteger();
    tx.abortHandler(v -> aborts.incrementAndGet());
    // Division by zero fails on the server, and the abort handler runs once.
    assertTrue(failure(tx.query("SELECT 1/0")) instanceof SQLException);
    assertEquals(1, aborts.get());
    // The server refuses commands until the transaction ends.
    failure(tx.query("SELECT 1"));
    get(tx.rollback());
    get(tx.query("SELECT 1"));
    // The refused SELECT 1 also failed through the same path, so the count is already 2; with the
    // handler cleared, the next failure leaves it there.
    tx.abortHandler(null);
    assertTrue(failure(tx.query("SELECT 1/0")) instanceof SQLException);
    assertEquals(2, aborts.get());
  }

  @Test
  public void closeRollsBackAndEndsTheTransaction() throws SQLException {
    get(tx.query("CREATE TABLE axle_close (n int)"));
    // The table was never committed, so closing the connection discards it.
    tx.close();
    // to_regclass returns SQL NULL for a table that does not exist.
    assertNull(elsewhere("SELECT to_regclass('axle_close')"));
    // The connection is closed, so the command fails with SQLException.
    assertTrue(failure(tx.query("SELECT 1")) instanceof SQLException);
  }

  Row row(String columns) {
    // Returns the first row of a one-row SELECT of the given expressions.
    return get(tx.query("SELECT " + columns)).iterator().next();
  }

  static String text(Point p) {
    // Formats with Double.toString, so (1,2) reads (1.0,2.0).
    return "(" + p.getX() + "," + p.getY() + ")";
  }

  @Test
  public void numbersTextAndUuid() {
    Row r = row("true AS b, 2::int2 AS s, 3 AS i, 4::int8 AS l, 1.5::float4 AS f, 2.5::float8 AS d, 'x'::varchar AS v,"
      + " 'y'::bpchar AS c, 'z'::name AS n, 'a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11'::uuid AS u, 12.34 AS num, 'NaN'::numeric AS nan");
    assertEquals(true, r.getBoolean("b"));
    assertEquals(Short.valueOf((short) 2), r.getShort("s"));
    assertEquals(Integer.valueOf(3), r.getInteger("i"));
    // getLong on an int4 column widens the stored Integer.
    assertEquals(Long.valueOf(3), r.getLong("i"));
    assertEquals(Long.valueOf(4), r.getLong("l"));
    assertEquals(Float.valueOf(1.5f), r.getFloat("f"));
    assertEquals(Double.valueOf(2.5), r.getDouble("d"));
    assertEquals("x y z", r.getString("v") + " " + r.getString("c") + " " + r.getString("n"));
    assertEquals(UUID.fromString("a0eebc99-9c0b-4ef8-bb6d-6bb9bd380a11"), r.getUUID("u"));
    assertEquals(new BigDecimal("12.34"), r.getBigDecimal("num"));
    // NaN cannot be a BigDecimal, so only doubleValue is checked.
    assertTrue(Double.isNaN(r.getNumeric("nan").doubleValue()));
  }

  @Test
  public void temporals() {
    Row r = row("'2020-01-02'::date AS d, '10:11:12'::time AS t, '10:11:12+02'::timetz AS tz,"
      + " '2020-01-02 10:11:12'::timestamp AS ts, '2020-01-02 10:11:12+02'::timestamptz AS tstz");
    assertEquals(LocalDate.of(2020, 1, 2), r.getLocalDate("d"));
    assertEquals(LocalDate.of(2020, 1, 2), r.getTemporal("d"));
    assertEquals(LocalTime.of(10, 11, 12), r.getLocalTime("t"));
    assertEquals(OffsetTime.parse("10:11:12+02:00"), r.getOffsetTime("tz"));
    assertEquals(LocalDateTime.of(2020, 1, 2, 10, 11, 12), r.getLocalDateTime("ts"));
    // isEqual compares instants, since the returned offset need not be +02.
    assertTrue(OffsetDateTime.parse("2020-01-02T10:11:12+02:00").isEqual(r.getOffsetDateTime("tstz")));
  }

  @Test
  public void jsonAndBytes() {
    Row r = row("'{\"a\": [1, true]}'::jsonb AS o, '\"s\"'::json AS s, 'null'::json AS n, '\\x0102'::bytea AS b");
    assertEquals(new JsonObject().put("a", new JsonArray().add(1).add(true)), r.getJson("o").value());
    assertEquals("s", r.getJson("s").value());
    // A JSON null gives a Json holding null, not a null Json.
    assertNull(r.getJson("n").value());
    assertArrayEquals(new byte[] {1, 2}, r.getBuffer("b").getBytes());
  }

  @Test
  public void geometryAndInterval() {
    Row r = row("'(1,2)'::point AS p, '{1,2,3}'::line AS l, '[(1,2),(3,4)]'::lseg AS s, '(3,4),(1,2)'::box AS b,"
      + " '[(1,2),(3,4)]'::path AS op, '((1,2),(3,4))'::path AS cp, '((1,2),(3,4),(5,6))'::polygon AS pg,"
      + " '<(1,2),3>'::circle AS c, '1 year 2 mons 3 days 04:05:06.7'::interval AS i");
    assertEquals("(1.0,2.0)", text(r.getPoint("p")));
    assertEquals("1.0 2.0 3.0", r.getLine("l").getA() + " " + r.getLine("l").getB() + " " + r.getLine("l").getC());
    assertEquals("(1.0,2.0)(3.0,4.0)", text(r.getLineSegment("s").getP1()) + text(r.getLineSegment("s").getP2()));
    assertEquals("(3.0,4.0)(1.0,2.0)", text(r.getBox("b").getUpperRightCorner()) + text(r.getBox("b").getLowerLeftCorner()));
    assertTrue(r.getPath("op").isOpen());
    assertFalse(r.getPath("cp").isOpen());
    assertEquals("(3.0,4.0)", text(r.getPath("cp").getPoints().get(1)));
    assertEquals("(5.0,6.0)", text(r.getPolygon("pg").getPoints().get(2)));
    assertEquals("(1.0,2.0)", text(r.getCircle("c").getCenterPoint()));
    assertEquals(3, r.getCircle("c").getRadius(), 0);
    Interval i = r.getInterval("i");
    // 06.7 seconds splits into 6 whole seconds and 700000 microseconds.
    assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 700000}, new int[] {i.getYears(), i.getMonths(), i.getDays(),
      i.getHours(), i.getMinutes(), i.getSeconds(), i.getMicroseconds()});
  }

  @Test
  public void arraysDecodeEachElement() {
    Row r = row("'{1,NULL}'::int2[] AS s, '{}'::int4[] AS e, '{2020-01-02}'::date[] AS d, '{1.5}'::numeric[] AS n,"
      + " ARRAY['(1,2)'::point] AS p, ARRAY['1 day'::interval] AS i");
    // A NULL element stays null inside the array.
    assertArrayEquals(new Short[] {1, null}, r.getShortArray("s"));
    // An empty array yields a zero-length Integer[], not null.
    assertArrayEquals(new Integer[0], r.getIntegerArray("e"));
    assertArrayEquals(new LocalDate[] {LocalDate.of(2020, 1, 2)}, r.getLocalDateArray("d"));
    assertEquals(new BigDecimal("1.5"), r.getNumericArray("n")[0].bigDecimalValue());
    assertEquals("(1.0,2.0)", text(r.getPointArray("p")[0]));
    assertEquals(1, r.getIntervalArray("i")[0].getDays());
  }

  @Test
  public void sqlNullIsNullFromEveryGetter() {
    Row r = row("NULL::int4 AS i, NULL::numeric AS n, NULL::json AS j, NULL::bytea AS b, NULL::point AS p, NULL::int4[] AS a");
    assertNull(r.getInteger("i"));
    assertNull(r.getBigDecimal("n"));
    assertNull(r.getJson("j"));
    assertNull(r.getBuffer("b"));
    assertNull(r.getPoint("p"));
    // A SQL NULL array column yields null, not an empty array.
    assertNull(r.getIntegerArray("a"));
  }
}

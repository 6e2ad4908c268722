package io.quaralin.axle.pgclient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    return stage.toCompletableFuture().join();
  }

  static Throwable failure(CompletionStage<?> stage) {
    try {
      get(stage);
    } catch (CompletionException e) {
      return e.getCause();
    }
    throw new AssertionError("the command succeeded");
  }

  /** The first column of the first row, read on a connection of its own. */
  static Object elsewhere(String sql) throws SQLException {
    try (Connection conn = DriverManager.getConnection(URL); ResultSet rs = conn.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getObject(1);
    }
  }

  static List<Object> column(PgRowSet rows, String name) {
    List<Object> values = new ArrayList<>();
    rows.forEach(row -> values.add(row.getValue(name)));
    return values;
  }

  @Test
  public void query() {
    PgRowSet rows = get(tx.query("SELECT 1 AS n UNION ALL SELECT 2"));
    assertEquals(2, rows.rowCount());
    assertEquals(Arrays.asList(1, 2), column(rows, "n"));
    assertEquals("n", rows.iterator().next().getColumnName(0));
    get(tx.query("CREATE TEMP TABLE t (n int); INSERT INTO t VALUES (1), (2), (3)"));
    assertEquals(2, get(tx.query("UPDATE t SET n = 0 WHERE n > 1")).rowCount());
  }

  @Test
  public void preparedQueryBindsEachPlaceholderToItsPosition() {
    PgRowSet rows = get(tx.preparedQuery("SELECT $2::text || $1::text || $2::text AS s", Tuple.of("a", "b")));
    assertEquals(Arrays.asList("bab"), column(rows, "s"));
    assertEquals(Arrays.asList(7), column(get(tx.preparedQuery("SELECT 7 AS n")), "n"));
  }

  @Test
  public void preparedBatchRunsOncePerTupleInOrder() {
    get(tx.query("CREATE TEMP TABLE t (n int)"));
    List<Tuple> batch = Arrays.asList(Tuple.of(3), Tuple.of(1), Tuple.of(2));
    PgRowSet rows = get(tx.preparedBatch("INSERT INTO t VALUES ($1) RETURNING n", batch));
    assertEquals(3, rows.rowCount());
    assertEquals(Arrays.asList(3, 1, 2), column(rows, "n"));
    assertEquals(3, get(tx.preparedBatch("DELETE FROM t WHERE n = $1", batch)).rowCount());
  }

  @Test
  public void prepareReachesTheServer() {
    assertNotNull(get(tx.prepare("SELECT $1::int")).getDelegate());
    Throwable e = failure(tx.prepare("SELECT * FROM no_such_table"));
    assertTrue(e instanceof SQLException);
    assertTrue(e.getMessage(), e.getMessage().contains("no_such_table"));
  }

  @Test
  public void commitIsSeenElsewhere() throws SQLException {
    get(tx.query("DROP TABLE IF EXISTS axle_commit; CREATE TABLE axle_commit (n int)"));
    get(tx.preparedQuery("INSERT INTO axle_commit VALUES ($1)", Tuple.of(5)));
    get(tx.commit());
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
    assertEquals(Arrays.asList(0L), column(get(tx.query("SELECT count(*) AS c FROM t")), "c"));
  }

  @Test
  public void abortHandlerIsCalledWhenACommandFails() {
    AtomicInteger aborts = new AtomicInteger();
    tx.abortHandler(v -> aborts.incrementAndGet());
    assertTrue(failure(tx.query("SELECT 1/0")) instanceof SQLException);
    assertEquals(1, aborts.get());
    // The server refuses commands until the transaction ends.
    failure(tx.query("SELECT 1"));
    get(tx.rollback());
    get(tx.query("SELECT 1"));
    tx.abortHandler(null);
    assertTrue(failure(tx.query("SELECT 1/0")) instanceof SQLException);
    assertEquals(2, aborts.get());
  }

  @Test
  public void closeRollsBackAndEndsTheTransaction() throws SQLException {
    get(tx.query("CREATE TABLE axle_close (n int)"));
    tx.close();
    assertNull(elsewhere("SELECT to_regclass('axle_close')"));
    assertTrue(failure(tx.query("SELECT 1")) instanceof SQLException);
  }
}

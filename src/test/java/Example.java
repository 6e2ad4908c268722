/*
 * Runs a small transaction end to end through the CompletionStage layer: it creates a temporary
 * table, inserts three rows in one batch, selects and prints them, then commits.
 */
import io.quaralin.axle.pgclient.PgTransaction;
import io.quaralin.axle.pgclient.Row;
import io.quaralin.axle.pgclient.Tuple;

import java.sql.DriverManager;
import java.util.Arrays;

public class Example {

  public static void main(String[] args) throws Exception {
    // PG_URL overrides the default connection string.
    String url = System.getenv().getOrDefault("PG_URL", "jdbc:postgresql://localhost:5432/test?user=postgres");
    PgTransaction tx = new PgTransaction(new io.quaralin.pgclient.PgTransaction(DriverManager.getConnection(url)));
    // Each stage starts only after the previous one completes; join at the end blocks main until
    // commit finishes, or rethrows the first failure wrapped in CompletionException.
    tx.query("CREATE TEMP TABLE fruit (id int, name text, price float8)")
      .thenCompose(created -> tx.preparedBatch("INSERT INTO fruit VALUES ($1, $2, $3)", Arrays.asList(
        Tuple.of(1, "apple", 0.5), Tuple.of(2, "pear", 0.75), Tuple.of(3, "cherry", 4.0))))
      .thenCompose(inserted -> tx.preparedQuery("SELECT * FROM fruit WHERE price < $1 ORDER BY id", Tuple.of(10)))
      .thenAccept(rows -> {
        for (Row row : rows) {
          // All three prices are below 10, so this prints 1 apple 0.5, then 2 pear 0.75, then 3
          // cherry 4.0.
          System.out.println(row.getInteger("id") + " " + row.getString("name") + " " + row.getDouble("price"));
        }
      })
      .thenCompose(printed -> tx.commit())
      .toCompletableFuture().join();
    tx.close();
  }
}

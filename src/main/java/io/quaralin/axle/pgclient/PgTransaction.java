package io.quaralin.axle.pgclient;

import io.vertx.axle.AsyncResultCompletionStage;
import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.lang.axle.Gen;
import io.vertx.lang.axle.TypeArg;

import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 *
 * Represents a client of a database transaction, you can send commands to the database with it.<p>
 *
 * NOTE: This class has been automatically generated from the original
 * non async interface to provide Axle idiomatic language usage.
 */
@Gen(io.quaralin.pgclient.PgTransaction.class)
public class PgTransaction extends PgClient {

  /**
   * Text comes from the wrapped transaction, so two wrappers around the same transaction print the
   * same.
   */
  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Equality is the wrapped transaction's. The getClass check means a subclass instance never
   * equals a plain PgTransaction around the same delegate.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PgTransaction that = (PgTransaction) o;
    return delegate.equals(that.delegate);
  }
  @Override
  public int hashCode() {
        return delegate.hashCode();
  }

  /**
   * Converts between raw and wrapped transactions in generic code. The cast throws
   * ClassCastException for any other raw type.
   */
  public static final TypeArg<PgTransaction> __TYPE_ARG = new TypeArg<>(    obj -> new PgTransaction((io.quaralin.pgclient.PgTransaction)obj),
    PgTransaction::getDelegate
  );

  /**
   * Kept as its own field, typed as a transaction, so commit, rollback and abortHandler can call
   * it without a cast.
   */
  private final io.quaralin.pgclient.PgTransaction delegate;
  
  public PgTransaction(io.quaralin.pgclient.PgTransaction delegate) {
    // The same delegate goes to PgClient, so inherited methods and these overrides act on one
    // transaction.
    super(delegate);
    this.delegate = delegate;
  }

  /**
   * Leaves the delegate null, so toString, hashCode and every forwarding method throw
   * NullPointerException on such an instance.
   */
  PgTransaction() {
    super(null);
    this.delegate = null;
  }

  @Override
  public io.quaralin.pgclient.PgTransaction getDelegate() {
    return delegate;
  }

  /**
   * A successful raw prepared query is rewrapped before reaching the caller. On failure the cause
   * is passed on unchanged.
   */
  private PgTransaction __prepare(String sql, Handler<AsyncResult<PgPreparedQuery>> handler) {
      delegate.prepare(sql, new Handler<AsyncResult<io.quaralin.pgclient.PgPreparedQuery>>() {
        public void handle(AsyncResult<io.quaralin.pgclient.PgPreparedQuery> ar) {
          if (ar.succeeded()) {
            handler.handle(Future.succeededFuture(PgPreparedQuery.newInstance(ar.result())));
          } else {
            handler.handle(Future.failedFuture(ar.cause()));
          }
        }
      });
      return this;
  }

  /**
 * Prepare a statement
 * @param sql the SQL to prepare
 * @return a stage completed with the prepared query
 */
  public CompletionStage<PgPreparedQuery> prepare(String sql) { 
      // The stage completes when the delegate calls the handler that toCompletionStage supplies.
      return AsyncResultCompletionStage.toCompletionStage(handler -> __prepare(sql, handler));
  }

  /**
   * Void carries no value to wrap, so the caller's handler goes straight to the delegate.
   */
  private void __commit(Handler<AsyncResult<Void>> handler) {
      delegate.commit(handler);
  }

  /**
 * Commit the transaction
 * @return a stage completed when the commit is done
 */
  public CompletionStage<Void> commit() { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __commit(handler));
  }

  private void __rollback(Handler<AsyncResult<Void>> handler) {
      delegate.rollback(handler);
  }

  /**
 * Rollback the transaction
 * @return a stage completed when the rollback is done
 */
  public CompletionStage<Void> rollback() { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __rollback(handler));
  }

  private PgTransaction __abortHandler(Handler<Void> handler) {
      delegate.abortHandler(handler);
      return this;
  }

  /**
 * Set an handler invoked when the next query failure will abort the transaction. A transaction might be aborted
 * when a failure happen: the RDBMS discards the transaction but keeps the connection when it receives an error.
 * @return a reference to this, so the API can be used fluently
 */
  public PgTransaction abortHandler(Consumer<Void> handler) { 
          // A null consumer is passed on as null rather than wrapped. A wrapping lambda would
          // throw NullPointerException when the transaction aborts.
          return __abortHandler(handler != null ? (java.lang.Void v) -> handler.accept(v) : null);
      }

  /**
   * Same result handling as __prepare: a successful row set is rewrapped, a failure keeps its
   * cause.
   */
  private PgTransaction __query(String sql, Handler<AsyncResult<PgRowSet>> handler) {
      delegate.query(sql, new Handler<AsyncResult<io.quaralin.pgclient.PgRowSet>>() {
        public void handle(AsyncResult<io.quaralin.pgclient.PgRowSet> ar) {
          if (ar.succeeded()) {
            handler.handle(Future.succeededFuture(PgRowSet.newInstance(ar.result())));
          } else {
            handler.handle(Future.failedFuture(ar.cause()));
          }
        }
      });
      return this;
  }

  /**
 * Execute a simple query with sql
 * @param sql the SQL to execute
 * @return a stage completed with the result set
 */
  @Override
  public CompletionStage<PgRowSet> query(String sql) { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __query(sql, handler));
  }

  private PgTransaction __preparedQuery(String sql, Handler<AsyncResult<PgRowSet>> handler) {
      delegate.preparedQuery(sql, new Handler<AsyncResult<io.quaralin.pgclient.PgRowSet>>() {
        public void handle(AsyncResult<io.quaralin.pgclient.PgRowSet> ar) {
          if (ar.succeeded()) {
            handler.handle(Future.succeededFuture(PgRowSet.newInstance(ar.result())));
          } else {
            handler.handle(Future.failedFuture(ar.cause()));
          }
        }
      });
      return this;
  }

  /**
 * Execute a prepared query with no parameters
 * @param sql the SQL to execute
 * @return a stage completed with the result set
 */
  @Override
  public CompletionStage<PgRowSet> preparedQuery(String sql) { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __preparedQuery(sql, handler));
  }

  private PgTransaction __preparedQuery(String sql, Tuple arguments, Handler<AsyncResult<PgRowSet>> handler) {
      // A null arguments tuple throws NullPointerException here, before anything reaches the
      // delegate.
      delegate.preparedQuery(sql, arguments.getDelegate(), new Handler<AsyncResult<io.quaralin.pgclient.PgRowSet>>() {
        public void handle(AsyncResult<io.quaralin.pgclient.PgRowSet> ar) {
          if (ar.succeeded()) {
            handler.handle(Future.succeededFuture(PgRowSet.newInstance(ar.result())));
          } else {
            handler.handle(Future.failedFuture(ar.cause()));
          }
        }
      });
      return this;
  }

  /**
 * Execute a prepared query with parameters.
 * @param sql the SQL to execute
 * @param arguments the query arguments, these will substitute placeholder `$n` during query execution
 * @return a stage completed with the result set
 */
  @Override
  public CompletionStage<PgRowSet> preparedQuery(String sql, Tuple arguments) { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __preparedQuery(sql, arguments, handler));
  }

  private PgTransaction __preparedBatch(String sql, List<Tuple> batch, Handler<AsyncResult<PgRowSet>> handler) {
      // Each tuple is unwrapped into a new list in the same order, so result order follows batch
      // order. An empty batch passes an empty list. A null batch or null element throws
      // NullPointerException.
      delegate.preparedBatch(sql, batch.stream().map(elt -> elt.getDelegate()).collect(Collectors.toList()), new Handler<AsyncResult<io.quaralin.pgclient.PgRowSet>>() {
        public void handle(AsyncResult<io.quaralin.pgclient.PgRowSet> ar) {
          if (ar.succeeded()) {
            handler.handle(Future.succeededFuture(PgRowSet.newInstance(ar.result())));
          } else {
            handler.handle(Future.failedFuture(ar.cause()));
          }
        }
      });
      return this;
  }

  /**
 * Execute a batch query with parameters.
 * @param sql the SQL to execute
 * @param batch the batch of arguments, each element of the list is a tuple of arguments
 * @return a stage completed with the result set
 */
  @Override
  public CompletionStage<PgRowSet> preparedBatch(String sql, List<Tuple> batch) { 
      return AsyncResultCompletionStage.toCompletionStage(handler -> __preparedBatch(sql, batch, handler));
  }

  @Override
  public void close(){ 
      // Closing goes straight to the wrapped transaction. This wrapper keeps no state of its own
      // to release.
      delegate.close();
  }

  /**
   * Null stays null, so callers never get a wrapper with a null delegate.
   */
  public static PgTransaction newInstance(io.quaralin.pgclient.PgTransaction arg) {
    return arg != null ? new PgTransaction(arg) : null;
  }
  

}

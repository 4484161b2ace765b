/*
 * Models CQL statements as a sealed family: plain text with a prepare opt-out, text with
 * parameters, interpolated text joined by ? placeholders, and batches of interpolated statements.
 * Any of them becomes a typed Query via a RowReader or runs for effect via a
 * CassandraAsyncContext.
 */
package com.zenvivex.cassandra.core

import cats.effect.Async
import cats.implicits.toFunctorOps
import com.datastax.oss.driver.api.core.cql.BatchType

sealed trait CqlStatement {

  def query[A: RowReader]: Query[A] =
    new Query[A](this, RowReader[A])

  /**
    * Executes the statement without returning the result.
    */
  def run[F[_]: Async](ctx: CassandraAsyncContext[F]): F[Unit] =
    // Discards what runAsync yields, keeping its effects and failures.
    ctx.runAsync(this).void
}

trait PreparedToggle { this: CqlStatement =>
  def prepareDisabled: Boolean
}

final case class SimpleCqlStatement(query: String, prepareDisabled: Boolean)
  extends CqlStatement
    with PreparedToggle {
  def withPrepareDisabled() = SimpleCqlStatement(query, true)
}

object SimpleCqlStatement {
  def apply(query: String) = new SimpleCqlStatement(query, false)
}

final case class ParametrizedCqlStatement(query: String, params: Seq[QueryParameter]) extends CqlStatement

final case class InterpolatedCqlStatement(preparedQuery: String, params: Seq[QueryParameter])
  extends CqlStatement {
  /**
   * Joins texts with no separator, so callers supply spacing; parameters stay left-then-right to
   * match placeholder order.
   */
  def +(query: InterpolatedCqlStatement) =
    InterpolatedCqlStatement(preparedQuery + query.preparedQuery, params ++ query.params)

  def ++(query: InterpolatedCqlStatement) =
    InterpolatedCqlStatement(preparedQuery + " " + query.preparedQuery, params ++ query.params)
}

object InterpolatedCqlStatement {
  def fromParts(parts: Seq[String], params: Seq[QueryParameter]): InterpolatedCqlStatement =
    // Parts a, b, c give a?b?c, so params should hold one fewer entry than parts.
    InterpolatedCqlStatement(parts.mkString("?"), params)
}

final case class BatchCqlStatement(statements: Seq[InterpolatedCqlStatement], batchType: BatchType)
  extends CqlStatement {
  def +(anotherBatch: BatchCqlStatement) =
    // Keeps this batch's type; the other batch's type is dropped.
    BatchCqlStatement(statements ++ anotherBatch.statements, batchType)
}

/*
 * Adds extension syntax for the driver: a cql string interpolator that builds an
 * InterpolatedCqlStatement from literal parts and parameters, conversion of a Java CompletionStage
 * into any cats-effect Async effect, typed column reads from a Row through a CanBeRead instance,
 * and ways to join or batch sequences of statements.
 */
package com.zenvivex.cassandra.core

import cats.effect.Async
import com.datastax.oss.driver.api.core.cql.{DefaultBatchType, Row}

import java.util.concurrent.CompletionStage

object syntax {
  type CassandraAsyncContextIO = CassandraAsyncContext[cats.effect.IO]

  implicit class CqlStringContext(stringContext: StringContext) {
    def cql(args: QueryParameter*): InterpolatedCqlStatement =
      InterpolatedCqlStatement.fromParts(stringContext.parts, args)
  }

  implicit class CompletionStageToAsync[A](cs: CompletionStage[A]) {

    // Completes the effect with the stage's failure or value once the stage finishes
    def toAsync[F[_]: Async]: F[A] =
      Async[F].async { cb =>
        cs.whenComplete { (value: A, t: Throwable) =>
          if (t != null) cb(Left(t))
          else cb(Right(value))
        }
        ()
      }
  }

  implicit class RowOps(val row: Row) extends AnyVal {

    def read[A: CanBeRead](idx: Int): A =
      CanBeRead[A].read(row, idx)

    def read[A: CanBeRead](name: String): A =
      CanBeRead[A].read(row, name)

  }

  implicit class InterpolatedCqlStatementOps(val sts: Seq[InterpolatedCqlStatement]) extends AnyVal {

    def mkStatement(start: String, sep: String, end: String): InterpolatedCqlStatement = {
      // Queries are concatenated and params flattened in the same sequence order, so each
      // placeholder keeps its value; joining "a=?" and "b=?" with defaults gives "(a=?,b=?)".
      val query = sts.map(_.preparedQuery).mkString(start, sep, end)
      new InterpolatedCqlStatement(query, sts.flatMap(_.params))
    }
    def mkStatement(sep: String): InterpolatedCqlStatement = mkStatement("", sep, "")
    def mkStatement: InterpolatedCqlStatement = mkStatement("(", ",", ")")

    def batchMultiPartition: BatchCqlStatement =
      // Wraps the statements in a LOGGED driver batch.
      BatchCqlStatement(sts, DefaultBatchType.LOGGED)

    def batchSinglePartition: BatchCqlStatement =
      // Same statements, but with an UNLOGGED batch.
      BatchCqlStatement(sts, DefaultBatchType.UNLOGGED)

  }
}

/*
 * Runs a statement and collects the rows of every result page, in order, into one List through the
 * RowReader.
 */
package com.zenvivex.cassandra.core

import cats.effect.Async
import cats.implicits._
import com.datastax.oss.driver.api.core.cql.AsyncResultSet
import com.zenvivex.cassandra.core.syntax._

import scala.jdk.CollectionConverters._

final class Query[A](statement: CqlStatement, reader: RowReader[A]) {
  def run[F[_]: Async](ctx: CassandraAsyncContext[F]): F[List[A]] =
    ctx.runAsync(statement).flatMap(readPages[F](_, Nil))

  private def readPages[F[_]: Async](rs: AsyncResultSet, read: List[A]): F[List[A]] = {
    // Appends this page to the rows already read, so with two pages of two rows the second call
    // yields four.
    val rows = read ++ rs.currentPage.asScala.map(reader.read)
    if (rs.hasMorePages) rs.fetchNextPage().toAsync[F].flatMap(readPages[F](_, rows))
    else Async[F].pure(rows)
  }
}

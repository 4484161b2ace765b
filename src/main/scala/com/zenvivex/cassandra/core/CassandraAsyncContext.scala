/*
 * Turns each CqlStatement case into a driver statement and executes it on the session, yielding
 * the first page of results in F. Every case except a SimpleCqlStatement whose flag is true is
 * prepared and bound first.
 */
package com.zenvivex.cassandra.core

import cats.effect.Async
import cats.implicits._
import com.datastax.oss.driver.api.core.CqlSession
import com.datastax.oss.driver.api.core.cql._
import com.zenvivex.cassandra.core.syntax._

class CassandraAsyncContext[F[_]: Async](session: CqlSession) {
  def runAsync(statement: CqlStatement): F[AsyncResultSet] = {
    val driverStatement: F[Statement[_]] = statement match {
      case SimpleCqlStatement(query, true) => Async[F].pure(SimpleStatement.newInstance(query))
      case SimpleCqlStatement(query, false) => bind(query, Nil).widen
      case ParametrizedCqlStatement(query, params) => bind(query, params).widen
      case InterpolatedCqlStatement(query, params) => bind(query, params).widen
      case BatchCqlStatement(statements, batchType) =>
        // Each member is prepared and bound on its own, then all are grouped under the statement's
        // batch type.
        statements.toList.traverse(s => bind(s.preparedQuery, s.params)).map(BatchStatement.newInstance(batchType, _: _*))
    }
    driverStatement.flatMap(session.executeAsync(_).toAsync[F])
  }

  private def bind(query: String, params: Seq[QueryParameter]): F[BoundStatement] =
    session.prepareAsync(query).toAsync[F].map(_.bind(params.map(_.value): _*))
}

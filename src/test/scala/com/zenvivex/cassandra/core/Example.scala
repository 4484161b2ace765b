/*
 * Creates the ex.person table and inserts four rows through an interpolated insert, a parametrized
 * insert and a two-statement batch, then reads every row back as an (id, name) pair.
 */
package com.zenvivex.cassandra.core

import cats.implicits._
import com.zenvivex.cassandra.core.syntax._

object Example {
  val ctx = new CassandraAsyncContextIO(TestCassandra.session)
  /**
   * Reads id by column name and name by position 1, which matches the column order of the SELECT.
   */
  implicit val person: RowReader[(Int, String)] = row => (row.read[Int]("id"), row.read[String](1))
  private val insert = cql"INSERT INTO ex.person (id, name) VALUES "

  /**
   * traverse_ runs the statements one at a time in list order, so the keyspace and table exist
   * before any insert and every insert finishes before the SELECT.
   */
  def people = List(
    SimpleCqlStatement("CREATE KEYSPACE IF NOT EXISTS ex WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}").withPrepareDisabled(),
    SimpleCqlStatement("CREATE TABLE IF NOT EXISTS ex.person (id int PRIMARY KEY, name text)"),
    insert + cql"(${1}, ${"Ann"})",
    ParametrizedCqlStatement(insert.preparedQuery + "(?, ?)", Seq(2, "Bob")),
    Seq(insert + cql"(${3}, ${"Cy"})", insert + cql"(${4}, ${"Di"})").batchMultiPartition
  ).traverse_(_.run(ctx)) >> SimpleCqlStatement("SELECT id, name FROM ex.person").query[(Int, String)].run(ctx)

  def main(args: Array[String]): Unit = { people.unsafeRunSync().foreach(println); sys.exit() }
}

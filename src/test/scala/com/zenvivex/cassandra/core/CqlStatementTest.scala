/*
 * Checks that cql interpolation turns each argument into a ? placeholder and keeps the values in
 * order, and how statements and batches combine.
 */
package com.zenvivex.cassandra.core

import com.datastax.oss.driver.api.core.cql.DefaultBatchType.{LOGGED, UNLOGGED}
import com.zenvivex.cassandra.core.syntax._
import org.junit.Assert._
import org.junit.Test

class CqlStatementTest {
  private val a = cql"a${1}"
  private val b = cql"b${"x"}c${2L}"

  @Test def interpolatesAndJoins(): Unit = {
    assertEquals(InterpolatedCqlStatement("a?b?c?", Seq(1, "x", 2L)), a + b)
    // Unlike +, ++ puts one space between the two queries.
    assertEquals("a? b?c?", (a ++ b).preparedQuery)
    assertEquals(InterpolatedCqlStatement("[a?;b?c?]", Seq(1, "x", 2L)), Seq(a, b).mkStatement("[", ";", "]"))
    assertEquals("a?|b?c?", Seq(a, b).mkStatement("|").preparedQuery)
    assertEquals("(a?,b?c?)", Seq(a, b).mkStatement.preparedQuery)
  }

  @Test def batchesKeepTheFirstType(): Unit = {
    // A combined batch keeps the left operand's type: multi-partition is LOGGED and
    // single-partition is UNLOGGED.
    assertEquals(BatchCqlStatement(Seq(a, b), LOGGED), Seq(a).batchMultiPartition + Seq(b).batchSinglePartition)
    assertEquals(UNLOGGED, Seq(a).batchSinglePartition.batchType)
  }
}

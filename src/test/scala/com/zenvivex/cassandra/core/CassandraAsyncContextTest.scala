/*
 * Checks that all four example rows come back, sorted so storage order does not matter, and that
 * querying a missing table makes the effect fail.
 */
package com.zenvivex.cassandra.core

import org.junit.Assert._
import org.junit.Test

class CassandraAsyncContextTest {
  @Test def writesAndReadsEveryPage(): Unit =
    assertEquals(List(1 -> "Ann", 2 -> "Bob", 3 -> "Cy", 4 -> "Di"), Example.people.unsafeRunSync().sorted)

  @Test def failingStatementFailsTheEffect(): Unit =
    assertTrue(SimpleCqlStatement("SELECT * FROM ex.missing").run(Example.ctx).attempt.unsafeRunSync().isLeft)
}

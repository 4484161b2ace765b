/*
 * Turns a whole driver Row into an A; apply summons the implicit instance.
 */
package com.zenvivex.cassandra.core

import com.datastax.oss.driver.api.core.cql.Row

trait RowReader[A] {
  def read(row: Row): A
}

object RowReader {
  def apply[A](implicit reader: RowReader[A]): RowReader[A] = reader
}

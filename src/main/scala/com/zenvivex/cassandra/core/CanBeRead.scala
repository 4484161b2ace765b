/*
 * Reads one Row column as type A, by index or by name; byClass serves any type that has a
 * ClassTag.
 */
package com.zenvivex.cassandra.core

import com.datastax.oss.driver.api.core.cql.Row

import scala.reflect.ClassTag

trait CanBeRead[A] {
  def read(row: Row, idx: Int): A
  def read(row: Row, name: String): A
}

object CanBeRead {
  def apply[A](implicit canBeRead: CanBeRead[A]): CanBeRead[A] = canBeRead

  implicit def byClass[A](implicit tag: ClassTag[A]): CanBeRead[A] = new CanBeRead[A] {
    // The runtime class is resolved once per instance and then shared by both read overloads.
    private val cls = tag.runtimeClass.asInstanceOf[Class[A]]
    def read(row: Row, idx: Int): A = row.get(idx, cls)
    def read(row: Row, name: String): A = row.get(name, cls)
  }
}

/*
 * A wrapper for a bind value; any value converts implicitly, with primitives boxed to AnyRef.
 */
package com.zenvivex.cassandra.core

import scala.language.implicitConversions

final case class QueryParameter(value: AnyRef)

object QueryParameter {
  implicit def fromAny(value: Any): QueryParameter = QueryParameter(value.asInstanceOf[AnyRef])
}

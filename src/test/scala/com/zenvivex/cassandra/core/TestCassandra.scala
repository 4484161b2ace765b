// Test helper: a real Cassandra booted once in this JVM, and a driver session on it.
package com.zenvivex.cassandra.core

import com.datastax.oss.driver.api.core.CqlSession
import com.datastax.oss.driver.api.core.config.{DefaultDriverOption, DriverConfigLoader}

object TestCassandra {
  lazy val session: CqlSession = {
    System.setProperty("cassandra.storagedir", "target/cassandra")
    System.setProperty("cassandra-foreground", "true")
    new org.apache.cassandra.service.CassandraDaemon(true).activate()
    val pages = DriverConfigLoader.programmaticBuilder().withInt(DefaultDriverOption.REQUEST_PAGE_SIZE, 2)
    CqlSession.builder().withLocalDatacenter("datacenter1").withConfigLoader(pages.build()).build()
  }
}

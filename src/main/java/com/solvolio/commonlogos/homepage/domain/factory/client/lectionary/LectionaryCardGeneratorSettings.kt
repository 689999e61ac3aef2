/*
 * Pairs a numeric limit with a list of override resource ids.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary

data class LectionaryCardGeneratorSettings(
  val limit: Int,
  val overrideResourceIds: List<String>,
)

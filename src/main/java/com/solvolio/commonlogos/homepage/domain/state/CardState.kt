/*
 * Records a card key together with its mutable sort order.
 */
package com.solvolio.commonlogos.homepage.domain.state

import com.solvolio.commonlogos.homepage.domain.HomepageCardKey

data class CardState(
  val key: HomepageCardKey,
  var order: Int,
)

/*
 * Pairs a destination with the ordered sections built for it.
 */
package com.solvolio.commonlogos.moremenu.models

data class MoreMenuScreen(
    val destination: MoreMenuDestination,
    val sections: List<MoreMenuSection>,
)

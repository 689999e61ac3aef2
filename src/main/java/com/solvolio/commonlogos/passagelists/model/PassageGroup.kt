package com.solvolio.commonlogos.passagelists.model

/**
 * A titled section of a passage list. An empty title marks a lone passage that is not shown under
 * a section header.
 */
data class PassageGroup(
    val title: String,
    val items: List<PassageData>
)

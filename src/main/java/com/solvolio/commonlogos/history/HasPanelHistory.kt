/*
 * Pair of flags for whether back and forward panel history exist.
 */
package com.solvolio.commonlogos.history

data class HasPanelHistory(
    val back: Boolean,
    val forward: Boolean
)

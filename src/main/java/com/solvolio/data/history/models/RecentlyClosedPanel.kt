/*
 * Stores a closed panel's settings string and an optional resource id that defaults to null.
 */
package com.solvolio.data.history.models

data class RecentlyClosedPanel(
    val panelSettings: String,
    val resourceId: String? = null
)

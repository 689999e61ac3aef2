/*
 * Holds an item's id, title and enabled flag, all required in JSON.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionalItemState(
    val id: String,
    val title: String,
    val enabled: Boolean,
)

/*
 * Moshi JSON model of a layout option's non-null id and title.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomLayoutOption(
    val id: String,
    val title: String,
)

/*
 * Series collection reference: series is required, and displayTitle defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesResourceCollectionDto(
    val series: String,
    val displayTitle: String? = null
)

/*
 * System collection reference: kind is required, and topBibleAbbreviatedTitle defaults to null if
 * omitted.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemResourceCollectionDto(
    val kind: SystemCollectionKind,
    val topBibleAbbreviatedTitle: String? = null
)

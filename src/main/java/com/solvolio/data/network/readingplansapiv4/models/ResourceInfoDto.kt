/*
 * Moshi-serializable resource description with an id, full and abbreviated titles, a type and a
 * Bible flag, all optional.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceInfoDto(
    val resourceId: String? = null,
    val title: String? = null,
    val abbreviatedTitle: String? = null,
    val resourceType: String? = null,
    val isBible: Boolean? = null
)

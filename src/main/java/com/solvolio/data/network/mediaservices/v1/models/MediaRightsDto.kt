/*
 * Holds the kind, name and description read from MediaItemDto's rights object, each nullable and
 * null by default.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaRightsDto(
    val kind: String? = null,
    val name: String? = null,
    val description: String? = null
)

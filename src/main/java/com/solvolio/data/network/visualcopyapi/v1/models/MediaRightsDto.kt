/*
 * Media rights record with optional kind, name and description, each defaulting to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaRightsDto(
    val kind: String? = null,
    val name: String? = null,
    val description: String? = null,
)

/*
 * Holds two optional flags for Moshi serialization, both nullable and defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeadingSectionInputDto(
    val includeAllBreadcrumbs: Boolean? = null,
    val useUavDescription: Boolean? = null
)

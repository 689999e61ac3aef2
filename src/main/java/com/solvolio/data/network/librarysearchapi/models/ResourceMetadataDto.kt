/*
 * Holds one resource's metadata as read from or written to JSON; each property is nullable and
 * defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceMetadataDto(
    val resourceId: String? = null,
    val title: String? = null,
    val abbreviatedTitle: String? = null,
    val authors: List<String>? = null,
    val isUnlicensed: Boolean? = null,
    val supportsSummarization: Boolean? = null,
)

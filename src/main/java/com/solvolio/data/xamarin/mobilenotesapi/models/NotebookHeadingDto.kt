/*
 * Holds a notebook heading's JSON fields; every property is nullable and defaults to null, so any
 * field may be absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class NotebookHeadingDto(
    val externalId: String? = null,
    val created: String? = null,
    val createdBy: String? = null,
    val importId: String? = null,
    val isTrashed: Boolean? = null,
    val title: String? = null,
    val role: Role? = null
)

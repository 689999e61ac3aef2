/*
 * Summarizes a note: its external id, creation time and creator, import id, trashed flag, kind and
 * role, all nullable and null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteHeadingDto(
    val externalId: String? = null,
    val created: String? = null,
    val createdBy: String? = null,
    val importId: String? = null,
    val isTrashed: Boolean? = null,
    val noteKind: NoteKind? = null,
    val role: Role? = null
)

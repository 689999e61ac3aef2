/*
 * Models one note with 19 fields, all nullable and defaulting to null, so any subset of keys can
 * be decoded. Ids and timestamps stay plain strings, while content, style, placement, clipping and
 * the anchor, tag and label lists use the other DTO types.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteDto(
    val id: String? = null,
    val revision: String? = null,
    val created: String? = null,
    val modified: String? = null,
    val createdBy: String? = null,
    val modifiedBy: String? = null,
    val isTrashed: Boolean? = null,
    val isDeleted: Boolean? = null,
    val noteKind: NoteKind? = null,
    val content: NoteContentDto? = null,
    val style: NoteStyleDto? = null,
    val anchors: List<NoteAnchorDto>? = null,
    val tags: List<NoteTagDto>? = null,
    val placement: NotePlacementDto? = null,
    val labels: List<NoteLabelDto>? = null,
    val importId: String? = null,
    val clipping: NoteClippingDto? = null,
    val role: Role? = null,
    val anchorIndex: Int? = null
)

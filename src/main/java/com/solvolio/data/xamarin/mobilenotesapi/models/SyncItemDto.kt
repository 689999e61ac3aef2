/*
 * Holds one entry of a sync item list: an id, sync data and optional note or notebook parts.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so JSON lacking any key still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class SyncItemDto(
    val id: String? = null,
    val sync: SyncDataDto? = null,
    val noteHeading: NoteHeadingDto? = null,
    val noteContent: NoteContentDto? = null,
    val noteStyle: NoteStyleDto? = null,
    val noteAnchors: NoteAnchorsDto? = null,
    val noteTags: NoteTagsDto? = null,
    val notePlacement: NotePlacementDto? = null,
    val noteLabels: NoteLabelsDto? = null,
    val noteClipping: NoteClippingDto? = null,
    val notebookHeading: NotebookHeadingDto? = null
)

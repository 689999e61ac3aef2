/*
 * Note anchor with six optional typed sections plus a free-form extra value. Each property
 * defaults to null, so any subset may appear.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorDto(
    val reference: NoteAnchorReferenceDto? = null,
    val headword: NoteAnchorHeadwordDto? = null,
    val textRange: NoteAnchorTextRangeDto? = null,
    val wikipedia: NoteAnchorWikipediaDto? = null,
    val workflow: NoteAnchorWorkflowDto? = null,
    val guide: NoteAnchorGuideDto? = null,
    val extra: Any? = null
)

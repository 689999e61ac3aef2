/*
 * Holds a note row whose fields are vars, so in-place changes also change its equals and hashCode
 * results.
 */
package com.solvolio.insights.models

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto

data class InsightsNote(
    var id: String,
    var noteContents: String?,
    var noteStyle: NoteStyleDto?,
    var anchorCount: Int?,
    var title: String?,
    var resourcePreview: String?
) : InsightsListItem

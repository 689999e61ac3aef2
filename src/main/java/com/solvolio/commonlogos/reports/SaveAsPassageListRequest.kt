/*
 * Pairs a section title with a ReferenceGroupsDto; SaveAsPassageListRequestJsonAdapter converts it
 * to and from JSON.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReferenceGroupsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveAsPassageListRequest(
    val sectionTitle: String,
    val referenceGroups: ReferenceGroupsDto
)

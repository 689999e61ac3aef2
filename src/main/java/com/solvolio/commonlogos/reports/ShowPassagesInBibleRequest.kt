/*
 * Holds the section title, token and reference groups; the annotation pairs it with
 * ShowPassagesInBibleRequestJsonAdapter.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReferenceGroupsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowPassagesInBibleRequest(
    val sectionTitle: String,
    val token: String,
    val referenceGroups: ReferenceGroupsDto
)

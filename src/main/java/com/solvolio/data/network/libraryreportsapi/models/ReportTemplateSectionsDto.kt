/*
 * Holds template sections plus an optional lens list that defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTemplateSectionsDto(
    val sections: List<SectionInputDto>,
    val lenses: List<ReportTemplateLensDto>? = null
)

/*
 * Holds the list of sections returned for a template-sections request.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTemplateSectionsResponseDto(
    val sections: List<SectionInputDto>
)

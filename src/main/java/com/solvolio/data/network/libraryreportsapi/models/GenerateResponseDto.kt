/*
 * Response body for report generation, holding a required list of output sections.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateResponseDto(
    val sections: List<SectionOutputDto>,
)

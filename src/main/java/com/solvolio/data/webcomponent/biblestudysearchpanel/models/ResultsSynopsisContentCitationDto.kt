/*
 * Citation placed within synopsis content: the cited text range, the footnote number shown for it,
 * and the position where it starts.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class ResultsSynopsisContentCitationDto @JsonCreator constructor(
    @JsonProperty("textRange")
    val textRange: CitationTextRangeDto,
    @JsonProperty("footnoteNumber")
    val footnoteNumber: Int,
    @JsonProperty("startPosition")
    val startPosition: ResultsSynopsisContentPositionDto,
)

/*
 * Request payload for copying a synopsis: its rich text as an XML string, plus the citations that
 * go with it.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class CopySynopsisComponentInteropRequestDto @JsonCreator constructor(
    @JsonProperty("synopsisRichTextXml")
    val synopsisRichTextXml: String,

    @JsonProperty("citations")
    val citations: List<ResultsSynopsisCitationDto>,
)

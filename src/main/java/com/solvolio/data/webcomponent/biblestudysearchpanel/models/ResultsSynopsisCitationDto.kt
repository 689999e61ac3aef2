/*
 * Pairs a citation's rich-text XML string with its text range; Jackson builds both objects through
 * their annotated constructors.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ResultsSynopsisCitationDto @JsonCreator constructor(
    @JsonProperty("richTextXml") val richTextXml: String,
    @JsonProperty("textRange") val textRange: CitationTextRangeDto
)

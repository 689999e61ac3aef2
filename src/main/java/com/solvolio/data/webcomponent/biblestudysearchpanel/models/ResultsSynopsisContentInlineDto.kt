/*
 * Jackson maps JSON keys onto this inline record, which may hold a nested citation object.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property defaults to null, so any of the keys may be missing.
 */
internal data class ResultsSynopsisContentInlineDto @JsonCreator constructor(
    @param:JsonProperty("inlineId") val inlineId: String? = null,
    @param:JsonProperty("text") val text: String? = null,
    @param:JsonProperty("reference") val reference: String? = null,
    @param:JsonProperty("citation") val citation: ResultsSynopsisContentCitationDto? = null,
)

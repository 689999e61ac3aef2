/*
 * Holds the span a citation covers, as a resource id and version plus an integer offset and
 * length, built by Jackson through the annotated constructor.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CitationTextRangeDto @JsonCreator constructor(
    @JsonProperty("resourceId") val resourceId: String,
    @JsonProperty("resourceVersion") val resourceVersion: String,
    @JsonProperty("offset") val offset: Int,
    @JsonProperty("length") val length: Int
)

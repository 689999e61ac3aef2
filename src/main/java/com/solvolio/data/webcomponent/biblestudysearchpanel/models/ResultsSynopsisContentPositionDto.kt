/*
 * Jackson builds this position, made of a block id, an inline id and an integer text offset,
 * through the annotated constructor, and none of its properties is nullable.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class ResultsSynopsisContentPositionDto @JsonCreator constructor(
    @param:JsonProperty("blockId") val blockId: String,
    @param:JsonProperty("inlineId") val inlineId: String,
    @param:JsonProperty("textOffset") val textOffset: Int
)

/*
 * One block of synopsis content, named by its block id and holding its inline items in list order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class ResultsSynopsisContentBlockDto @JsonCreator constructor(
    @JsonProperty("blockId")
    val blockId: String,
    @JsonProperty("inlines")
    val inlines: List<ResultsSynopsisContentInlineDto>,
)

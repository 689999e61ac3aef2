/*
 * Holds one content block: a required id and its ordered inline elements.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsisContentBlockDto(
    val blockId: String,
    val inlines: List<SynopsisContentInlineDto>
)

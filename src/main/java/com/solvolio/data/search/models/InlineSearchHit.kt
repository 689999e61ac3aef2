/*
 * Holds one inline search hit: two header texts, a term id, and the offsets and lengths of its
 * context and its match.
 */
package com.solvolio.data.search.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InlineSearchHit(
    val header: String,
    val subheader: String,
    val termId: Int,
    val contextOffset: Int,
    val contextLength: Int,
    val offset: Int,
    val length: Int,
)

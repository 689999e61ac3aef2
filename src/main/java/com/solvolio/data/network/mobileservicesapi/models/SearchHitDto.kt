/*
 * One search hit: offset, length, context span, header and subHeader texts, richTextLinks, termId
 * and isRightToLeft, all optional and null by default.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitDto(
    val offset: Int? = null,
    val length: Int? = null,
    val contextOffset: Int? = null,
    val contextLength: Int? = null,
    val header: String? = null,
    val subHeader: String? = null,
    val richTextLinks: String? = null,
    val termId: Int? = null,
    val isRightToLeft: Boolean? = null
)

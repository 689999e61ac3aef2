/*
 * Pairs a Double rank with one resource article search result; both fields are required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchResourceResultDto(
    val rank: Double,
    val result: ResourceArticleSearchResultDto,
)

/*
 * Holds one search hit parsed from JSON; every property is nullable, so a key missing from the
 * payload becomes null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitDto(
    val offset: Int?,
    val length: Int?,
    val contextOffset: Int?,
    val contextLength: Int?,
    val header: String?,
    val subHeader: String?,
    val richTextLinks: String?,
    val termId: Int?,
    val isRightToLeft: Boolean?
)

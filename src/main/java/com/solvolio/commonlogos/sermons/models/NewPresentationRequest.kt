/*
 * Request body carrying a single optional group id.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPresentationRequest(
    val groupId: Int?,
)

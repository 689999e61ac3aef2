/*
 * Request parameters for listing agents; each is optional and defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAgentsRequestDto(

    val includeArchived: Boolean? = null,

    val limit: Int? = null,

    val next: String? = null
)

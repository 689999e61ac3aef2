/*
 * Request with an optional SearchKind and resource id, both defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetContextKindsRequestDto(
    val kind: SearchKind? = null,
    val resourceId: String? = null
)

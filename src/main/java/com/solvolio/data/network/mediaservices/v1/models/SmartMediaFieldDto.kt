/*
 * Carries four nullable properties, including a nested SmartMediaFieldRenderDto, that Moshi maps
 * through SmartMediaFieldDtoJsonAdapter.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldDto(
    val name: String? = null,
    val display: String? = null,
    val kind: String? = null,
    val render: SmartMediaFieldRenderDto? = null,
)

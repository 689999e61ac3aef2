/*
 * Holds three optional strings and an optional nested render object, each null when the JSON omits
 * it.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto

@JsonClass(generateAdapter = true)
data class SmartMediaFieldDto(
    val name: String? = null,
    val display: String? = null,
    val kind: String? = null,
    val render: SmartMediaFieldRenderDto? = null,
)

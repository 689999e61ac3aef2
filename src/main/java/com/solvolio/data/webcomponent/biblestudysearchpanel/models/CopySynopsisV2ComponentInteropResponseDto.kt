package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * CopySynopsisV2ComponentInteropResponse.
 */
@JsonClass(generateAdapter = true)
public data class CopySynopsisV2ComponentInteropResponseDto(
    public val failed: Boolean? = null
)

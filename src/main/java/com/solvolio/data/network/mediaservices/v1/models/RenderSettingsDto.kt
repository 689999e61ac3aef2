/*
 * Three optional render detection flags and a text splitting behavior string, each null by
 * default.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderSettingsDto(
    val detectPowerReveals: Boolean? = null,
    val detectInlineReveals: Boolean? = null,
    val detectForcedSlideBreaks: Boolean? = null,
    val textSplittingBehavior: String? = null
)

/*
 * Payload of a scroll report: a pixel count, a scroll type and two boolean flags, all required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnMobileScrollComponentInteropRequestDto(
    val pixels:Int,
    val type: MobileScrollType,
    val isTouching:Boolean,
    val isBouncing:Boolean,
)

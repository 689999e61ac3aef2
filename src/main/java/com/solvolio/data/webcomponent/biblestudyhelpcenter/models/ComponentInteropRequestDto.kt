/*
 * A request that carries a required interop version and up to three optional payloads, each
 * defaulting to null when absent from the JSON.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ComponentInteropRequestDto(
    val interopVersion: InteropVersion,
    val helpSearch: HelpSearchComponentInteropRequestDto? = null,
    val openUnlicensedVideo: OpenUnlicensedVideoComponentInteropRequestDto? = null,
    val showTouchGesturesHelp: ShowTouchGesturesHelpComponentInteropRequestDto? = null,
)

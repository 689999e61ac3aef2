/*
 * Carries one interop request as JSON: a required interopVersion plus optional request payloads,
 * each null when absent from the input.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; a missing or null interopVersion makes reading throw.
 */
@JsonClass(generateAdapter = true)
data class HostInteropRequestDto(
        val interopVersion: InteropVersion,
        val setContentZoom: SetContentZoomHostInteropRequestDto? = null,
        val setIsOffline: SetIsOfflineHostInteropRequestDto? = null,
        val setHelpQuery: SetHelpQueryHostInteropRequestDto? = null,
        val returnToStartPage: ReturnToStartPageHostInteropRequestDto? = null,
        val setContextualHelp: SetContextualHelpHostInteropRequestDto? = null
)

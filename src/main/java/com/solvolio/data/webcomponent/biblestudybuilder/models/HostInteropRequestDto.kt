/*
 * Request envelope sent to the host: an InteropVersion plus optional commands. Each command
 * defaults to null, so one request can carry any subset of them.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostInteropRequestDto(
    val interopVersion: InteropVersion,
    val setBibleStudy: SetBibleStudyHostInteropRequestDto? = null,
    val setContentZoom: SetContentZoomHostInteropRequestDto? = null,
    val setIsOffline: SetIsOfflineHostInteropRequestDto? = null,
    val setContent: SetContentHostInteropRequestDto? = null,
    val setReference: SetReferenceHostInteropRequestDto? = null,
)

/*
 * Carries optional sermon card details: every field is nullable and defaults to null, so any
 * subset of keys may be absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchLansavioSermonsCardDetailsDto(
    val churchName: String? = null,
    val friendlyDateSubmitted: String? = null,
    val isIllustration: Boolean? = null,
    val renderedDuration: String? = null,
    val speakerName: String? = null
)

/*
 * Carries seven nullable String and Double properties, each defaulting to null; the annotation
 * asks Moshi to build a JSON adapter for the class.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldFontDto(
    val family: String? = null,
    val color: String? = null,
    val size: Double? = null,
    val weight: String? = null,
    val style: String? = null,
    val spacing: Double? = null,
    val capitals: String? = null,
)

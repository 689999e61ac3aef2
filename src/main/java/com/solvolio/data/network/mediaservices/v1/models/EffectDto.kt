/*
 * Describes one visual effect read from JSON: names, blend mode, texture, color, numeric settings
 * and an optional gradient, with every field nullable and defaulting to null.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectDto(
    val name: String? = null,
    val displayName: String? = null,
    val blendMode: String? = null,
    val texture: String? = null,
    val color: String? = null,
    val depth: Double? = null,
    val direction: Double? = null,
    val gradient: GradientDto? = null,
    val textture: String? = null,
    val opacity: Double? = null,
    val size: Double? = null,
    val spread: Double? = null,
)

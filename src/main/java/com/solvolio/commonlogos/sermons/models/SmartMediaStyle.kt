/*
 * Holds the styling of a smart media item as a JSON-mapped value: alignment, opacity, rotation,
 * font settings, margins given both as plain numbers and as percentages, and seven visual effects
 * typed as EffectDto. Every property is nullable with a null default, so any key missing from the
 * JSON decodes to null rather than failing.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.EffectDto
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds a typed adapter for this class at compile time, so decoding needs
 * no reflection.
 */
@JsonClass(generateAdapter = true)
data class SmartMediaStyle(
    val horizontalAlignment: String? = null,
    val verticalAlignment: String? = null,
    val opacity: Double? = null,
    val lineHeight: Double? = null,
    val lineHeight2: Double? = null,
    val rotation: Double? = null,
    val fontFamily: String? = null,
    val fontSize: Double? = null,
    val fontColor: String? = null,
    val fontCapitals: String? = null,
    val fontSpacing: Double? = null,
    val fontStyle: String? = null,
    val fontWeight: String? = null,
    val topMargin: Double? = null,
    val leftMargin: Double? = null,
    val bottomMargin: Double? = null,
    val rightMargin: Double? = null,
    val outerGlow: EffectDto? = null,
    val innerGlow: EffectDto? = null,
    val dropShadow: EffectDto? = null,
    val patternFill: EffectDto? = null,
    val gradientOverlay: EffectDto? = null,
    val innerStroke: EffectDto? = null,
    val outerStroke: EffectDto? = null,
    val leftMarginAsPercentage: Double? = null,
    val bottomMarginAsPercentage: Double? = null,
    val topMarginAsPercentage: Double? = null,
    val rightMarginAsPercentage: Double? = null
)

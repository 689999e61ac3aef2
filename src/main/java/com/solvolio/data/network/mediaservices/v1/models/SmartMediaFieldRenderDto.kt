/*
 * Groups the optional rendering settings of a smart media field, such as font, alignment, bounds
 * and effects, each null when the JSON leaves it out.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds a JsonAdapter for this class, of the same kind as the font
 * adapter.
 */
@JsonClass(generateAdapter = true)
data class SmartMediaFieldRenderDto(
  val font: SmartMediaFieldFontDto? = null,
  val opacity: Double? = null,
  val rotation: Double? = null,
  val lineHeight: Double? = null,
  val lineHeight2: Double? = null,
  val horizontalAlignment: String? = null,
  val verticalAlignment: String? = null,
  val bounds: SmartMediaFieldBoundsDto? = null,
  val outerGlow: EffectDto? = null,
  val innerGlow: EffectDto? = null,
  val dropShadow: EffectDto? = null,
  val patternFill: EffectDto? = null,
  val gradientOverlay: EffectDto? = null,
  val innerStroke: EffectDto? = null,
  val outerStroke: EffectDto? = null,
)

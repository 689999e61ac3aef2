/*
 * Startup settings: seven required flags, a required font family name and a required list of
 * strings for dismissed help cards.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataResponse(
  val shouldShowSermonNotebook: Boolean,

  val defaultFontFamily: String,

  val isWorkingOffline: Boolean,

  val disableEditSlides: Boolean,

  val disableRevisionHistory: Boolean,

  val mobileOptionsOnly: Boolean,

  val areHelpCardsEnabled: Boolean,

  val helpCardsDismissed: List<String>
)

/*
 * Request body holding a required list of locale strings.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataRequest(
  val availableLocales: List<String>
)

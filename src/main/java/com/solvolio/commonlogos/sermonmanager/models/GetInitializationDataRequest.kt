/*
 * Request carrying available locale strings, serialized to JSON by a Moshi adapter.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataRequest(val availableLocales: List<String>)

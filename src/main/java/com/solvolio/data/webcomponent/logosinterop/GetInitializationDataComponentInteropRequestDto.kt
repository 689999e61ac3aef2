/*
 * Holds the availableLocales list sent with an initialization data request.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataComponentInteropRequestDto(
    val availableLocales: List<String>
)

/*
 * Holds a list of untyped responses and one untyped context value, both required.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@Suppress("DEPRECATION")
@JsonClass(generateAdapter = true)
data class GenerateSermonAssistantResponseDto(
    val responses: List<Any>,
    val context: Any
)

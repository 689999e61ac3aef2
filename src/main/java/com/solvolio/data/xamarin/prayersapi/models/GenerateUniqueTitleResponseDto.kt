/*
 * Holds the title returned for a unique-title request, null when absent.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUniqueTitleResponseDto(val newTitle: String? = null)

/*
 * Holds a JSON response whose optional list of words defaults to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveStopWordsResponseDto(
    val words: List<String>? = null,
)

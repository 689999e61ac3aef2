/*
 * Request body holding a list of words and a language; both default to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveStopWordsRequestDto(
    val words: List<String>? = null,

    val language: String? = null,
)

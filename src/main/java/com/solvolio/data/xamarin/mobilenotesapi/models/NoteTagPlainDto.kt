/*
 * Carries a tag's optional text, which is null when the key is absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteTagPlainDto(
    val text: String? = null,
)

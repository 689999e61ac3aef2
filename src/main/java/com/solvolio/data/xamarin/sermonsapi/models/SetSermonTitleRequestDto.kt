/*
 * Carries an optional id and title, both defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSermonTitleRequestDto(
    val id: String? = null,
    val title: String? = null,
)

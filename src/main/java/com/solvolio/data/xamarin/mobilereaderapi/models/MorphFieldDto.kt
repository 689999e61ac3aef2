/*
 * Holds a name, reference and title, all required and non-null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MorphFieldDto(
    val name: String,
    val reference: String,
    val title: String,
)

/*
 * Wraps an optional list of NoteLabelDto items for Moshi JSON, defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteLabelsDto(val items: List<NoteLabelDto>? = null)

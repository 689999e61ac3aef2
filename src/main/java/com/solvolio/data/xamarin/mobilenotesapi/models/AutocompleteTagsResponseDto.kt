package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Retrieved note tags
 *
 */
@JsonClass(generateAdapter = true)
data class AutocompleteTagsResponseDto(

    val tags: List<NoteTagDto>? = null
)

package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Request for tag autocompletion based on the given text
 *
 */
@JsonClass(generateAdapter = true)
data class AutocompleteTagsRequestDto(

    val text: String? = null,

    val limit: Int? = null
)

/*
 * Holds a titled group of passage items; both properties are nullable and default to null.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassageListItemsGroupDto(
    val title: String? = null,
    val items: List<PassageListItemDto>? = null,
)

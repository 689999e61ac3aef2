/*
 * Holds one passage list as received over JSON; every property is nullable and defaults to null
 * when its key is missing.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassageListDto(
    val id: String? = null,
    val title: String? = null,
    val resourceIds: List<String>? = null,
    val groups: List<PassageListItemsGroupDto>? = null,
    val passageCount: Int? = null,
    val lastModified: String? = null,
)

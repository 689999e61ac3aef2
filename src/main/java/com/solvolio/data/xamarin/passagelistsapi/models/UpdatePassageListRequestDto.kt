/*
 * Request to update a passage list's title and resource ids; any field may be null.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePassageListRequestDto(
    val id: String? = null,
    val title: String? = null,
    val resourceIds: List<String>? = null,
)

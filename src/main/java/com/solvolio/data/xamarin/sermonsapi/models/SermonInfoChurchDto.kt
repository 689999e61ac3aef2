/*
 * Holds an optional title and an optional Int groupId, both null by default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonInfoChurchDto(
    val title: String? = null,
    val groupId: Int? = null
)

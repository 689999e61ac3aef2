/*
 * Holds auto-publish settings without a date; each property is optional and defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPublishSettingsDto(
    val authorId: Int? = null,
    val authorName: String? = null,
    val active: Boolean? = null
)

/*
 * Four nullable strings for a resource: id, version, title and abbreviated title, all defaulting
 * to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonResourceDto(
    val id: String? = null,
    val version: String? = null,
    val title: String? = null,
    val abbreviatedTitle: String? = null,
)

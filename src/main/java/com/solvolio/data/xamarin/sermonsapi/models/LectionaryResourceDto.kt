/*
 * Lectionary resource with required id, title and cover URL; abbreviatedTitle may be omitted.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryResourceDto(
    val resourceId: String,
    val title: String,
    val abbreviatedTitle: String? = null,
    val coverUrl: String,
)

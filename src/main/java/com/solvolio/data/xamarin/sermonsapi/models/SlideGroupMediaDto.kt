/*
 * Media reference for a slide group, whose id, kind and untyped data all default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlideGroupMediaDto(
    val id: String? = null,
    val kind: String? = null,
    val data: Any? = null
)

package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Summary of facet term
 */

@JsonClass(generateAdapter = true)
data class FacetTermDto (
    val value: String,
    val label: String? = null,
    val count: Int
)

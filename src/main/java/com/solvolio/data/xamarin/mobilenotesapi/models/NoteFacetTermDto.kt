/*
 * Holds one facet term with its value, label and count, each nullable and null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteFacetTermDto(
    val value: String? = null,
    val label: String? = null,
    val count: Int? = null
)

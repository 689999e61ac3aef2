/*
 * Holds one response facet: its field, label, list of terms and a more flag, all nullable and
 * defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteFacetResponseDto(
    val field: NoteFacetField? = null,
    val label: String? = null,
    val terms: List<NoteFacetTermDto?>? = null,
    val more: Boolean? = null
)

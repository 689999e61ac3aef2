/*
 * Holds one facet: all four properties are non-null and have no defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacetDto(
        val field : String,
        val label : String,
        val terms : List<FacetTermDto>,
        val more : Boolean
)

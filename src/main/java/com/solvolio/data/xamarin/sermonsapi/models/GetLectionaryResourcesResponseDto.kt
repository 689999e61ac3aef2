/*
 * Holds the list of resources that a lectionary resources request returns; the list is required.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLectionaryResourcesResponseDto(
    val resources: List<LectionaryResourceDto>,
)

/*
 * Passage data with three optional parts, each defaulting to null; Moshi generates its adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonPassageDto(
    val reference: SermonReferenceDto? = null,
    val resource: SermonResourceDto? = null,
    val options: SermonPassageOptionsDto? = null
)

/*
 * Request body with one optional flag, sortAndFilterByPriority, null unless set.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAllReadingPlansRequestDto(
    val sortAndFilterByPriority: Boolean? = null,
)

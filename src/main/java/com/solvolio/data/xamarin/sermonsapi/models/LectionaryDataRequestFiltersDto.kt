/*
 * Optional request filter whose single flag defaults to null when omitted.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryDataRequestFiltersDto(
    val excludeSanctoralReadingSets: Boolean? = null
)

/*
 * Holds six optional text fields of one factbook entry; any field missing from the JSON stays
 * null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataDto(
    val icon: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val descriptionRichText: String? = null,
    val searchQuery: String? = null,
    val uavReference: String? = null,
)

/*
 * Holds six nullable strings describing one entry; each defaults to null, so any key may be
 * absent.
 */
package com.solvolio.data.network.mobileapi.models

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

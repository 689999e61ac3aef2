/*
 * A sort setting with a required kind and an optional descending flag that defaults to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreSortDto(
    val kind: StoreSortKind,
    val descending: Boolean? = null,
)

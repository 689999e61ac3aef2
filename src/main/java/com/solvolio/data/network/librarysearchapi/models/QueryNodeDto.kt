/*
 * Data holder with an optional labelConstraints list that defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryNodeDto(
    val labelConstraints: List<LabelConstraintDto>? = null,
)

/*
 * Holds an optional error code and message, both null unless supplied.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceError(
    val code: String? = null,
    val message: String? = null
)

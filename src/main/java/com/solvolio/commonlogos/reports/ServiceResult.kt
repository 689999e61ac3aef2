/*
 * Pairs an optional value of type T with an optional ServiceError, both defaulting to null.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceResult<T>(
    val value: T? = null,
    val error: ServiceError? = null
)

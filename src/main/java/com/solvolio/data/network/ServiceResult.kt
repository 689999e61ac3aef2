/*
 * Wraps a value together with an optional error; isSuccess is true exactly when error is null.
 */
package com.solvolio.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceResult<out T>(
    val value: T?,
    val error: ServiceErrorDto? = null,
) {
    val isSuccess: Boolean get() = error == null
}

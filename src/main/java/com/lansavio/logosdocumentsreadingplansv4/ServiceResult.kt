/*
 * Carries a nullable value of type T alongside an optional ServiceErrorDto that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ServiceResult<out T>(
    val value: T?,
    val error: ServiceErrorDto? = null,
) {
    companion object
}

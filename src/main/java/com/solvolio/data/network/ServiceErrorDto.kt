/*
 * Holds an optional error code and message; both are null when the JSON leaves them out.
 */
package com.solvolio.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorDto(val code: String?, val message: String?)

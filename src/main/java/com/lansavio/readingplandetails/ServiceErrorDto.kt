/*
 * An error code and message from a service, either of which may be null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorDto(val code: String?, val message: String?)

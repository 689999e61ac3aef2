package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonClass

/**
 * handleResponse never sets status, so its errors always carry NONE.
 */
@JsonClass(generateAdapter = true)
data class LogosInteropErrorData(
    /**  Name of the error type (Maps to Error.name) */
    val name: String,
    /** Brief description of error (Maps to Error.Message) */
    val message: String,
    val status: LogosInteropErrorStatus = LogosInteropErrorStatus.NONE,
)

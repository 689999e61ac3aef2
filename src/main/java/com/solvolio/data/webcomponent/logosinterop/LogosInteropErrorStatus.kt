/*
 * Lists the error statuses carried in JSON as "none" and "canceled"; toString returns that same
 * wire string.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.solvolio.core.utility.KeepForProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepForProguard
@JsonClass(generateAdapter = false)
enum class LogosInteropErrorStatus(val kind: String) {
    @Json(name = "none")
    NONE("none"),

    @Json(name = "canceled")
    CANCELED("canceled"),
    ;

    override fun toString(): String = kind
}

/*
 * Enumerates the four message kinds, each serialized under its lowercase @Json name and printed as
 * that same string by toString.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.solvolio.core.utility.KeepForProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepForProguard
@JsonClass(generateAdapter = false)
enum class LogosInteropKind(val kind: String) {
    @Json(name="request")
    REQUEST("request"),

    @Json(name="response")
    RESPONSE("response"),

    @Json(name="event")
    EVENT("event"),

    @Json(name="error")
    ERROR("error"),
    ;

    override fun toString(): String = kind
}

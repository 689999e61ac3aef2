/*
 * Holds one interop message; data is optional, null unless supplied, and can be reassigned.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogosInteropMessage(val id: String, val kind: LogosInteropKind, val name: String, var data: String? = null)

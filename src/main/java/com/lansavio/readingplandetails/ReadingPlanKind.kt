/*
 * JSON string values for a plan's kind, read by constant name; an unlisted string fails to parse.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReadingPlanKind {
    generated, custom, unknown
}

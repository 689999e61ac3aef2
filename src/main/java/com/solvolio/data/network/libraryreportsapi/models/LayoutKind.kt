/*
 * Enum whose constant names are read and written as JSON strings.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LayoutKind {
    personalStudyTopic,
    sermonTopic,
    unknown,
}

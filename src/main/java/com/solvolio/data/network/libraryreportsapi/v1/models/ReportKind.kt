/*
 * Report kinds as an enum; Moshi's built-in enum handling uses constant names as JSON strings.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
        enum class ReportKind {
            factbook,
            guidebook,
            experimental,
    unknown
}

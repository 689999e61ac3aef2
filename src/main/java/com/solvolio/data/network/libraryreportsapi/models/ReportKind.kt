/*
 * Report kinds; Moshi matches each JSON string to the constant with that exact name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReportKind {
    factbook,

    guidebook,

    experimental,

    unknown
}

package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/*
 *     The overall layout/structure of the report.
 */
@JsonClass(generateAdapter = false)
enum class ReportTemplate {
    /**
     * Constant names are compared verbatim with JSON strings, so renaming one changes decoding.
     */
    factbook,

    guidebook,

    unknown
}

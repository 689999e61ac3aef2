/*
 * Lists the results layout choices, columns or rows, plus an unknown member.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ResultsOrientation {
    columns,
    rows,
    unknown,
}

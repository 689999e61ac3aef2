/*
 * Lens kinds for reports; Moshi maps each JSON string to the identically spelled constant.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReportLensKind {
    all,
    biblical,
    library,
    theological,
    counseling,
    discover,
    unknown
}

package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

/**
 * A record of the library API, of which only the resource id is read.
 */
@JsonClass(generateAdapter = true)
data class LibApiRecord(
    val resourceId: String,
)

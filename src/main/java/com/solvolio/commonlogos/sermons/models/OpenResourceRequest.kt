/*
 * Request body with resource id, version, offset and length as mutable, non-null strings.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenResourceRequest (
    var resourceId: String,
    var version : String,
    var offset : String,
    var length : String
)

package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Information about a file link.
 */

@JsonClass(generateAdapter = true)
data class FileLinkInfoDto (
    val name: String? = null,
    val url: String? = null
)

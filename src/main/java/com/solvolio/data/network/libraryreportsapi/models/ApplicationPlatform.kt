/*
 * Client platform values, which Moshi maps to and from JSON by their exact lowercase constant
 * names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApplicationPlatform {
    web,
    ios,
    android,
    macos,
    windows,
    unknown
}

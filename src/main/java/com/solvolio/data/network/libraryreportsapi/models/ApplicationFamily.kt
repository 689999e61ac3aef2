/*
 * Application family values, which Moshi reads and writes by their exact constant names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApplicationFamily {
    Logos,
    Verbum,
    unknown,
}

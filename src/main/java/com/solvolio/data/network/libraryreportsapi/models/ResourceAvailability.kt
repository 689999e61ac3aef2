/*
 * Availability values, read and written by their constant names through Moshi's built-in enum
 * handling.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class ResourceAvailability {
    bookstore,
    cloud,
    print,
    unknown,
}

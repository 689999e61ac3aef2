/*
 * Two constants that Moshi's built-in enum adapter reads and writes by name.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceAvailability {
    cloud,

    unknown
}

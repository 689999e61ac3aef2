/*
 * Names the application families; unrecognised JSON values become unknown.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApplicationFamily {
    logos,
    verbum,
    unknown
}

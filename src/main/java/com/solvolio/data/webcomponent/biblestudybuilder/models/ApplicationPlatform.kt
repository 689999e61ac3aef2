/*
 * Lists client platforms by their JSON names; unrecognised names read as unknown.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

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

/*
 * Scrim styles a share state can carry, matched in JSON by constant name.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ScrimStyle {
    dim,
    transparent
    ,

    unknown
}

/*
 * Lists themes as lowercase constants, marked for Moshi without a generated adapter.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Theme {
    light,
    dark,
    unknown
}

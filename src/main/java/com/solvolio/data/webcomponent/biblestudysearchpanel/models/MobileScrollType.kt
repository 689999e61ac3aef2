/*
 * Lists scroll input kinds. Moshi's enum handling matches the constant names to JSON strings.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MobileScrollType {
    touch,
    wheel,
    unknown,
}

/*
 * Three source kinds, which Moshi's built-in enum handling matches by exact constant name.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class HelpSourceKind {
    resource,

    webPage,

    unknown,
}

/*
 * Kinds that Moshi reads by exact constant name, including none and unknown.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OriginalTextInfoKind {
    none,

    lemma,

    root,

    morph,

    strongs,

    search,

    unknown
}

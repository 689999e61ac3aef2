/*
 * Constant names are the serialized strings, so renaming one changes its JSON value.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IsbnResultKind {
    none,
    retry,
    metadata,
    resources,
    unknown,
}

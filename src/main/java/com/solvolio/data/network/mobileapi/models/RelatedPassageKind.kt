/*
 * Kinds of related passages, matched by their constant names.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RelatedPassageKind {
    crossReferences,
    parallels,
    relations,
    unknown,
}

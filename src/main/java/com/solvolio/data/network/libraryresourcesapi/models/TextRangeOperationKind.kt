/*
 * Lists the operation kinds a text range operation can name; Moshi maps each one by its constant
 * name.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TextRangeOperationKind {
    collapseStart,
    collapseEnd,
    expand,
    expandStart,
    expandEnd,
    move,
    moveStart,
    moveEnd,
    truncate,
    unknown
}

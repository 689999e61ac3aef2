/*
 * Lists note property names. With generateAdapter = false, Moshi's built-in enum adapter converts
 * each value by its constant name, for example createdBy.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteField {
    id,
    revision,
    created,
    modified,
    createdBy,
    modifiedBy,
    isTrashed,
    isDeleted,
    noteKind,
    content,
    style,
    anchors,
    tags,
    placement,
    labels,
    importId,
    clipping,
    role,
    anchorIndex,
    unknown
}

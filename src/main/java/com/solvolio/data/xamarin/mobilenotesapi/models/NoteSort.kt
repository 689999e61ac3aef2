/*
 * Lists the orders in which notes can be sorted; Moshi serializes each constant by its name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteSort {
    createdDesc,
    createdAsc,
    modifiedDesc,
    modifiedAsc,
    placement,
    reference,
    textRange,
    unknown
}

/*
 * Lists notebook sort orders, including unknown; the annotation requests no dedicated adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false,
)
enum class NotebookSort {
    createdDesc,

    createdAsc,

    modifiedDesc,

    modifiedAsc,

    title,

    unknown,
}

/*
 * Kinds of system collection, held in SystemResourceCollectionDto.kind; no dedicated adapter class
 * is requested.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Suppress("EnumEntryName")
enum class SystemCollectionKind {
    allBooks,
    yourBooks,
    topBibles,
    topBible,
    yourBibles,
    unknown
}

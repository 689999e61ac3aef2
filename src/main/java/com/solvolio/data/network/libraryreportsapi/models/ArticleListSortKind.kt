/*
 * Sort kinds; Moshi's built-in enum adapter matches JSON strings to these constant names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ArticleListSortKind {
        count,

        oldest,

        recent,

        title,

        unknown,
}

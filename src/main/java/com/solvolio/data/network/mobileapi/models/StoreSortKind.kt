/*
 * Lists the sort kinds a sort setting can name, plus an extra unknown constant.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StoreSortKind {
    bestselling, date, price, relevance, savings, title, progress, percentOwned, dynamicPrice,

    unknown,
}

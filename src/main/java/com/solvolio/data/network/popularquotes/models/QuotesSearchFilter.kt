package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotesSearchFilter(
    val field: String,
    val value: String,
)

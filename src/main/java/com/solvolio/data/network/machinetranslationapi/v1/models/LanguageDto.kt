/*
 * A source language and its target list; both optional, null when absent.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanguageDto(
    val sourceLanguage: String? = null,

    val targets: List<String>? = null,
)

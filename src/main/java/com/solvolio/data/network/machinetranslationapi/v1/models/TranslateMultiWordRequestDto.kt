/*
 * Moshi request body for translating a selected range of a resource: targetLanguage, mode,
 * resourceId and selection are required, and the six other fields default to null.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslateMultiWordRequestDto(
    val targetLanguage: String,
    val mode: TranslationMode,
    val resourceId: String,
    val resourceVersion: String? = null,
    val selection: ResourceRangeDto,
    val provider: String? = null,
    val uiLanguage: String? = null,
    val uiTheme: UITheme? = null,
    val useRichErrors: Boolean? = null,
    val appFamily: AppFamily? = null
)

package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * The request model for translating a single word.
 *
 * @param sourceLanguage The source language of the text.
 * @param targetLanguage The target language.
 * @param resourceId The identifier of the resource in which the single word translation will be used.
 * @param resourceVersion The version of the resource in which the single word translation will be used.
 * @param selection The indicator of the text of a remote resource to translate.
 * @param text The embedded text to translate.
 * @param provider The identifier of the service provider to use for translation.
 * @param uiLanguage The UI language.
 * @param uiTheme The color theme that will be used in the UI.
 * @param useRichErrors Whether to use the rich error response payload.
 * @param appFamily The app family that will be getting the translation.
 */
@JsonClass(generateAdapter = true)
data class TranslateSingleWordRequestDto(
    val sourceLanguage: String? = null,

    val targetLanguage: String,

    val resourceId: String,

    val resourceVersion: String? = null,

    val selection: ResourceRangeDto? = null,

    val text: String? = null,

    val provider: String? = null,

    val uiLanguage: String? = null,

    val uiTheme: UITheme? = null,

    val useRichErrors: Boolean? = null,

    val appFamily: AppFamily? = null
)

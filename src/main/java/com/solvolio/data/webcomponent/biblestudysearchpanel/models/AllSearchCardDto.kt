/*
 * Models one search card as a required kind plus nullable payloads for atlas, bible, documents,
 * factbook, lansavioSermons, library, media, answers and quotes, and a nullable placeholder kind;
 * each nullable field defaults to null when omitted.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchCardDto(
    val kind: AllSearchCardKind,
    val atlas: AllSearchAtlasCardDto? = null,
    val bible: AllSearchBibleCardDto? = null,
    val documents: AllSearchDocumentsCardDto? = null,
    val factbook: AllSearchFactbookCardDto? = null,
    val lansavioSermons: AllSearchLansavioSermonsCardDto? = null,
    val library: AllSearchLibraryCardDto? = null,
    val media: AllSearchMediaCardDto? = null,
    val answers: AllSearchAnswersCardDto? = null,
    val quotes: AllSearchQuotesCardDto? = null,
    val placeholder: AllSearchCardKind? = null,
)

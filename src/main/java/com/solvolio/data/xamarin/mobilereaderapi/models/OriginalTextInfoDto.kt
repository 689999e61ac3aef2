/*
 * Describes one info entry of original text. kind is required, while name, lemma, root, morph,
 * strongs and the two reference strings are optional and default to null when their JSON keys are
 * missing.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalTextInfoDto(

    @Json(name = "kind")
    val kind: OriginalTextInfoKind,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "lemma")
    val lemma: LemmaInfoDto? = null,

    @Json(name = "root")
    val root: RootInfoDto? = null,

    @Json(name = "morph")
    val morph: MorphInfoDto? = null,

    @Json(name = "strongs")
    val strongs: StrongsInfoDto? = null,

    @Json(name = "wordNumberReference")
    val wordNumberReference: String? = null,

    @Json(name = "articleReference")
    val articleReference: String? = null
)

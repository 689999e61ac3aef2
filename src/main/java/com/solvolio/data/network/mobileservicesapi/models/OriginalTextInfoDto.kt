/*
 * Moshi data class in which only kind is required, while the other eight properties default to
 * null so that a JSON body may leave any of them out.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalTextInfoDto(
    val kind: OriginalTextInfoKind,
    val name: String? = null,
    val lemma: LemmaInfoDto? = null,
    val root: RootInfoDto? = null,
    val morph: MorphInfoDto? = null,
    val strongs: StrongsInfoDto? = null,
    val search: SearchInfoDto? = null,
    val wordNumberReference: String? = null,
    val articleReference: String? = null,
)

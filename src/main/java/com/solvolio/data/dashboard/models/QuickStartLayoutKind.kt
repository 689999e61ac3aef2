/*
 * Quick-start layout types. Because no adapter is generated, Moshi's standard enum adapter uses
 * each constant's name as its JSON string.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class QuickStartLayoutKind {
    bibleAndCommentary,
    bibleJournaling,
    greekStudy,
    hebrewStudy,
    passageStudy,
    proverbsExplorer,
    psalmsExplorer,
    studyBible,
    topicStudy,
    search,
    ;

    companion object {
        /**
         * Exact, case-sensitive name match that returns null instead of throwing as valueOf does;
         * "GreekStudy", for example, gives null.
         */
        fun enumValueOrNull(name: String): QuickStartLayoutKind? =
            entries.firstOrNull { it.name == name }
    }
}

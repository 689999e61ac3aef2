/*
 * Names the two search modes, each with a stored string value and a telemetry string.
 */
package com.solvolio.commonlogos.search.model.settings

enum class SearchMode(val value: String) {
    LEXICAL("Lexical"),
    SEMANTIC("Semantic");

    val telemetryValue: String
        get() {
            return when (this) {
                LEXICAL -> "Lexical"
                SEMANTIC -> "Semantic"
            }
        }

    companion object {
        /**
         * The match is exact, so an unknown value, or "semantic" in lower case, falls back to
         * LEXICAL.
         */
        fun from(value: String): SearchMode {
            return if (value == LEXICAL.value) LEXICAL
            else if (value == SEMANTIC.value) SEMANTIC
            else LEXICAL
        }
    }
}

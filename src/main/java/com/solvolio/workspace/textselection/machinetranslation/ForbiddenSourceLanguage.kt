package com.solvolio.workspace.textselection.machinetranslation

/**
 * Source language codes for which machine translation is not offered.
 */
enum class ForbiddenSourceLanguage(private val languageShortCode: String) {
    GREEK("el"),
    COPTIC("cop"),
    GOTHIC("got")
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so any other code returns null.
         */
        fun from(languageShortCode: String): ForbiddenSourceLanguage? =
            values().firstOrNull { it.languageShortCode == languageShortCode }
    }
}

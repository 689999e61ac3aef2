/*
 * Answers whether a language code belongs to a fixed set of original-language codes.
 */
package com.solvolio.digitallibrary.utility

object LanguageUtilities {
    fun isOriginalLanguage(languageCode: String): Boolean {
        // The match is exact and case-sensitive, so "el" returns true but "EL" or "he-IL" return
        // false.
        return languageCode in ORIGINAL_LANGUAGES
    }

    private val ORIGINAL_LANGUAGES = setOf(
        "arc", // Aramaic
        "x-arc", // Aramaic
        "el", // Greek
        "he", // Hebrew
        "cop", // Coptic
        "syr", // Syriac
        "uga" // Ugaritic
    )
}

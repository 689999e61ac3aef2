/*
 * Locale helpers that compare and format by language plus script while ignoring region, and that
 * pick the closest code from a list.
 */
package com.solvolio.core.utility

import java.util.Locale

fun Locale.writtenLanguageEquals(locale: Locale): Boolean {
    return language == locale.language && script == locale.script
}

val Locale.writtenLanguageTag: String
    get() {
        return when {
            // Example: zh with script Hant gives "zh-Hant", and en with no script gives "en".
            script.isNotEmpty() -> "$language-$script"
            else -> language
        }
    }

/**
 * Prefers a code matching both language and country, then one matching the language alone,
 * scanning in list order; a null list or no match returns "en-US". Example: for fr-CA and
 * ["fr-FR", "fr-CA"], the first pass returns "fr-CA".
 */
fun Locale.getBestMatchingCode(localeCodes: List<String>?): String {
    if (localeCodes != null) {
        for (code in localeCodes) {
            val item = Locale.forLanguageTag(code)
            if (item.language == language &&
                item.country == country
            ) {
                return code
            }
        }
    }

    if (localeCodes != null) {
        for (code in localeCodes) {
            val item = Locale.forLanguageTag(code)
            if (item.language == language) {
                return code
            }
        }
    }

    return "en-US"
}

fun Locale.languageTagIgnoringExtensions(): String = stripExtensions().toLanguageTag()

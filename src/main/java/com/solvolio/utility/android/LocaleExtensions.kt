package com.solvolio.utility.android

import java.util.Locale

/**
 * Country is ignored: zh-Hans-CN equals zh-Hans-TW, but not zh-Hant-TW.
 */
fun Locale.writtenLanguageEquals(locale: Locale): Boolean {
    return this.language == locale.language
        && this.script == locale.script
}

val Locale.writtenLanguageTag: String
    get() {
        // For example, zh-Hant-TW gives "zh-Hant" and en-US gives "en".
        return if (this.script.isNotEmpty()) "${this.language}-${this.script}" else this.language
    }

/**
 * Takes a list of strings in the form of IETF BCP 47 language tags and returns the string that
 * best matches this locale. If an exact match is not available, the first string that matches just
 * the language code is returned. When this matching fails as well, English US is returned.
 *
 * @return [String] that best matches this locale.
 */
fun Locale.getBestMatchingCode(localeCodes: List<String>?): String {
    // An exact match compares language and country and ignores script. A null list falls through
    // to "en-US".
    val exactCode: String? = localeCodes?.firstOrNull { Locale.forLanguageTag(it).let { locale -> locale.language == language && locale.country == country }  }
    if (exactCode != null) {
        return exactCode
    }
    return localeCodes?.firstOrNull { Locale.forLanguageTag(it).language == language } ?: "en-US"
}

/*
 * A fixed set of seven two-letter language codes.
 */
package com.solvolio.commonlogos.app

object LocaleManager {
    val supportedLanguageCodes =
        setOf("en", "de",
            "es", "fr",
            "ko", "pt", "zh")
}

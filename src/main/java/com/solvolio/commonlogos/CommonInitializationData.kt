/*
 * Holds a theme name, a best locale and formatting locale tags.
 */
package com.solvolio.commonlogos

data class CommonInitializationData(
    val themeName: String,
    val bestLocale: String,
    val bestFormattingLocales: List<String>
)

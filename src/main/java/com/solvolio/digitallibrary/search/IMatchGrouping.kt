package com.solvolio.digitallibrary.search

/**
 * A match that can be grouped by the verse it falls in and by the pattern it matched.
 */
interface IMatchGrouping {
    fun getVerse(): String

    fun patternMatched(): Int
}

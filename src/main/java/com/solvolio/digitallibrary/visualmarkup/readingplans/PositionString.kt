/*
 * Returns the saved string form of a text range's start position, or null.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.solvolio.digitallibrary.Resource

suspend fun Resource.loadPositionString(textRange: String): String? {
    return loadTextRangeFromString(textRange)?.start?.saveToString()
}

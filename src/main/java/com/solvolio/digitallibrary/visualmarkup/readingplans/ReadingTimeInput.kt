/*
 * Pairs the resource's language with the indexed length of a parsed text range, or returns null
 * when the range cannot be loaded.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.solvolio.data.xamarin.readingplansapi.models.ReadingTimeInputDto
import com.solvolio.digitallibrary.Resource

suspend fun Resource.loadReadingTimeInput(textRangeStr: String): ReadingTimeInputDto? {
    return loadTextRangeFromString(textRangeStr)?.let { range ->
        ReadingTimeInputDto(
            language,
            range.indexedLength
        )
    }
}

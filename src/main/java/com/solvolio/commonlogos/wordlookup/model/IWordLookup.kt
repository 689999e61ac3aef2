package com.solvolio.commonlogos.wordlookup.model

import com.solvolio.digitallibrary.ResourceTextRange
import java.io.Closeable

/**
 * IWordLookup defines an interface for word lookup implementations to implement.
 */
interface IWordLookup: Closeable {

    /**
     * Gets the word lookup data for the given text range.
     */
    suspend fun getWordLookupData(range: ResourceTextRange): List<WordData>?
}

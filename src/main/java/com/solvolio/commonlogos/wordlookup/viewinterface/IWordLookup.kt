/*
 * Suspending lookup that returns word data for a resource text range; implementers must support
 * close.
 */
package com.solvolio.commonlogos.wordlookup.viewinterface

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.digitallibrary.ResourceTextRange
import java.io.Closeable

interface IWordLookup: Closeable {
    suspend fun getWordLookupData(range: ResourceTextRange): List<WordData>
}

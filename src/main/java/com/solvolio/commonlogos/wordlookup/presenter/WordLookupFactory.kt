/*
 * Contract for building WordData for a selected text range in a suspend call; the nullable return
 * lets implementations give no list.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.digitallibrary.ResourceTextRange

interface WordLookupFactory {
    suspend fun getWordData(
        range: ResourceTextRange,
        initialLookupText: String,
        joinSelectedText: Boolean
    ): List<WordData>?
}

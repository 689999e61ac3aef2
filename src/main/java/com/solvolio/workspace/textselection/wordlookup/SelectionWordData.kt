/*
 * Models one entry of the selection word-lookup list: a Placeholder with no content, or a Data
 * pairing word data with an optional key-link result. The companion holds a preset Data for the
 * no-lexicon case.
 */
package com.solvolio.workspace.textselection.wordlookup

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkDataFactory
import com.solvolio.digitallibrary.KeyLinkResultData

sealed interface SelectionWordData {
    object Placeholder : SelectionWordData
    data class Data(
        val wordData: WordData,
        val keyLinkData: KeyLinkResultData?
    ) : SelectionWordData {
        /**
         * True only when the key-link part is null or equals either factory sentinel, and the word
         * data also reports isJustTextProperty.
         */
        fun isWordAndKeyLinkEmpty(): Boolean =
            (keyLinkData == null ||
            keyLinkData == KeyLinkDataFactory.Companion.EMPTY_KEY_LINK_RESULT_DATA ||
            keyLinkData == KeyLinkDataFactory.Companion.NO_KEY_LINK_RESULT_DATA) &&
                    wordData.isJustTextProperty
    }

    companion object {
        val NO_LEXICON_WORD_AND_KEYLINK_DATA = Data(
            wordData = WordData(),
            keyLinkData = KeyLinkDataFactory.NO_KEY_LINK_RESULT_DATA
        )
    }
}

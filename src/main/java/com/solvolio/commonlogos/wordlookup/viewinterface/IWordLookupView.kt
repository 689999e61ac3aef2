/*
 * A presenter calls these to set whether factbook data comes first, to hand over word, key-link
 * and factbook results together in one call, to report an error by message id, and to close the
 * dialog.
 */
package com.solvolio.commonlogos.wordlookup.viewinterface

import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.digitallibrary.KeyLinkResultData

/**
 * The word lookup dialog, as its presenter drives it.
 */
interface IWordLookupView {
    fun preferFactbook(first: Boolean)

    fun dismissWordLookup()

    fun onLoadWordLookupCardsCompleted(response: List<WordData>, keyLinkResponse: List<KeyLinkResultData>, factbookData: List<FactbookData>)

    fun isActive(): Boolean

    fun onError(msgId: Int)
}

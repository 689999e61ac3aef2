package com.solvolio.commonlogos.wordlookup.view

import com.solvolio.digitallibrary.KeyLinkResultData

/**
 * The word a lookup card acts on, for search and word study.
 */
data class WordLookupActionInfo(
    var lookupWord: String? = null,
    var lookupWordLemma: String? = null,
    var lookupWordNumber: String? = null,
    var lookupWordSurfaceText: String? = null,
    var keyLinkResult: KeyLinkResultData? = null
)

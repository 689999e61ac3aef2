/*
 * Declares the suspending lookup that turns a word and an optional override resource into key link
 * result data; resourceTypes defaults to null.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.Resource

interface KeyLinkFactory {
    suspend fun getKeyLinkResultData(
        overrideResource: Resource?,
        wordData: WordData,
        resourceTypes: List<CommonResourceType>? = null
    ): KeyLinkResultData
}

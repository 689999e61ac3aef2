/*
 * Factbook search settings with no resource list type, labelled with the localized factbook string
 * read from the given Android context.
 */
package com.solvolio.commonlogos.search.model.settings

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType

class FactbookSearchKindSettings(
    private val context: Context
) : SearchKindSettings(SearchKind.FACTBOOK) {
    override val resourceListType: ResourceListType?
        get() = null

    override suspend fun getLabel() =
        context.getString(R.string.search_factbook)
}

/*
 * Contract for a view that exposes its selected collection and resource ids, can be reloaded, and
 * receives comparison items with a load direction or an error.
 */
package com.solvolio.commonlogos.guides.textcomparison3.viewinterface

import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.commonlogos.guides.textcomparison3.presenter.LoadDirection

interface ITextComparison3View {
    val selectedCollectionId: String?
    var resourceId : String?

    fun reload()

    fun updateList(list: List<TextComparison3Item>, loadDirection: LoadDirection)

    fun errorLoadingComparisons(message: String, showUser: Boolean)
}

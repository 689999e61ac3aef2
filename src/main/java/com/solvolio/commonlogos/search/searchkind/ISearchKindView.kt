/*
 * Screen callbacks for search kinds: show the list of kinds, or open dialogs to pick a user
 * collection for a kind or resources of given types.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.data.library.models.CommonResourceType

interface ISearchKindView {
    fun loadSearchKinds(kinds: List<SearchKindItem>)
    fun showUserCollectionSelectionDialog(searchKind: SearchKind, selectedCollectionId: String?)
    fun showResourceSelectionDialog(resourceTypes: List<CommonResourceType>)
}

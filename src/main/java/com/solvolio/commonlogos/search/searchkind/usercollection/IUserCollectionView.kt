/*
 * Lets a presenter hand a screen its collection list and loading state.
 */
package com.solvolio.commonlogos.search.searchkind.usercollection

import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo

interface IUserCollectionView {
    fun loadCollections(collections: List<ResourceCollectionInfo>, selectedCollectionId: String?)
    fun showProgressBar(visible: Boolean)
}

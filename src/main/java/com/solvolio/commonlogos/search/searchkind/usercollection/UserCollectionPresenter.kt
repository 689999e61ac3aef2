/*
 * Loads the user's resource collections on the IO dispatcher and passes them to the view, with a
 * progress bar shown while the load runs. A BIBLE search uses the collections-with-Bibles lookup,
 * and every other kind reads the manager's userResourceCollections directly. The view calls run on
 * MainScope, which uses the main dispatcher.
 */
package com.solvolio.commonlogos.search.searchkind.usercollection

import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsManager
import com.solvolio.commonlogos.resourcecollections.getUserCollectionsWithBibles
import com.solvolio.commonlogos.search.model.settings.SearchKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserCollectionPresenter(private val view: IUserCollectionView) {

    private val scope: CoroutineScope = MainScope()

    fun loadCollections(searchKind: SearchKind, selectedCollectionId: String?) {
        view.showProgressBar(visible = true)
        scope.launch {
            val collections = withContext(Dispatchers.IO) {
                when (searchKind) {
                    SearchKind.BIBLE -> ResourceCollectionsManager.getInstance().getUserCollectionsWithBibles()
                    else -> ResourceCollectionsManager.getInstance().userResourceCollections!!
                }
            }
            // This runs after withContext returns, back on the main thread, so the bar is hidden
            // before the list is handed to the view.
            view.showProgressBar(visible = false)
            view.loadCollections(collections, selectedCollectionId)
        }
    }
}

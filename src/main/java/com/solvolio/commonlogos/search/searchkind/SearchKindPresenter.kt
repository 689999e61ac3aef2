/*
 * Builds the search kind items for a view on a background thread and passes them to it on the main
 * thread. Each load runs in one coroutine scope that cancelJobs ends for good.
 */
package com.solvolio.commonlogos.search.searchkind

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchKindPresenter @AssistedInject constructor(
    @Assisted private val view: ISearchKindView,
    private val searchKindListItemFactory: SearchKindListItemFactory
) {
    @AssistedFactory
    interface Factory {
        fun create(view: ISearchKindView): SearchKindPresenter
    }

    /**
     * After cancel, this scope starts no new work, so loadSearchKinds does nothing from then on.
     */
    private val scope = MainScope()

    fun cancelJobs() {
        scope.cancel()
    }

    fun loadSearchKinds(
        data: SearchKindSelectionData,
        limitBiblesToSmartSearchable: Boolean
    ) {
        scope.launch {
            // Items are built off the main thread, then handed to the view on it.
            val searchKindItems = withContext(Dispatchers.IO) {
                searchKindListItemFactory.createSearchKinds(
                    data,
                    limitBiblesToSmartSearchable,
                    view
                )
            }

            // withContext checks for cancellation on return, so after cancelJobs the view is not
            // called.
            view.loadSearchKinds(searchKindItems)
        }
    }
}

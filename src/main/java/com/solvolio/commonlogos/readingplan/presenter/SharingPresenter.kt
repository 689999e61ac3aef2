/*
 * Loads the joined groups that allow sharing a reading plan and gives them, sorted, to the view.
 * getGroups shows the progress bar, fetches up to 100 groups in a coroutine, filters and sorts
 * them, then posts the list to the view on the main dispatcher.
 */
package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.readingplan.viewinterface.ISharingView
import com.solvolio.digitallibrary.web.AccountService
import com.solvolio.digitallibrary.web.SearchableRelationship
import com.solvolio.utility.coroutine.CoroutineScopeBase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SharingPresenter(val view: ISharingView): CoroutineScopeBase() {


    /**
     * Only a failed fetch reaches this handler, which hides the progress bar.
     */
    private val handler = CoroutineExceptionHandler { _, _ ->
        view.progressBarVisible(false)
    }

    fun getGroups() {

        view.progressBarVisible(true)

        launch(handler) {

            val accountService = AccountService()
            // If the page or its groups are null, the view gets an empty list.
            val groupsPage = accountService.getGroups(
                groupTypeFilter = null,
                visibilityFilter = null,
                materialTokenFilter = null,
                relationshipFilter = SearchableRelationship.joinedRelationships(),
                filter = null,
                limit = 100,
                token = null,
                pinned = null,
                sort = null
            )
            accountService.close()

            // Pinned groups first, then by token
            val groups = groupsPage?.groups?.filter { it.availableActions.shareReadingPlan }?.sortedWith { a, b ->
                val pinnedResult = when (a.isPinned) {
                    // This branch matches when both groups have the same pinned state, so the tie
                    // is broken by token; otherwise a pinned a gives -1 and sorts first.
                    b.isPinned -> {
                        a.token.compareTo(b.token)
                    }
                    true -> -1
                    else -> 1
                }
                pinnedResult
            } ?: emptyList()

            // The view is updated on the main dispatcher rather than on the fetching context.
            launch(Dispatchers.Main) {
                view.updateGroups(groups)
            }
        }
    }
}

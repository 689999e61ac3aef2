/*
 * Builds the search section of the omnibox list for the typed text. getItems always starts with a
 * header and always ends with an action that opens the search tool. Only while online does it add,
 * in between, a lexical inline search for RESOURCE panels, an optional smart (semantic) inline
 * search for Bibles, and an entire-library search. Each action's lambda captures the input text
 * and goes through a private helper to the presenter. Where the smart item lands in the list, and
 * its secondary label, depend on the license and on the AI credits left.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.content.Context
import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.actionbar.ActionBarPanelKind
import com.solvolio.commonlogos.reading.actionbar.OmniboxActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxHeaderListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.utility.navigation.SearchAppCommandFactory

class SearchFactory(
    private val context: Context,
    private val searchAppCommandFactory: SearchAppCommandFactory,
    private val presenter: OmniboxPresenter,
    private val actionBarPanelKind: ActionBarPanelKind,
    private val resourceInfo: IResourceInfo,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val licenseManager: ILicenseManager,
    private val accountsRepository: AccountsRepository,
    private val isSubscriptionUpsellEnabled: Boolean
) : IOmniboxItemFactory {

    /**
     * Connectivity is read on every call, so each getItems reflects the state at the moment items
     * are requested.
     */
    private fun isOnline(): Boolean = ConnectivityUtility.isConnected(context)

    override suspend fun getItems(inputText: String): List<OmniboxListItem> {
        Log.d("SearchFactory", "search getItems start")
        val items = mutableListOf<OmniboxListItem>()
        items.add(OmniboxHeaderListItem(getString(R.string.omnibox_search)))

        if (isOnline()) {
            // Only the exact RESOURCE kind gets the inline actions. Other kinds that passed the
            // manager's isResource guard go straight to the library search.
            if (actionBarPanelKind == ActionBarPanelKind.RESOURCE) {
                items.add(
                    OmniboxActionListItem(
                        getString(R.string.omnibox_search_inline),
                        R.drawable.ic_lexical_inline_search,
                        false,
                        getString(R.string.omnibox_search_filter_resource)
                    ) {
                        searchThisResourceInline(inputText, SearchMode.LEXICAL, resourceInfo)
                    })

                val isAiUnlocked = licenseManager.isAiAssistedBibleSearchUnlocked()
                // The smart item is offered to users with the unlock, and also to locked users
                // when the subscription upsell is on.
                val showSmartSearch = isAiUnlocked || isSubscriptionUpsellEnabled
                if (resourceInfo.type == CommonResourceType.Bible.toString() && showSmartSearch) {
                    // Credits are fetched, with a forced refresh, only for locked users, and this
                    // call suspends. For unlocked users aiCredits stays null.
                    val aiCredits = if (!isAiUnlocked) aiCreditsRepository.updateAiUsage(forceUpdateNow = true).freeUsesRemaining else null
                    // Unlocked users get no label, and signed-out users get "subscribe". If there
                    // is no credits info, the label is "try for free". A count of 0 gives
                    // "subscribe", a positive count gives "try for free", and a null count gives
                    // no label.
                    val secondaryText: String? = if (isAiUnlocked) {
                        null
                    } else if (!accountsRepository.isAuthenticated) {
                        getString(R.string.search_subscribe)
                    } else if (aiCredits == null) {
                        getString(R.string.search_try_for_free)
                    } else if (aiCredits.aiAssistedBibleSearch != null) {
                        if (aiCredits.aiAssistedBibleSearch == 0) {
                            getString(R.string.search_subscribe)
                        } else {
                            getString(R.string.search_try_for_free)
                        }
                    } else {
                        null
                    }

                    val smartItem = OmniboxActionListItem(
                        getString(R.string.omnibox_search_inline_smart),
                        R.drawable.ic_semantic_inline_search,
                        false,
                        getString(R.string.omnibox_search_filter_resource_smart),
                        secondaryText
                    ) {
                        searchThisResourceInline(inputText, SearchMode.SEMANTIC, resourceInfo)
                    }
                    // If the item is usable (unlocked, or for example 3 credits left), it goes in
                    // at index 1, right after the header and before the lexical inline item.
                    // Otherwise it is appended after the lexical item. A null count is treated as
                    // 0.
                    if (isAiUnlocked || (aiCredits?.aiAssistedBibleSearch ?: 0) > 0) {
                        items.add(1, smartItem)
                    } else {
                        items.add(smartItem)
                    }
                }
            }

            items.add(
                OmniboxActionListItem(
                    getString(R.string.omnibox_search_entire_library),
                    if (accountsRepository.isAuthenticated) R.drawable.ic_semantic_search else R.drawable.ic_lexical_search,
                    false
                ) { searchEntireLibrary(inputText) })
        }

        // This action is added whatever the connectivity, so offline users still get one search
        // action under the header.
        items.add(
            OmniboxActionListItem(
                getString(R.string.omnibox_search_open_search_tool),
                R.drawable.ic_lexical_search,
                false,
                null,
                null
            ) { searchThisResource(inputText, resourceInfo) })

        Log.d("SearchFactory", "search getitems end")
        return items
    }

    private fun searchThisResource(searchText: String, resourceInfo: IResourceInfo) {
        // The search tool is always opened in LEXICAL mode and scoped to this resource.
        presenter.showSearch(searchAppCommandFactory.createForResource(searchText, resourceInfo, SearchMode.LEXICAL))
    }

    private fun searchThisResourceInline(searchText: String, searchMode: SearchMode, resourceInfo: IResourceInfo) {
        // Logs a tracking event before navigating: the kind is "bible" for the Bible type and
        // "books" for anything else.
        ampli.searchExecuted(
            searchKind = if (resourceInfo.type == CommonResourceType.Bible.toString()) "bible" else "books",
            uiLocation = "Inline Search"
        )

        // The boolean passed is true only for SEMANTIC mode, which selects smart inline search.
        presenter.showSearchInline(searchText, searchMode == SearchMode.SEMANTIC, resourceInfo)
    }

    private fun searchEntireLibrary(searchText: String) {
        // Unlike the other two helpers, this one ignores the resource and builds a library-wide
        // search command.
        presenter.showSearch(searchAppCommandFactory.createForAll(searchText))
    }
}

/*
 * Assembles the omnibox item factories that apply to one action bar panel kind and an optional
 * resource. getFactories asks four builders in a fixed order (search, table of contents, factbook
 * suggestions, favorites), and listOfNotNull drops the nulls, so the result keeps that order. The
 * search, table of contents and favorites builders need both a non-null resource and a panel kind
 * whose isResource is true. The factbook builder depends only on connectivity and picks one of two
 * shared settings objects from the companion. The injected repositories are only handed on to
 * SearchFactory.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.content.Context
import com.solvolio.commonlogos.reading.actionbar.ActionBarPanelKind
import com.solvolio.commonlogos.reading.actionbar.IOmniboxView
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.utility.navigation.SearchAppCommandFactory

class OmniboxItemFactoryManager(
    private val searchAppCommandFactory: SearchAppCommandFactory,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val licenseManager: ILicenseManager,
    private val accountsRepository: AccountsRepository,
    private val logosStoreRepository: LogosStoreRepository,
    val view: IOmniboxView,
    val presenter: OmniboxPresenter,
    val context: Context,
) {

    /**
     * Both settings objects are created once for the class and shared by every instance. The
     * FACTBOOK panel gets the first one (limit 10, no header, local navigation, show all). Every
     * other panel gets the second one (limit 3, with a header).
     */
    companion object {
        private val factbookSuggestionFactorySettings =
            FactbookSuggestionFactory.FactbookSuggestionFactorySettings(
                suggestionLimit = 10,
                addHeader = false,
                localNavigation = true,
                showAll = true
            )

        private val generalFactbookSuggestionFactorySettings =
            FactbookSuggestionFactory.FactbookSuggestionFactorySettings(
                suggestionLimit = 3,
                addHeader = true,
                localNavigation = false,
                showAll = false
            )
    }

    /**
     * Example: on a resource panel with a resource while online, this returns four factories. With
     * a null resource while online, only the factbook factory is returned. With a null resource
     * while offline, the list is empty.
     */
    suspend fun getFactories(actionBarPanelKind: ActionBarPanelKind, resourceInfo: IResourceInfo?): List<IOmniboxItemFactory> {
        val factories = listOfNotNull(
            getSearchFactoryOrNull(actionBarPanelKind, resourceInfo),
            getTableOfContentsFactoryOrNull(actionBarPanelKind, resourceInfo),
            getFactbookSuggestionFactoryOrNull(actionBarPanelKind),
            getFavoritesFactoryOrNull(actionBarPanelKind, resourceInfo)
        )
        return factories
    }

    private suspend fun getSearchFactoryOrNull(
        panelKind: ActionBarPanelKind,
        resourceInfo: IResourceInfo?,
    ): SearchFactory? {
        if (resourceInfo == null || !panelKind.isResource) {
            return null
        }

        // This suspends while it asks the store repository. The answer is fixed into the new
        // SearchFactory, so a later change only shows up after getFactories is called again.
        val isSubscriptionUpsellEnabled = logosStoreRepository.isSubscriptionUpsellEnabled()
        return SearchFactory(
            context,
            searchAppCommandFactory,
            presenter,
            panelKind,
            resourceInfo,
            aiCreditsRepository,
            licenseManager,
            accountsRepository,
            isSubscriptionUpsellEnabled
        )
    }

    private fun getTableOfContentsFactoryOrNull(
        panelKind: ActionBarPanelKind,
        resourceInfo: IResourceInfo?,
    ): IOmniboxItemFactory? {
        if (resourceInfo == null || !panelKind.isResource) {
            return null
        }

        // Bible-like resources get a verse-based table of contents; all other resources get a
        // headword-based one.
        return if (IResourceInfoUtility.isBibleLike(resourceInfo)) {
            VersifiedTableOfContentsFactory(presenter, resourceInfo)
        } else {
            HeadwordTableOfContentsFactory(presenter, resourceInfo)
        }
    }

    private fun getFactbookSuggestionFactoryOrNull(panelKind: ActionBarPanelKind): FactbookSuggestionFactory? {
        // Connectivity is checked when the factory is built, not each time items are requested
        // from it.
        if (!ConnectivityUtility.isConnected()) return null
        return when (panelKind) {
            ActionBarPanelKind.FACTBOOK -> FactbookSuggestionFactory(presenter, factbookSuggestionFactorySettings, context)
            else -> FactbookSuggestionFactory(presenter, generalFactbookSuggestionFactorySettings, context)
        }
    }

    private fun getFavoritesFactoryOrNull(
        panelKind: ActionBarPanelKind,
        resourceInfo: IResourceInfo?,
    ): FavoritesFactory? {
        // This is the same guard used by the search and table of contents builders, so in any one
        // call those three factories are either all present or all absent.
        if (resourceInfo == null || !panelKind.isResource) {
            return null
        }

        return FavoritesFactory(presenter, resourceInfo)
    }
}

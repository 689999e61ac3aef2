/*
 * Chooses which SearchMode a search should run with, based on the search kind, sign-in state,
 * AI-search licenses, the resource list type, an explicitly requested mode and the Bible and Books
 * modes stored in SearchKeyValueManager. The stored modes are read through the getters below and
 * written only by saveSearchMode. saveSearchMode writes only while online and licensed, so
 * determineSearchMode may return an older stored value.
 */
package com.solvolio.commonlogos.search.model.settings

import android.content.Context
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.SearchKeyValueManager
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager

class SearchModeChecker(
    private val context: Context,
    private val licenseManager: ILicenseManager,
    private val accountsRepository: AccountsRepository,
) : ISearchModeChecker {

    private val keyValueManager = SearchKeyValueManager(context)

    /**
     * Computed on every read, so each save checks connectivity at that moment.
     */
    private val isOnline: Boolean
        get() = ConnectivityUtility.isConnected(context)

    private val savedBibleSearchModeOrDefault: SearchMode
        get() = keyValueManager.bibleSearchMode

    val savedBooksSearchModeOrDefault: SearchMode
        get() = keyValueManager.booksSearchMode

    override suspend fun determineSearchMode(
        searchKind: SearchKind?,
        resourceListType: ResourceListType?,
        searchMode: SearchMode?
    ): SearchMode {
        // An explicit searchMode wins only when its kind allows it. ALL and BOOKS need an
        // authenticated account, and BIBLE needs a TOP or SINGLE list type. For example, BIBLE
        // with SINGLE, a null mode and no license gives LEXICAL, while the same call with SEMANTIC
        // passed in returns SEMANTIC without any license check. A null searchKind reaches the else
        // branch and gives LEXICAL.
        when (searchKind) {
            SearchKind.ALL -> {
                return if (accountsRepository.isAuthenticated) {
                    searchMode ?: SearchMode.SEMANTIC
                } else {
                    SearchMode.LEXICAL
                }
            }
            SearchKind.BIBLE -> {
                return if (resourceListType == ResourceListType.TOP ||
                    resourceListType == ResourceListType.SINGLE
                ) {
                    searchMode ?: if (licenseManager.isAiAssistedBibleSearchUnlocked()) {
                        savedBibleSearchModeOrDefault
                    } else {
                        SearchMode.LEXICAL
                    }
                } else {
                    SearchMode.LEXICAL
                }
            }
            SearchKind.BOOKS -> {
                return if (accountsRepository.isAuthenticated) {
                    searchMode ?: savedBooksSearchModeOrDefault
                } else {
                    SearchMode.LEXICAL
                }
            }
            else -> {
                return SearchMode.LEXICAL
            }
        }
    }

    /**
     * Uses the same license gate as the BIBLE branch above, but does not check the resource list
     * type.
     */
    suspend fun getSavedBibleSearchModeIfLicensedOrDefault(): SearchMode {
        return if (licenseManager.isAiAssistedBibleSearchUnlocked()) {
            savedBibleSearchModeOrDefault
        } else {
            SearchMode.LEXICAL
        }
    }

    suspend fun saveSearchMode(searchSettings: SearchKindSettings) {
        // The license depends on the kind: Bible searches use the Bible license, and ALL and BOOKS
        // use the article license.
        val isLicensedForSemanticSearch = when (searchSettings.searchKind) {
            SearchKind.BIBLE -> licenseManager.isAiAssistedBibleSearchUnlocked()
            SearchKind.ALL, SearchKind.BOOKS -> licenseManager.isAiAssistedArticleSearchUnlocked()
            else -> false
        }

        // When offline or unlicensed this returns without writing, so the stored modes stay as
        // they were.
        if (!isOnline || !isLicensedForSemanticSearch) return

        // The resource list type check matches the condition under which determineSearchMode reads
        // the stored Bible mode. Settings that are neither of these two subtypes pass the guard
        // above but store nothing.
        if (searchSettings is BibleSearchKindSettings && (
                searchSettings.resourceListType == ResourceListType.TOP ||
                    searchSettings.resourceListType == ResourceListType.SINGLE
                )
        ) {
            keyValueManager.bibleSearchMode = searchSettings.getSearchMode()
        }

        if (searchSettings is BooksSearchKindSettings) {
            keyValueManager.booksSearchMode = searchSettings.getSearchMode()
        }
    }
}

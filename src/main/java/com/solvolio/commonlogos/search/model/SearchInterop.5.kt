package com.solvolio.commonlogos.search.model

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.UpdateQueryAndExecuteNewSearchComponentInteropRequestDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchInterop @Inject constructor(
    private val context: Context,
    private val layoutModel: LayoutModel,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val bibleReferenceResolver: BibleReferenceResolver,
    private val searchLayoutCoordinator: SearchLayoutCoordinator,
    private val libraryCatalog: ILibraryCatalog,
    private val licenseManager: ILicenseManager,
    private val settingsModel: SettingsModel,
    private val connectivityModel: ConnectivityModel,
    private val moshi: Moshi,
    @VisibleForTesting
    val presenter: ISearchPresenter,
) {
    private val log by Log

    /** These settings are optionally configured by the client for the lifetime of a Search. */
    private var queryLanguage: String? = null
    private var productName: String? = null

    /**
     * Must be assigned before any Books or Versified handler runs, or reading hasCredits throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aiCreditUsageDto: AiCreditUsageDto
    private var aiBibleSearchFreeUsageDto: FreeUsageDto? = null

    var search: ISearch? = null

    suspend fun handleInitBooksSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        request.mostRecentSelectedViewSettings?.books?.let { booksToolSettings ->
            val viewKind = BooksSearchKindSettings.ViewKind.from(booksToolSettings.selectedGroupKind)
            val bookViewSort = BooksSearchKindSettings.ViewSort.from(booksToolSettings.groupSettings?.book?.selectedGroupSortKind)
            // The presenter is updated before the search is built, so the searchKindSettings read
            // below already reflect the requested view.
            presenter.onBooksViewKindChange(viewKind, bookViewSort, persist = true)
        }
        // Requires the presenter's current settings to be BooksSearchKindSettings, otherwise the
        // cast throws ClassCastException.
        val search = BooksSearch(
            searchId,
            context,
            getVerifiedQuery(),
            presenter.querySettings,
            presenter.searchKindSettings as BooksSearchKindSettings,
            isOnline(),
            librarySearchApiClient,
            libraryCatalog,
            licenseManager,
            productName,
            queryLanguage,
            aiCreditUsageDto.hasCredits,
            hasAiAssistedArticleSearchFreeUses(),
            settingsModel,
            moshi,
        )
        // The query language applies to one Books search only. Clearing it here means the next
        // search uses none unless a later update request sets it again.
        queryLanguage = null
        this.search = search
        return search.getInitialSearchResults(mostRecentSelectedViewSettings = request.mostRecentSelectedViewSettings?.books)
    }

    @VisibleForTesting
    suspend fun handleInitFactbookSearchResultsRequest(searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        val search = FactbookSearch(
            searchId,
            getVerifiedQuery(),
            presenter.querySettings,
            librarySearchApiClient,
        )

        this.search = search
        // The search is stored before this check. When offline, the check throws
        // IllegalStateException, but this.search already holds the new search, so its searchId
        // still passes the match in handleUpdateQueryAndExecuteNewSearch.
        check(isOnline()) { "Factbook Search not available offline." }

        return search.getInitialSearchResults()
    }

    suspend fun handleInitVersifiedSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        request.mostRecentSelectedViewSettings?.bible?.selectedViewKind?.let { viewKind ->
            val bibleViewKind = BibleSearchKindSettings.ViewKind.from(viewKind)
            presenter.onVersifiedViewKindChange(bibleViewKind, persist = true)
        }
        // Missing free-usage data counts as no free uses. Any nonzero count, even a negative one,
        // counts as having them.
        val search = VersifiedSearch(
            searchId,
            context,
            getVerifiedQuery(),
            presenter.querySettings,
            presenter.searchKindSettings as BibleSearchKindSettings,
            isOnline(),
            librarySearchApiClient,
            libraryCatalog,
            licenseManager,
            settingsModel,
            aiCreditUsageDto.hasCredits,
            aiBibleSearchFreeUsageDto?.let { it.freeUsesRemaining != 0 } ?: false,
            moshi,
        )
        this.search = search

        return search.getInitialSearchResults(mostRecentSelectedViewSettings = request.mostRecentSelectedViewSettings?.bible)
    }

    private suspend fun handleUpdateQueryAndExecuteNewSearch(request: UpdateQueryAndExecuteNewSearchComponentInteropRequestDto): Result<String?> {
        // Requests whose searchId doesn't match the current search are rejected without reaching
        // the presenter. This includes every request while no search exists.
        if (search?.searchId != request.searchId) {
            return Result.failure(IllegalStateException("Attempted to retry an invalid search."))
        }

        when {
            request.queryText != null -> {
                presenter.onInteropRequestSearch(query = request.queryText!!)
            }
            request.queryLanguage != null -> {
                queryLanguage = request.queryLanguage!!
                presenter.onInteropRequestSearch()
            }
            request.searchEngineKind != null -> {
                // Any engine kind other than semantic falls back to lexical.
                val searchMode = if (request.searchEngineKind == SearchEngineKind.semantic) SearchMode.SEMANTIC else SearchMode.LEXICAL
                presenter.onInteropRequestSearch(searchMode = searchMode)
            }
            else -> presenter.onInteropRequestSearch()
        }

        return Result.success(null)
    }

    companion object
}

package com.solvolio.commonlogos.search.model

import android.content.Context
import android.util.Log
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.settings.AllSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnCookbookSuggestionSelectedComponentInteropRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToPlainTextSettings
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.squareup.moshi.Moshi

/**
 * Handles interop requests from the search panel web component. The search built for the latest
 * initial-results request is kept so that later copy requests run against it.
 */
internal class SearchInterop(
    private val presenter: ISearchPresenter,                           // request search
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val libraryCatalog: ILibraryCatalog,
    private val licenseManager: ILicenseManager,
    private var search: ISearch?,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val richTextSerializer: ResourceRichTextSerializer,
    private val moshi: Moshi,
    private val context: Context,
    private val settingsModel: SettingsModel,
    private val mobileReaderApi: MobileReaderApi,                      // handleCopySynopsisRequest
    private var aiCreditUsageDto: AiCreditUsageDto,
    private var productName: String?
) {
    companion object {
        private val TAG: String = SearchInterop::class.java.simpleName
    }

    // / The search query language.
    private var queryLanguage: String? = null

    // / Gets whether results have been received for the current search.
    var hasLoadedResults: Boolean = false
        private set

    /**
     * Runs the suggestion's query text through the presenter and returns no payload.
     */
    private suspend fun handleCookbookSuggestionSelected(request: OnCookbookSuggestionSelectedComponentInteropRequestDto): Result<String?> {
        this.presenter.onInteropRequestSearch(request.queryText)
        return Result.success(null)
    }

    private suspend fun handleCopySynopsisRequest(request: CopySynopsisV2ComponentInteropRequestDto): Result<String> {
        return this.tryCatch {
            val citationStyle = this.settingsModel.citationStyle
            // Only these three search types can build a synopsis; any other search, or none, gives
            // null and fails the check below.
            val richXml = when (this.search) {
                is AllSearch -> (this.search as AllSearch).getSynopsisClipboardRichText(request, citationStyle)
                is BooksSearch -> (this.search as BooksSearch).getSynopsisClipboardRichText(request, citationStyle)
                is VersifiedSearch -> (this.search as VersifiedSearch).getSynopsisClipboardRichText(request, citationStyle)
                else -> null
            }

            requireNotNull(richXml) { "Failed to get Synopsis RichTextXml." }
            val richText = requireNotNull(this.richTextSerializer.readRichTextFromXml(richXml, null)) { "Failed to read Synopsis RichTextXml." }
            val richTextToPlainTextSettings = RichTextToPlainTextSettings()
            val plainText = requireNotNull(RichText.fromRichTextToPlainText(richText, richTextToPlainTextSettings, null)) { "Failed to create Synopsis Copy PlainText." }
            val plainCharSequence = RichText.createCharSequenceForCopyPaste(plainText, richXml)

            // Get the HTML for the copy.
            val convertRequest = ConvertRichTextToHtmlRequestDto(richXml)
            // A failed conversion becomes null here, so the check below fails and nothing is
            // written to the clipboard.
            val convertResponse = this.mobileReaderApi.convertRichTextToHtml(convertRequest).getOrNull()
            val html = requireNotNull(convertResponse?.html) { "Failed to create Synopsis Copy HtmlText." }
            // Logged only once the HTML exists, just before the clipboard is set.
            ampli.dataCopied("Search Panel")
            ClipboardUtility.setPrimaryClipHtml(this.context, plainCharSequence, html)

            // The response carries no data; a success result alone signals that the copy happened.
            val responseDto = CopySynopsisV2ComponentInteropResponseDto()
            val responseJson = this.moshi.adapter(CopySynopsisV2ComponentInteropResponseDto::class.java).toJson(responseDto)
            Result.success(responseJson)
        }
    }

    private suspend fun handleInitSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto): Result<String> {
        val searchKind = this.presenter.searchKind
        val searchId = request.searchId

        // Reset before dispatching, so the flag stays false if building the search or fetching its
        // results fails.
        this.hasLoadedResults = false
        return tryCatch {
            // Search kinds not listed throw NotImplementedError inside tryCatch rather than
            // escaping to the caller.
            when (searchKind) {
                SearchKind.All -> this.handleInitAllSearchResultsRequest(request, searchId)
                SearchKind.Dictionaries -> this.handleInitDictionaryResultsRequest(request, searchId)
                SearchKind.Books -> this.handleInitBooksResultsRequest(request, searchId)
                SearchKind.Bible -> this.handleInitBibleResultsRequest(request, searchId)
                // Tools goes through the generic path, given the search factory, the view settings
                // selector and the response property to fill.
                SearchKind.Tools -> this.handleInitResultsRequestInternal(this::getNewSearchAppSearch, SettingsViewSettingsDto::app, GetInitialSearchResultsComponentInteropResponseDto::searchAppResults, request, searchId)

                else -> throw NotImplementedError()
            }
        }
    }

    private suspend fun handleInitAllSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        Log.i(TAG, "handleInitAllSearchResultsRequest: query=${this.getVerifiedQuery()}, queryLanguage=${this.queryLanguage}, isOnline=${isOnline()}, hasCredits=${aiCreditUsageDto.hasCredits}")
        val newSearch = AllSearch.create(
            searchId = searchId,
            context = this.context,
            query = this.getVerifiedQuery(),
            querySettings = this.presenter.querySettings,
            allSearchKindSettings = this.presenter.searchKindSettings as AllSearchKindSettings,
            libraryCatalog = this.libraryCatalog,
            licenseManager = this.licenseManager,
            librarySearchApiClient = this.librarySearchApiClient,
            searchAppCommandFactory = this.searchAppCommandFactory,
            searchKindSettingsFactory = this.searchKindSettingsFactory,
            productName = productName,
            queryLanguage = this.queryLanguage,
            atlasAiPanelVisible = aiCreditUsageDto.hasCredits,
            hasFreeUses = this.hasAiAssistedArticleSearchFreeUses(),
            settingsModel = this.settingsModel,
            moshi = this.moshi,
        )
        // The query language is consumed by one search only; the next search starts without it
        // unless it is set again.
        this.queryLanguage = null
        // The new search is stored before the offline check, so even when offline it replaces the
        // previous one and later synopsis copies use it.
        this.search = newSearch

        // This throw propagates out to the tryCatch in handleInitSearchResultsRequest.
        if (!isOnline()) {
            throw IllegalStateException("All Search not available offline.")
        }
        return newSearch.getInitialSearchResults(request.mostRecentSelectedViewSettings?.all)
    }
}

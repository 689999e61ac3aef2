/*
 * Connects a WebView-hosted search component to the native search presenter over a LogosInterop
 * message channel. initialize must run first: it binds observers for AI credit, free-use, license
 * and sign-in changes to a lifecycle, creates the LogosInterop for the WebView, and registers one
 * event handler and two request handlers. The component's loaded event then sets isReady and hands
 * control to the presenter. Each incoming component request is decoded from JSON, checked against
 * the host's interop version, and dispatched by whichever field is non-null, either to presenter
 * callbacks or to a search object that each initial-results request creates and keeps in search.
 * Follow-up results requests reach that search only when their searchId matches, and tryCatch
 * turns each outcome into a JSON string or a failure, while outgoing host requests all pass
 * through sendHostRequest.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.AllSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AllSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AuthPagePurpose
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchEngineKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ChangeSearchKindInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ClearCookbookHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ClearResultsHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CookbookSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.CopySynopsisV2ComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FeatureAccessDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitializationDataDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MostRecentSelectedViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnCookbookSuggestionSelectedComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnMobileScrollComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OnViewSettingsChangeComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenAuthPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenInAiAssistantInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenSubscriptionPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsOrientation
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchEngineKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetAiCreditUsageHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetContentZoomHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetIsOfflineHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetIsUnauthenticatedHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ShowCookbookHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.StartSearchHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.UpdateFeatureAccessHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.UpdateQueryAndExecuteNewSearchComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToPlainTextSettings
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.view.web.WebViewUtility
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Platform value placed in every InitializationDataDto this class builds.
 */
private const val PLATFORM_STRING = "mobile"

/**
 * One instance serves one WebView. logosInterop is lateinit, so cancel, hasPendingResponses and
 * every host request throw UninitializedPropertyAccessException until initialize has run.
 */
class SearchInterop(
    internal val presenter: ISearchPresenter,
    private val accountsRepository: AccountsRepository,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val authenticationAuthority: AuthenticationAuthority,
    private val commonInteropFactory: CommonInterop.Factory,
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val licenseManager: ILicenseManager,
    private val logosStoreRepository: LogosStoreRepository,
    private val mobileReaderApi: MobileReaderApi,
    private val moshi: Moshi,
    private val richTextSerializer: ResourceRichTextSerializer,
    private val authPortal: AuthPortal,
    internal val searchAppCommandFactory: ISearchAppCommandFactory,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val settingsModel: SettingsModel,
) {
    /**
     * These usage snapshots start as null and are passed into FeatureAccessDto as they stand, so
     * init data requested before they are assigned carries null free-usage values.
     * These hold the last values sent and are null until the first send; they are compared to skip
     * repeat updates.
     */
    private var aiBibleSearchFreeUsageDto: FreeUsageDto? = null
    /**
     * Assigned only in requestUpdateFeatureAccess; unlike the other three snapshots it is not set
     * in initialize and is not part of the initialization data.
     */
    private var bibleResultsSynopsisFreeUsageDto: FreeUsageDto? = null
    // / Gets whether results have been received for the current search.
    internal var hasLoadedResults = false
    /**
     * Set to true when the component raises its loaded event and never set back to false in this
     * class. While it is false, requestClearResults and requestContentZoom do nothing, and
     * free-use changes only refresh the snapshots instead of being sent.
     */
    var isReady: Boolean = false
        private set
    /**
     * Created in initialize from the WebView; every send, cancel and pending-response check goes
     * through it.
     */
    private lateinit var logosInterop: LogosInterop
    // / The search query language.
    private var queryLanguage: String? = null
    private var resultsSynopsisFreeUsageDto: FreeUsageDto? = null
    /**
     * Most recent search built by an initial-results request. Results requests are served only
     * when their searchId equals this search's id, and copy-synopsis reads it too. It is replaced
     * on each new initial request and never set back to null in this class.
     */
    internal var search: ISearch? = null
    /**
     * Counts calls to requestStartSearch; each call sends the incremented value as a string id, so
     * the first start-search carries "1" and the third carries "3".
     */
    private var searchCount = 0
    private var semanticEngineFreeUsageDto: FreeUsageDto? = null
    /**
     * Starts from the repository's current credit usage and is replaced whenever the creditsUsed
     * observer fires. Its hasCredits flag goes into each new All, Books and Bible search, and the
     * whole DTO is sent in init data and by requestSetAiCreditUsage.
     */
    internal var aiCreditUsageDto = newAiCreditUsageDto(aiCreditsRepository.creditsUsed.value)
    /**
     * Read at construction and re-read when licenses change or handleLatestValue runs; All and
     * Books searches take the value current when they are built.
     */
    private var productName: String = CommonLogosServices.getProductConfiguration().productName
    /**
     * MainScope runs on the main dispatcher under a SupervisorJob; only requestUpdateFeatureAccess
     * launches work in it.
     */
    private val coroutineScope = MainScope()

    /**
     * Stamped on every host request; search component requests carrying any other version are
     * rejected before dispatch. Init data requests are not version-checked.
     */
    private val currentInteropVersion = InteropVersion.v131
    /**
     * Receives the synopsis-expanded flags and the suggestion seen count that the component
     * reports through view-settings changes.
     */
    private val keyValueManager = SearchKeyValueManager(context)
    /**
     * Reading this before initialize throws, because logosInterop is lateinit.
     */
    val hasPendingResponses: Boolean get() = logosInterop.hasPendingResponses

    /**
     * Re-reads the presenter's query on each access. A null or empty query makes require throw
     * IllegalArgumentException, which stops a new search from being built; a query of only spaces
     * passes.
     */
    private val verifiedQuery: String
        get() {
            require(!presenter.querySettings.query.isNullOrEmpty()) { "Search query cannot be null or empty." }
            return presenter.querySettings.query!!
        }

    // Builds the initialization data for the search component and serializes it to JSON.
    private suspend fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        // A failure from the common data is returned unchanged, and nothing search-specific is
        // built in that case.
        val commonInitData = CommonLogosInterop.getCommonInitializationDataDto(request.availableLocales, settingsModel.getColorScheme()).getOrElse {
                e -> return Result.failure(e) }
        // The offline and unauthenticated flags are negations of live checks, so a device that is
        // offline and signed out sends true for both. Feature access reads licenses and store
        // state now, but it takes the free-use previews from the stored snapshots.
        val initData = InitializationDataDto(
            commonInitData.applicationFamily.name,
            commonInitData.bestFormattingLocales,
            commonInitData.bestLocale,
            PLATFORM_STRING,
            !isOnline(),
            !accountsRepository.isAuthenticated,
            ResultsOrientation.rows,
            FeatureAccessDto(
                semanticEngine = licenseManager.isAiAssistedArticleSearchUnlocked(),
                semanticEnginePreview = semanticEngineFreeUsageDto,
                aiBibleSearch = licenseManager.isAiAssistedBibleSearchUnlocked(),
                aiBibleSearchPreview = aiBibleSearchFreeUsageDto,
                resultSummarization = licenseManager.isSearchResultSummarizationUnlocked(),
                resultsSynopsis = licenseManager.isSearchResultsSynopsisUnlocked(),
                resultsSynopsisPreview = resultsSynopsisFreeUsageDto,
                bibleResultsSynopsis = licenseManager.isBibleSearchResultsSynopsisUnlocked(),
                openMobileSubscriptionPage = logosStoreRepository.isSubscriptionUpsellEnabled(),
                isFreeTrialEligible = logosStoreRepository.isFreeTrialEligible()),
            aiCreditUsageDto,
            commonInitData.themeName.name)
        // The adapter is built for InteropInitializationDataDto parameterized with
        // InitializationDataDto, so Moshi writes the search-specific part with its concrete fields
        // rather than treating it as an unknown type argument.
        val adapter: JsonAdapter<InteropInitializationDataDto<*>> =
            moshi.adapter(Types.newParameterizedType(InteropInitializationDataDto::class.java, InitializationDataDto::class.java))
        // Common and search-specific data go out together as one JSON object inside a success
        // result.
        return Result.success(adapter.toJson(
            InteropInitializationDataDto(
                commonInitData,
                initData
            )
        ))
    }

    companion object {
        /**
         * Log tag for every message this class writes.
         */
        private val TAG: String = SearchInterop::class.java.simpleName
    }

    /**
     * Asks ConnectivityUtility on every call, so each check reflects the state at that moment;
     * nothing is cached.
     */
    private fun isOnline(): Boolean {
        return ConnectivityUtility.isConnected(context)
    }

    /**
     * Both conditions must hold: the component must have loaded, and results must have arrived for
     * the current search. hasLoadedResults is reset at each initial-results request.
     */
    fun hasResults(): Boolean = isReady && hasLoadedResults

    /**
     * Must be called once, before any other member that touches the interop. The observers are
     * registered before the WebView channel exists, so snapshots and credit state are in place
     * before the component can ask for init data.
     */
    fun initialize(webView: WebView, lifecycleOwner: LifecycleOwner) {
        // Keeps aiCreditUsageDto current but does not push it to the component;
        // requestSetAiCreditUsage does that.
        aiCreditsRepository.creditsUsed.observeLatestInLifecycle(lifecycleOwner) { aiUsage ->
            aiCreditUsageDto = newAiCreditUsageDto(aiUsage)
        }

        // Before the component is ready, a free-use change only refreshes the snapshots that init
        // data will read. After that, requestUpdateFeatureAccess recomputes them and sends only if
        // something changed. The emitted value is ignored because the builders read the repository
        // directly.
        aiCreditsRepository.freeUsesRemaining.observeLatestInLifecycle(lifecycleOwner) { _ ->
            if (!isReady) {
                aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
                semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
                resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()
            } else {
                requestUpdateFeatureAccess()
            }
        }

        // Starts an AI usage refresh without waiting for it.
        aiCreditsRepository.updateAiUsageAsync()

        // The snapshots are also computed directly from current repository values, so init data
        // has them even before any free-use value has been emitted.
        aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
        semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
        resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()

        // A license change can change the product name that new All and Books searches receive.
        licenseManager.licensesChangedSignal.observeLatestInLifecycle(lifecycleOwner) { _ ->
            productName = CommonLogosServices.getProductConfiguration().productName
        }

        // Any change in sign-in state asks for a fresh AI usage value.
        authenticationAuthority.isAuthenticated.observeLatestInLifecycle(lifecycleOwner) { _ ->
            aiCreditsRepository.updateAiUsageAsync()
        }

        // Created only after the observers, so the handlers registered below see snapshots that
        // are already set.
        logosInterop = LogosInterop(webView)

        commonInteropFactory.create(logosInterop)

        // isReady is set before requestContentZoom because that method returns early while isReady
        // is false. The presenter is told last, once host requests are already allowed.
        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") { _ ->
            isReady = true

            requestContentZoom()

            presenter.onInteropReady()
        }

        // Answers the component's init data request through createGetInitializeDataRequestHandler.
        logosInterop.addRequestHandler(
            "logos.common-component-interop.getInitializationData",
            createGetInitializeDataRequestHandler(),
        )

        // Every other component request arrives on this channel and goes through
        // handleSearchComponentRequest.
        logosInterop.addRequestHandler(
            "logos.search.componentRequest",
            createSearchComponentRequestHandler(),
        )
    }

    /**
     * The value is ignored; the call only refreshes productName from the current product
     * configuration.
     */
    internal fun handleLatestValue(value: Any) {
        productName = CommonLogosServices.getProductConfiguration().productName
    }

    /**
     * Cancels the current search first, then drops all outstanding interop requests. Throws if
     * initialize has not run.
     */
    fun cancel() {
        search?.cancel()
        logosInterop.cancelAllRequests()
    }

    /**
     * Unlike clear-results and content-zoom, this is sent even before the component is ready. The
     * response handler discards the reply, as every host request in this class does.
     */
    fun requestClearCookbook() {
        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            clearCookbook = ClearCookbookHostInteropRequestDto(),
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    /**
     * Skipped until the component has loaded.
     */
    fun requestClearResults() {
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            clearResults = ClearResultsHostInteropRequestDto(),
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    /**
     * Sends the current WebViewUtility scale factor. It is skipped before the component loads and
     * is called from the loaded event, so the first zoom applies right away.
     */
    fun requestContentZoom() {
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setContentZoom = SetContentZoomHostInteropRequestDto(
                scaleFactor = WebViewUtility.contentScaleFactor
            )
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    /**
     * Sent without an isReady check.
     */
    fun requestSetIsOffline(isOffline: Boolean) {
        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setIsOffline = SetIsOfflineHostInteropRequestDto(isOffline),
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }


    /**
     * The incremented count becomes the start-search id. handleChangeSearchEngineKind also calls
     * this when the device is offline.
     */
    fun requestStartSearch(){
        this.searchCount += 1
        this.sendHostRequest(
            HostInteropRequestDto(
                this.currentInteropVersion,
                startSearch = StartSearchHostInteropRequestDto(this.searchCount.toString())
            )) { Result.success("") }
    }

    /**
     * The when has no else branch, so these four native kinds must be every value there is; a new
     * SearchKind value will not compile until it is mapped here. The cookbook settings are the
     * defaults of CookbookSettingsDto.
     */
    fun requestShowCookbook(searchKind: SearchKind, isSemantic: Boolean){
        val webComponentSearchKind = when(searchKind){
            SearchKind.ALL -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.all
            SearchKind.BIBLE -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible
            SearchKind.BOOKS -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.books
            SearchKind.FACTBOOK -> com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.factbook
        }
        this.sendHostRequest(
            HostInteropRequestDto(
                this.currentInteropVersion,
                showCookbook = ShowCookbookHostInteropRequestDto(
                    webComponentSearchKind,
                    isSemantic,
                    CookbookSettingsDto()
                )
            )) { Result.success("") }
    }

    /**
     * Returns a suspend handler that decodes the JSON body as ComponentInteropRequestDto. A null
     * body or a JSON null gives a failure. A body Moshi cannot parse makes fromJson throw, and
     * that exception is not caught here.
     */
    private fun createSearchComponentRequestHandler(): suspend (request: String?) -> Result<String?> = {
            request: String? ->
        val componentRequest = request?.let {
            moshi.adapter(ComponentInteropRequestDto::class.java)
                .fromJson(it)
        }
        if(componentRequest != null){
            this.handleSearchComponentRequest(componentRequest)
        }
        else{
            Result.failure(Throwable("Unknown"))
        }
    }

    /**
     * Same shape as the search handler, but it decodes
     * GetInitializationDataComponentInteropRequestDto and passes it to handleInitDataRequest.
     */
    private fun createGetInitializeDataRequestHandler(): suspend (request: String?) -> Result<String?> = {
            request: String? ->
        val componentRequest = request?.let {
            moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                .fromJson(it)
        }
        if(componentRequest != null){
            this.handleInitDataRequest(componentRequest)
        }
        else{
            Result.failure(Throwable("Unknown"))
        }
    }

    /**
     * The version is checked first. Request fields are then tested in a fixed order, and only the
     * first non-null one is handled, so a request with both copySynopsisV2 and
     * getInitialSearchResults set only copies the synopsis.
     */
    private suspend fun handleSearchComponentRequest(request: ComponentInteropRequestDto): Result<String?> {

        // A version mismatch produces a failure naming both versions, and nothing is dispatched.
        return if(request.interopVersion != this.currentInteropVersion){
            Result.failure(Throwable("Interop update required. Host: '${this.currentInteropVersion}', component: '${request.interopVersion}'"))
        } else {

            if (request.copySynopsisV2 != null) {
                return this.handleCopySynopsisRequest(request.copySynopsisV2!!)
            } else if (request.getInitialSearchResults != null) {
                return this.handleInitSearchResultsRequest(request.getInitialSearchResults!!)
            } else if (request.updateQueryAndExecuteNewSearch != null) {
                return this.handleUpdateQueryAndExecuteNewSearch(request.updateQueryAndExecuteNewSearch!!)
            } else if (request.onCookbookSuggestionSelected != null) {
                return this.handleCookbookSuggestionSelected(request.onCookbookSuggestionSelected!!)
            } else if (request.searchResultsRequest != null) {
                return this.handleSearchResultsRequest(request.searchResultsRequest!!)
            } else if (request.changeSearchKind != null) {
                return this.handleChangeSearchKind(request.changeSearchKind!!)
            } else if (request.changeSearchEngineKind != null) {
                return this.handleChangeSearchEngineKind(request.changeSearchEngineKind!!)
            } else if (request.onMobileScroll != null) {
                return this.handleOnMobileScroll(request.onMobileScroll!!)
            } else if (request.onViewSettingsChange != null) {
                // Only the view settings carried inside the request are passed on.
                return this.handleOnViewSettingsChange(request.onViewSettingsChange!!.viewSettingsForSearchKind)
            } else if (request.openSubscriptionPage != null) {
                return this.handleOpenSubscriptionPage(request.openSubscriptionPage!!)
            } else if (request.openAuthPage != null) {
                return this.handleOpenAuthPage(request.openAuthPage!!)
            } else if (request.onCitedContentChange != null
                || request.onErrorAlertBarClosed != null
                || request.onSearchHitsChange != null
                || request.openResource != null) {
                // Acknowledged without further handling
                Result.success(null)
            } else if (request.openInAiAssistant != null) {
                return this.handleOpenInAiAssistant(request.openInAiAssistant!!)
            } else {
                // A request with no recognized field fails with UnsupportedOperationException
                // carrying the request's string form.
                Result.failure(UnsupportedOperationException("Unable to handle request: $request"))
            }
        }
    }

    /**
     * Starts a new presenter search with the suggestion's query text and acknowledges with no
     * payload.
     */
    private suspend fun handleCookbookSuggestionSelected(request: OnCookbookSuggestionSelectedComponentInteropRequestDto): Result<String?> {
        this.presenter.onInteropRequestSearch(request.queryText)
        return Result.success(null)
    }

    /**
     * Builds plain-text and HTML versions of the current search's synopsis and puts both on the
     * clipboard. Each step uses requireNotNull, so any missing piece throws
     * IllegalArgumentException, which tryCatch turns into a failure before the clipboard is
     * touched.
     */
    private suspend fun handleCopySynopsisRequest(request: CopySynopsisV2ComponentInteropRequestDto): Result<String?> {
        return this.tryCatch {
            val citationStyle = this.settingsModel.getCitationStyle()
            // Only All, Books and Versified searches provide synopsis text; a Factbook search, or
            // no search at all, yields null and fails at the next check.
            val richXml = when (this.search) {
                is AllSearch -> (this.search as AllSearch).getSynopsisClipboardRichText(request, citationStyle)
                is BooksSearch -> (this.search as BooksSearch).getSynopsisClipboardRichText(request, citationStyle)
                is VersifiedSearch -> (this.search as VersifiedSearch).getSynopsisClipboardRichText(request, citationStyle)
                else -> null
            }

            requireNotNull(richXml) { "Failed to get Synopsis RichTextXml." }
            // Parses the synopsis XML into RichText, from which the plain-text form is derived.
            val richText = requireNotNull(this.richTextSerializer.readRichTextFromXml(richXml, null)) { "Failed to read Synopsis RichTextXml." }
            val richTextToPlainTextSettings = RichTextToPlainTextSettings()
            val plainText = requireNotNull(RichText.fromRichTextToPlainText(richText, richTextToPlainTextSettings, null)) { "Failed to create Synopsis Copy PlainText." }
            // Builds the clipboard character sequence from the plain text together with the
            // original XML.
            val plainCharSequence = RichText.createCharSequenceForCopyPaste(plainText, richXml)

            // Get the HTML for the copy.
            val convertRequest = ConvertRichTextToHtmlRequestDto(richXml)
            // getOrNull turns a failed API call into null, so the requireNotNull below reports it
            // with its own message.
            val convertResponse = this.mobileReaderApi.convertRichTextToHtml(convertRequest).getOrNull()
            val html = requireNotNull(convertResponse?.html) { "Failed to create Synopsis Copy HtmlText." }
            // The copy analytics event fires only after every conversion has succeeded, just
            // before the clipboard is written.
            ampli.dataCopied("Search Panel")
            // Both the plain and the HTML form are set in one clip.
            ClipboardUtility.setPrimaryClipHtml(this.context, plainCharSequence, html)

            val responseDto = CopySynopsisV2ComponentInteropResponseDto()
            val responseJson = this.moshi.adapter(CopySynopsisV2ComponentInteropResponseDto::class.java).toJson(responseDto)
            Result.success(responseJson)
        }
    }

    /**
     * The kind comes from the presenter, not from the request. hasLoadedResults is cleared before
     * the search is built, so hasResults returns false until results arrive for the new search.
     * initSearchResults runs inside tryCatch.
     */
    private suspend fun handleInitSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto): Result<String?> {
        val searchKind = this.presenter.searchKind
        val searchId = request.searchId

        this.hasLoadedResults = false
        return tryCatch {
            initSearchResults(searchKind, request, searchId)
        }
    }

    /**
     * Requires presenter.searchKindSettings to be AllSearchKindSettings, or the cast throws
     * ClassCastException. Credits and article-search free uses are taken as they stand at this
     * moment.
     */
    internal suspend fun handleInitAllSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        // Logs the query, query language, connectivity and credit state used for the new search.
        Log.i(TAG, "handleInitAllSearchResultsRequest: query=${this.verifiedQuery}, queryLanguage=${this.queryLanguage}, isOnline=${isOnline()}, hasCredits=${aiCreditUsageDto.hasCredits}")
        val newSearch = AllSearch(
            searchId = searchId,
            context = this.context,
            query = this.verifiedQuery,
            querySettings = this.presenter.querySettings,
            allSearchKindSettings = this.presenter.searchKindSettings as AllSearchKindSettings,
            libraryCatalog = this.libraryCatalog,
            licenseManager = this.licenseManager,
            librarySearchApiClient = this.librarySearchApiClient,
            searchAppCommandFactory = this.searchAppCommandFactory,
            searchKindSettingsFactory = this.searchKindSettingsFactory,
            productName = productName,
            queryLanguage = this.queryLanguage,
            hasCredits = aiCreditUsageDto.hasCredits,
            hasFreeUses = this.hasAiAssistedArticleSearchFreeUses(),
            settingsModel = this.settingsModel,
            moshi = this.moshi,
        )
        // queryLanguage is used once: an update-query request sets it, the next All or Books
        // search receives it, and it is then cleared so later searches get null.
        this.queryLanguage = null
        // The new search replaces the old one before the offline check, so when offline the old
        // search is gone as well, and follow-up requests for its id get an empty success.
        this.search = newSearch

        // Books and Bible searches receive the online flag instead, but the All search refuses to
        // start offline.
        if (!isOnline()) {
            throw IllegalStateException("All Search not available offline.")
        }
        // The component's last All view settings, if any, are passed to the first fetch.
        return newSearch.getInitialSearchResults(request.mostRecentSelectedViewSettings?.all)
    }

    /**
     * Before building, the component's last Books grouping kind and book sort are pushed to the
     * presenter with requestedByInterop = true. The presenter must hold Books settings, or the
     * cast below throws.
     */
    suspend fun handleInitBooksSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        request.mostRecentSelectedViewSettings?.books?.let { booksToolSettings ->
            val viewKind = BooksSearchKindSettings.ViewKind.from(booksToolSettings.selectedGroupKind)
            val bookViewSort = BooksSearchKindSettings.ViewSort.from(booksToolSettings.groupSettings?.book?.selectedGroupSortKind)
            presenter.onBooksViewKindChange(viewKind, bookViewSort, requestedByInterop = true)
        }
        // The online flag is passed to the search instead of throwing, so a Books search can be
        // built while offline.
        val search = BooksSearch(
            searchId,
            context,
            verifiedQuery,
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
        // Clears the one-time query language, as the All search does.
        queryLanguage = null
        this.search = search
        return search.getInitialSearchResults(viewSettings = request.mostRecentSelectedViewSettings?.books)
    }

    /**
     * Needs no context, settings or view settings. Like the All search, it is stored before the
     * offline check, and check throws IllegalStateException when offline.
     */
    @VisibleForTesting
    suspend fun handleInitFactbookSearchResultsRequest(searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        val search = FactbookSearch(
            searchId,
            verifiedQuery,
            presenter.querySettings,
            librarySearchApiClient,
        )

        this.search = search
        check(isOnline()) { "Factbook Search not available offline." }

        return search.getInitialSearchResults()
    }

    /**
     * Only the selected Bible view kind is applied to the presenter before building; queryLanguage
     * is neither read nor cleared.
     */
    suspend fun handleInitVersifiedSearchResultsRequest(request: GetInitialSearchResultsComponentInteropRequestDto, searchId: String): GetInitialSearchResultsComponentInteropResponseDto {
        request.mostRecentSelectedViewSettings?.bible?.selectedViewKind?.let { viewKind ->
            val bibleViewKind = BibleSearchKindSettings.ViewKind.from(viewKind)
            presenter.onVersifiedViewKindChange(bibleViewKind, requestedByInterop = true)
        }
        // Bible free use comes from the stored snapshot: a null snapshot gives false,
        // FreeUsageDto(0) for a signed-out user gives false, FreeUsageDto(null) for an unknown
        // count gives true because null != 0, and a count of 3 gives true. The presenter must hold
        // Bible settings for the cast.
        val search = VersifiedSearch(
            searchId,
            context,
            verifiedQuery,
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

        return search.getInitialSearchResults(viewSettings = request.mostRecentSelectedViewSettings?.bible)
    }

    /**
     * Only the current search may be re-run; a missing search or a different id fails. Fields are
     * tested in order and only the first non-null one is applied, so a request with both query
     * text and a language drops the language.
     */
    private suspend fun handleUpdateQueryAndExecuteNewSearch(request: UpdateQueryAndExecuteNewSearchComponentInteropRequestDto): Result<String?> {
        if (search?.searchId != request.searchId) {
            return Result.failure(IllegalStateException("Attempted to retry an invalid search."))
        }

        when {
            request.queryText != null -> {
                presenter.onInteropRequestSearch(query = request.queryText!!)
            }
            request.queryLanguage != null -> {
                // Stored for the next All or Books search and cleared when that search is built.
                queryLanguage = request.queryLanguage!!
                presenter.onInteropRequestSearch()
            }
            request.searchEngineKind != null -> {
                // Any engine kind other than semantic maps to lexical.
                val searchMode = if (request.searchEngineKind == SearchEngineKind.semantic) SearchMode.SEMANTIC else SearchMode.LEXICAL
                presenter.onInteropRequestSearch(searchMode = searchMode)
            }
            else -> presenter.onInteropRequestSearch()
        }

        return Result.success(null)
    }

    /**
     * Fails early when the current results came from the network and the device is now offline; a
     * null answer from the presenter counts as not online.
     */
    private suspend fun handleSearchResultsRequest(request: SearchResultsComponentInteropRequestDto): Result<String?> {
        // Results that were first fetched online can't be continued while the device is offline.
        if (presenter.isSearchResultsOnline() == true && isOnline().not()) {
            return Result.failure(
                    IllegalStateException("The device is offline, but initial results were fetched when online.")
            )
        }

        // Sub-requests are tried in the order all, books, versified, factbook. One is served only
        // when the current search has the matching type; otherwise checking moves on to the next.
        request.all?.let { allSearchResultsRequest ->
            (search as? AllSearch)?.let { allSearch ->
                return handleAllSearchResultsRequest(allSearch, allSearchResultsRequest)
            }
        }

        request.books?.let { booksSearchResultsRequest ->
            (search as? BooksSearch)?.let { booksSearch ->
                return handleBooksSearchResultsRequest(booksSearch, booksSearchResultsRequest)
            }
        }

        request.versified?.let { versifiedSearchResultsRequest ->
            (search as? VersifiedSearch)?.let { versifiedSearch ->
                return handleVersifiedSearchResultsRequest(versifiedSearch, versifiedSearchResultsRequest)
            }
        }

        request.factbook?.let { factbookSearchResultsRequest ->
            (search as? FactbookSearch)?.let { factbookSearch ->
                return handleFactbookSearchResultsRequest(factbookSearch, factbookSearchResultsRequest)
            }
        }

        // Reached when no sub-request matched the current search's type.
        return Result.failure(IllegalStateException("Interop update required"))
    }

    /**
     * Each branch checks the searchId first. A request for a different search is treated as stale
     * and gets a success with no payload, not an error.
     */
    private suspend fun handleAllSearchResultsRequest(
            allSearch: AllSearch,
            request: AllSearchResultsComponentInteropRequestDto
    ): Result<String?> {
        // Requests for a search other than the current one are answered with an empty result.
        return when {
            request.getResults != null -> {
                request.getResults!!.let { getResultsRequest ->
                    if (allSearch.searchId != getResultsRequest.searchId) {
                        return Result.success(null)
                    }

                    // The returned object is serialized to JSON by tryCatch.
                    tryCatch { allSearch.getResults(getResultsRequest) }
                }
            }

            // getCards uses nothing from the request beyond the id check.
            request.getCards != null -> {
                request.getCards!!.let { getCardsRequest ->
                    if (allSearch.searchId != getCardsRequest.searchId) {
                        return Result.success(null)
                    }

                    tryCatch { allSearch.getCards() }
                }
            }

            request.getResultsSynopsisV2 != null -> {
                request.getResultsSynopsisV2!!.let { getResultsSynopsisRequestV2 ->
                    if (allSearch.searchId != getResultsSynopsisRequestV2.searchId) {
                        return Result.success(null)
                    }
                    tryCatch { allSearch.getResultsSynopsis(getResultsSynopsisRequestV2) }
                }
            }

            request.getResultSummary != null -> {
                request.getResultSummary!!.let { getResultSummaryRequest ->
                    if (allSearch.searchId != getResultSummaryRequest.searchId) {
                        return Result.success(null)
                    }

                    tryCatch { allSearch.getResultSummary(getResultSummaryRequest) }
                }
            }

            else -> Result.failure(IllegalStateException("Interop update required"))
        }
    }

    /**
     * Groups, results, synopsis, summary and view requests are tried in that order, and a
     * mismatched searchId gives an empty success. Each helper receives the current Books search.
     */
    private suspend fun handleBooksSearchResultsRequest(booksSearch: BooksSearch, request: BooksSearchResultsComponentInteropRequestDto) : Result<String?> =
        when {
            request.getGroups != null -> {
                val getGroups = request.getGroups!!
                if (booksSearch.searchId == getGroups.searchId) {
                    // next and viewSettings are passed on exactly as the component sent them.
                    val next = getGroups.next
                    val viewSettings = getGroups.viewSettings
                    tryCatch { fetchBooksGroups(booksSearch, next, viewSettings) }
                } else
                    Result.success(null)
            }
            request.getResults != null -> {
                val getResults = request.getResults!!
                if (booksSearch.searchId == getResults.searchId) {
                    tryCatch { fetchBooksResults(booksSearch, getResults) }
                } else
                    Result.success(null)
            }
            request.getResultsSynopsisV2 != null -> {
                val getResultsSynopsisV2 = request.getResultsSynopsisV2!!
                if (booksSearch.searchId == getResultsSynopsisV2.searchId) {
                    tryCatch { fetchBooksSynopsis(booksSearch, getResultsSynopsisV2) }
                } else
                    Result.success(null)
            }
            request.getResultSummary != null -> {
                val getResultSummary = request.getResultSummary!!
                if (booksSearch.searchId == getResultSummary.searchId) {
                    tryCatch { getBooksResultSummary(booksSearch, getResultSummary) }
                } else
                    Result.success(null)
            }
            request.getView != null -> {
                val getView = request.getView!!
                if (booksSearch.searchId == getView.searchId) {
                    val viewSettings = getView.viewSettings
                    tryCatch { getBooksView(booksSearch, viewSettings) }
                } else
                    Result.success(null)
            }
            else ->
                Result.failure(IllegalStateException("Interop update required"))
        }

    /**
     * Factbook searches only support result paging; any other sub-request fails as needing an
     * interop update.
     */
    private suspend fun handleFactbookSearchResultsRequest(factbookSearch: FactbookSearch, request: FactbookSearchResultsComponentInteropRequestDto) : Result<String?> =
        when {
            request.getResults != null -> {
                val getResults = request.getResults!!
                if (factbookSearch.searchId == getResults.searchId) {
                    tryCatch { getFactbookResults(factbookSearch, getResults) }
                } else
                    Result.success(null)
            }
            else ->
                Result.failure(IllegalStateException("Interop update required"))
        }

    /**
     * Resource groups, resource results, view and synopsis requests are served for the current
     * Bible search. The viewKind from each request, not the presenter's setting, is what reaches
     * the search.
     */
    private suspend fun handleVersifiedSearchResultsRequest(
        versifiedSearch: VersifiedSearch,
        request: VersifiedSearchResultsComponentInteropRequestDto,
    ): Result<String?> =
        when {
            request.getResourceGroups != null -> {
                val getResourceGroupsRequest = request.getResourceGroups!!

                if (versifiedSearch.searchId != getResourceGroupsRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResourceGroups(
                            next = getResourceGroupsRequest.next,
                            viewKind = getResourceGroupsRequest.viewKind,
                        )
                    }
                }
            }

            request.getResourceResults != null -> {
                val getResourceResultsRequest = request.getResourceResults!!

                if (versifiedSearch.searchId != getResourceResultsRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResourceResults(
                            resourceId = getResourceResultsRequest.resourceId,
                            next = getResourceResultsRequest.next,
                            viewKind = getResourceResultsRequest.viewKind,
                        )
                    }
                }
            }

            request.getView != null -> {
                val getViewRequest = request.getView!!

                if (versifiedSearch.searchId != getViewRequest.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getView(
                            viewKind = getViewRequest.viewKind,
                        )
                    }
                }
            }

            request.getResultsSynopsisV2 != null -> {
                val getResultsSynopsisV2Request = request.getResultsSynopsisV2!!

                if (versifiedSearch.searchId != getResultsSynopsisV2Request.searchId) {
                    Result.success(null)
                } else {
                    tryCatch {
                        versifiedSearch.getResultsSynopsis(getResultsSynopsisV2Request)
                    }
                }
            }

            else -> Result.failure(IllegalStateException("Interop update required"))
        }

    /**
     * Offline, the mode is left unchanged and the component is only told to start a search;
     * online, the presenter switches mode. For example, a request for semantic while offline
     * leaves the presenter's mode as it was.
     */
    private suspend fun handleChangeSearchEngineKind(request: ChangeSearchEngineKindInteropRequestDto): Result<String?> {
        if (!isOnline()) {
            requestStartSearch()
        } else {
            // Any value other than semantic becomes lexical.
            val mode = if (request.searchEngineKind == SearchEngineKind.semantic) {
                SearchMode.SEMANTIC
            } else {
                SearchMode.LEXICAL
            }
            presenter.onInteropRequestChangeSearchMode(mode)
        }

        return Result.success(null)
    }

    /**
     * Maps the component's kind to native selection data and starts a presenter search with it.
     * Only Bible and Books carry a search mode, and a null useSemanticEngine counts as lexical.
     */
    private suspend fun handleChangeSearchKind(request: ChangeSearchKindInteropRequestDto): Result<String?> {
        val searchKindSelectionData = when (request.searchKind) {
            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.all -> {
                SearchKindSelectionData(searchKind = SearchKind.ALL)
            }

            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.bible -> {
                val mode = if (request.useSemanticEngine == true) {
                    SearchMode.SEMANTIC
                } else {
                    SearchMode.LEXICAL
                }
                SearchKindSelectionData(
                    searchKind = SearchKind.BIBLE,
                    searchMode = mode,
                )
            }

            // Switching to Books always selects the full resource list.
            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.books -> {
                val mode = if (request.useSemanticEngine == true) {
                    SearchMode.SEMANTIC
                } else {
                    SearchMode.LEXICAL
                }
                SearchKindSelectionData(
                    searchKind = SearchKind.BOOKS,
                    resourceListType = ResourceListType.ALL,
                    searchMode = mode,
                )
            }

            com.solvolio.data.webcomponent.biblestudysearchpanel.models.SearchKind.factbook -> {
                SearchKindSelectionData(searchKind = SearchKind.FACTBOOK)
            }

            else -> return Result.failure(IllegalStateException("Received unsupported search kind."))
        }

        presenter.onInteropRequestSearch(searchKindSelectionData)

        return Result.success(null)
    }

    /**
     * Scroll reports are acknowledged and otherwise ignored.
     */
    private fun handleOnMobileScroll(request: OnMobileScrollComponentInteropRequestDto): Result<String?> {
        return Result.success(null)
    }

    /**
     * Opens the AI assistant panel for the given conversation and assistant at once, before
     * acknowledging.
     */
    private fun handleOpenInAiAssistant(request: OpenInAiAssistantInteropRequestDto): Result<String?> {
        aiAssistantAppCommandFactory.create(AiAssistantPanelArguments(request.conversationId, request.assistant)).execute()
        return Result.success(null)
    }

    /**
     * Only the first non-null of all, bible and books is applied, in that order; if none is
     * present the request fails.
     */
    private suspend fun handleOnViewSettingsChange(viewSettingsDto: MostRecentSelectedViewSettingsDto): Result<String?> {
        if (viewSettingsDto.all != null) {
            // Handle `All` view
            keyValueManager.isAllSearchSynopsisExpanded = viewSettingsDto.all!!.synopsisIsExpanded
                        // A null seen count leaves the stored count as it is; otherwise the value
                        // is stored after toInt.
                        viewSettingsDto.all!!.yourBooksSmartSearchSuggestionSeenCount?.also {
                keyValueManager.yourBooksSmartSearchSuggestionSeenCount = it.toInt()
            }
        } else if (viewSettingsDto.bible != null) {
            val viewSettingsDtoV2 = viewSettingsDto.bible!!
            val selectedViewKindDto = viewSettingsDtoV2.selectedViewKind
            keyValueManager.isBibleSearchSynopsisExpanded = viewSettingsDtoV2.synopsisIsExpanded

            val bibleSearchKindSettingsViewKind = BibleSearchKindSettings.ViewKind.from(selectedViewKindDto)
            // The Bible view kind is applied without the requestedByInterop argument that the
            // Books calls pass.
            presenter.onVersifiedViewKindChange(bibleSearchKindSettingsViewKind)
        } else if (viewSettingsDto.books != null) {
            val viewSettingsDtoV2 = viewSettingsDto.books!!
            keyValueManager.isBooksSearchSynopsisExpanded = viewSettingsDtoV2.synopsisIsExpanded

            val selectedGroupKindDto = viewSettingsDtoV2.selectedGroupKind
            val selectedGroupSortKindDto = viewSettingsDtoV2.groupSettings?.book?.selectedGroupSortKind

            val booksGroupViewKind = BooksSearchKindSettings.ViewKind.from(selectedGroupKindDto)
            val booksGroupViewSort = BooksSearchKindSettings.ViewSort.from(selectedGroupSortKindDto)
            // The positional true here is requestedByInterop.
            presenter.onBooksViewKindChange(booksGroupViewKind, booksGroupViewSort, true)
        } else {
            return Result.failure(Throwable("Missing viewSettings"))
        }

        return Result.success(null)
    }

    /**
     * The feature named by the component is passed to the presenter unchanged.
     */
    private suspend fun handleOpenSubscriptionPage(request: OpenSubscriptionPageComponentInteropRequestDto): Result<String?> {
        presenter.onInteropRequestOpenSubscriptionPage(request.feature)
        return Result.success(null)
    }

    /**
     * Any purpose other than signIn is tracked as register; the same auth portal opens in both
     * cases.
     */
    private fun handleOpenAuthPage(request: OpenAuthPageComponentInteropRequestDto): Result<String?> {
        val authMode = if (request.purpose == AuthPagePurpose.signIn) {
            OnboardingOpenAuth.AuthMode.SIGN_IN
        } else {
            OnboardingOpenAuth.AuthMode.REGISTER
        }

        ampli.onboardingOpenAuth(authMode = authMode, source = "Search")
        authPortal.launch(context)
        return Result.success(null)
    }

    /**
     * hasCredits is false only when usage is known and allUsed() returns true. For example, null
     * usage gives hasCredits true with no reset date.
     */
    internal fun newAiCreditUsageDto(aiCreditsUsage: AiUsage?) =
        AiCreditUsageDto(
            hasCredits = aiCreditsUsage?.allUsed() != true,
            friendlyResetDate = aiCreditsUsage?.friendlyDate
        )

    /**
     * The checks run in order: signed out gives 0 free uses, no repository value gives an
     * undetermined null count, an untracked property gives no DTO at all, and otherwise the
     * property's count is used. For example, a signed-in user with 2 uses left gets
     * FreeUsageDto(2).
     */
    private fun newFreeUsageDto(freeUsageProperty: (FreeUsesRemaining) -> Int?): FreeUsageDto? {
        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value
        return if (!accountsRepository.isAuthenticated) {
            // Free usage only applies for authenticated users
            FreeUsageDto(0)
        } else if (freeUsesRemaining == null) {
            // Undetermined
            FreeUsageDto(null)
        } else if (freeUsageProperty(freeUsesRemaining) == null) {
            // In case there is a condition where the property we want to expose hasn't been tracked yet
            null
        } else {
            FreeUsageDto(
                freeUsageProperty(freeUsesRemaining),
            )
        }
    }

    private fun newAiBibleSearchFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.aiAssistedBibleSearch }

    private fun newSemanticEngineFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.aiAssistedArticleSearch }

    private fun newResultsSynopsisFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.searchResultsSynopsis }

    /**
     * Used only by requestUpdateFeatureAccess.
     */
    private fun newBibleResultsSynopsisDto(): FreeUsageDto? = newFreeUsageDto { it.bibleSearchSynopsis }

    /**
     * An unknown remaining-use value counts as available, while a known value with no
     * article-search count counts as none. For example, a null repository value gives true, 0
     * gives false and 1 gives true.
     */
    private fun hasAiAssistedArticleSearchFreeUses(): Boolean {
        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value ?: return true

        return freeUsesRemaining.aiAssistedArticleSearch?.let { it > 0 } ?: false
    }

    /**
     * Sends the current credit state without an isReady check.
     */
    internal fun requestSetAiCreditUsage() {
        sendHostRequest(
            HostInteropRequestDto(
                interopVersion = currentInteropVersion,
                setAiCreditUsage = SetAiCreditUsageHostInteropRequestDto(aiCreditUsageDto)
            )
        ) {
            Result.success("")
        }
    }

    /**
     * Reads the sign-in state at call time and sends its negation.
     */
    internal fun requestSetIsUnauthenticated() {
        sendHostRequest(
            HostInteropRequestDto(
                interopVersion = currentInteropVersion,
                setIsUnauthenticated = SetIsUnauthenticatedHostInteropRequestDto(
                    isUnauthenticated = !accountsRepository.isAuthenticated,
                ),
            )
        ) {
            Result.success("")
        }
    }

    /**
     * Recomputes all four previews and returns without sending when each equals the stored one;
     * otherwise it stores them and sends the full feature access.
     */
    internal fun requestUpdateFeatureAccess() {
        val aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
        val semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
        val resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()
        val bibleResultsSynopsisFreeUsageDto = newBibleResultsSynopsisDto()

        // De-dup
        if (aiBibleSearchFreeUsageDto == this.aiBibleSearchFreeUsageDto &&
            semanticEngineFreeUsageDto == this.semanticEngineFreeUsageDto &&
            resultsSynopsisFreeUsageDto == this.resultsSynopsisFreeUsageDto &&
            bibleResultsSynopsisFreeUsageDto == this.bibleResultsSynopsisFreeUsageDto) {
            return
        }

        // The fields are updated before the send is launched, so a second call with the same
        // values right afterwards is skipped.
        this.aiBibleSearchFreeUsageDto = aiBibleSearchFreeUsageDto
        this.semanticEngineFreeUsageDto = semanticEngineFreeUsageDto
        this.resultsSynopsisFreeUsageDto = resultsSynopsisFreeUsageDto
        this.bibleResultsSynopsisFreeUsageDto = newBibleResultsSynopsisDto()

        // The DTO is built inside the launched coroutine on the main dispatcher, so license and
        // store flags are read when it runs, and the previews are read from the fields at that
        // moment.
        coroutineScope.launch {
            val featureAccessDto = FeatureAccessDto(
                semanticEngine = licenseManager.isAiAssistedArticleSearchUnlocked(),
                semanticEnginePreview = this@SearchInterop.semanticEngineFreeUsageDto,
                aiBibleSearch = licenseManager.isAiAssistedBibleSearchUnlocked(),
                aiBibleSearchPreview = this@SearchInterop.aiBibleSearchFreeUsageDto,
                resultSummarization = licenseManager.isSearchResultSummarizationUnlocked(),
                resultsSynopsis = licenseManager.isSearchResultsSynopsisUnlocked(),
                resultsSynopsisPreview = this@SearchInterop.resultsSynopsisFreeUsageDto,
                bibleResultsSynopsis = licenseManager.isBibleSearchResultsSynopsisUnlocked(),
                bibleResultsSynopsisPreview = this@SearchInterop.bibleResultsSynopsisFreeUsageDto,
                openMobileSubscriptionPage = logosStoreRepository.isSubscriptionUpsellEnabled(),
                isFreeTrialEligible = logosStoreRepository.isFreeTrialEligible()
            )

            val req =
                HostInteropRequestDto(
                    interopVersion = currentInteropVersion,
                    updateFeatureAccess = UpdateFeatureAccessHostInteropRequestDto(
                        featureAccessDto))

            sendHostRequest(req) {
                Result.success("")
            }
        }
    }

    /**
     * Serializes the request and sends it on the single host channel. Throws if initialize has not
     * run.
     */
    private fun sendHostRequest(req: HostInteropRequestDto,
                                responseHandler: (Result<String?>) -> Unit) {
        val json = moshi.adapter(HostInteropRequestDto::class.java).toJson(req)

        logosInterop.sendRequest("logos.search.hostRequest", json, responseHandler)
    }

    /**
     * Serializes the block's value for the component. Null becomes a success with no payload, a
     * CharSequence becomes a quoted JSON string (abc gives "abc"), and anything else uses a Moshi
     * adapter for its runtime class. Any Exception is logged and becomes a failure; HTTP response
     * errors only get their own log message.
     */
    private suspend fun <T : Any> tryCatch(tryBlock: suspend () -> T?): Result<String?> =
        try {
            val result = tryBlock()?.let {
                if (it is CharSequence)
                    moshi.adapter(String::class.java).toJson(it.toString())
                else moshi.adapter(it.javaClass).toJson(it)
            }

            Result.success(result)
        } catch (e: Http.ResponseException) {
            Log.e(TAG, "Caught HTTP response exception: " + e.message + ".", e)
            Result.failure(e)
        } catch (e: Exception) {
            Log.e(TAG, "Caught exception: " + e.message + ".", e)
            Result.failure(e)
        }

    /**
     * Refreshes AI usage only for a semantic search, only while online, and only when the current
     * kind may use the AI database.
     */
    internal suspend fun updateRepositoryUsage() {
        // No semantic search => no usage
        if (!presenter.isSemantic()) {
            return
        }

        if (!isOnline()) {
            return
        }

        // ALL and BOOKS need the article-search license, BIBLE needs the Bible-search license, and
        // any other kind, such as FACTBOOK, is excluded.
        var canAccessDatabase = when (presenter.searchKind) {
            SearchKind.ALL, SearchKind.BOOKS -> {
                licenseManager.isAiAssistedArticleSearchUnlocked()
            }
            SearchKind.BIBLE -> {
                licenseManager.isAiAssistedBibleSearchUnlocked()
            }
            else -> {
                false
            }
        }
        // A Bible search passes regardless of its license.
        canAccessDatabase = canAccessDatabase || presenter.searchKind == SearchKind.BIBLE

        if (!canAccessDatabase) {
            return
        }

        aiCreditsRepository.updateAiUsage(true)
    }
}

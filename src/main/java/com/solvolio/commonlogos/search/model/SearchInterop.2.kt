package com.solvolio.commonlogos.search.model

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ClearCookbookHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ClearResultsHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetContentZoomHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetIsOfflineHostInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.view.web.WebViewUtility
import com.squareup.moshi.Moshi
import kotlinx.coroutines.MainScope

/**
 * Bridges the search presenter and the web search component over LogosInterop. initialize must run
 * before any other member, because logosInterop is lateinit.
 */
class SearchInterop(
    private val presenter: ISearchPresenter,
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
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val settingsModel: SettingsModel,
) {
    // region Fields

    private val coroutineScope = MainScope()

    /**
     * Assigned only in initialize. Reading hasPendingResponses or calling cancel or any request
     * method before that throws UninitializedPropertyAccessException.
     */
    private lateinit var logosInterop: LogosInterop

    private var aiCreditUsageDto = newAiCreditUsageDto(aiCreditsRepository.creditsUsed.value)

    /**
     * Stamped on every host request this class sends.
     */
    private val currentInteropVersion = InteropVersion.v131

    private val keyValueManager = SearchKeyValueManager(context)

    private var productName: String = CommonLogosServices.getProductConfiguration().productName

    /**
     * These three are set directly in initialize and rebuilt whenever freeUsesRemaining emits.
     * They are unset until initialize runs.
     */
    private lateinit var aiBibleSearchFreeUsageDto: FreeUsageDto

    private lateinit var semanticEngineFreeUsageDto: FreeUsageDto

    private lateinit var resultsSynopsisFreeUsageDto: FreeUsageDto

    private var search: ISearch? = null

    // endregion

    // region Properties

    val hasPendingResponses: Boolean get() = logosInterop.hasPendingResponses

    private var hasLoadedResults = false

    var isReady: Boolean = false
        private set

    private fun isOnline(): Boolean {
        return ConnectivityUtility.isConnected(context)
    }

    /**
     * Results count only once the component has loaded, even if hasLoadedResults is already true.
     */
    fun hasResults(): Boolean = isReady && hasLoadedResults

    private val verifiedQuery: String
        get() {
            // Throws IllegalArgumentException for a null or empty query, so the !! below cannot
            // fail on that check.
            require(!presenter.querySettings.query.isNullOrEmpty()) { "Search query cannot be null or empty." }
            return presenter.querySettings.query!!
        }

    // endregion

    // region Initialize

    fun initialize(webView: WebView, lifecycleOwner: LifecycleOwner) {
        // Keeps the credit usage current for the lifetime of lifecycleOwner.
        aiCreditsRepository.creditsUsed.observeLatestInLifecycle(lifecycleOwner) { aiUsage ->
            aiCreditUsageDto = newAiCreditUsageDto(aiUsage)
        }

        aiCreditsRepository.freeUsesRemaining.observeLatestInLifecycle(lifecycleOwner) { _ ->
            aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
            semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
            resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()
        }

        // Starts a fresh usage fetch. The observers above pick up the result when it arrives.
        aiCreditsRepository.updateAiUsageAsync()

        // Built right away so the lateinit fields hold values before the web component asks for
        // them.
        aiBibleSearchFreeUsageDto = newAiBibleSearchFreeUsageDto()
        semanticEngineFreeUsageDto = newSemanticEngineFreeUsageDto()
        resultsSynopsisFreeUsageDto = newResultsSynopsisFreeUsageDto()

        // A license change can change the product name, so it is read again.
        licenseManager.licensesChangedSignal.observeLatestInLifecycle(lifecycleOwner) { _ ->
            productName = CommonLogosServices.getProductConfiguration().productName
        }

        // Signing in or out changes AI usage, so it is fetched again.
        authenticationAuthority.isAuthenticated.observeLatestInLifecycle(lifecycleOwner) { _ ->
            aiCreditsRepository.updateAiUsageAsync()
        }

        logosInterop = LogosInterop(webView)

        commonInteropFactory.create(logosInterop)

        // Until this event, isReady stays false and the gated requests are dropped.
        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") { _ ->
            isReady = true

            // This must come after isReady is set, or requestContentZoom returns without sending.
            requestContentZoom()

            presenter.onInteropReady()
        }

        logosInterop.addRequestHandler(
            "logos.common-component-interop.getInitializationData",
            createGetInitializeDataRequestHandler(),
        )

        logosInterop.addRequestHandler(
            "logos.search.componentRequest",
            createSearchComponentRequestHandler(),
        )
    }

    // endregion

    // region Public Methods

    fun cancel() {
        // The active search is cancelled first, then every outstanding interop request.
        search?.cancel()
        logosInterop.cancelAllRequests()
    }

    /**
     * Unlike clearResults and content zoom, this is not gated on isReady.
     */
    fun requestClearCookbook() {
        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            clearCookbookHostInteropRequest = ClearCookbookHostInteropRequestDto(),
        )

        // The component's reply is ignored, and the handler always reports success with an empty
        // string.
        sendHostRequest(request) { _ -> Result.success("") }
    }

    fun requestClearResults() {
        // Before the component loads, the call is dropped, not queued.
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            clearResultsHostInteropRequest = ClearResultsHostInteropRequestDto(),
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    fun requestContentZoom() {
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setContentZoomHostInteropRequest = SetContentZoomHostInteropRequestDto(
                contentZoom = WebViewUtility.getContentScaleFactor()
            )
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    fun requestSetIsOffline(isOffline: Boolean) {
        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setIsOfflineHostInteropRequest = SetIsOfflineHostInteropRequestDto(isOffline),
        )

        sendHostRequest(request) { _ -> Result.success("") }
    }

    // endregion
}

/*
 * Bridges a help-center web component running in a WebView and the native host, exchanging JSON
 * messages through LogosInterop. initialize binds the WebView, registers the component's handlers
 * and starts listening for connectivity changes; cancel undoes the request and listener side and
 * needs initialize to have run first. The component first asks for initialization data, then
 * signals it has loaded, which sets isReady, sends the content zoom and tells the receiver. After
 * that, component requests are version-checked and dispatched to search or navigation, and host
 * requests are serialized into HostInteropRequestDto and sent. Every host request is dropped while
 * isReady is false.
 */
package com.solvolio.helpcenter

import android.content.Context
import android.webkit.WebView
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardReason
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingScreen
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.infrastructure.json.SerializationServices
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.InitializationDataDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.ReturnToStartPageHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.SetContentZoomHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.SetHelpQueryHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.SetIsOfflineHostInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.web.WebViewUtility
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Handles the interop between component and host.
 */

class HelpCenterInterop @AssistedInject constructor(
    @Assisted private val receiver: IHelpCenterInteropReceiver,
    @ApplicationContext private val context: Context,
    librarySearchApiClient: LibrarySearchApiClient,
    private val networkMonitor: INetworkConnectivityMonitor,
    private val screenNavigator: ScreenNavigator,
    private val settingsModel: SettingsModel,
    private val commonInteropFactory: CommonInterop.Factory
) {

    /**
     * The caller supplies the receiver at creation time; Dagger injects every other constructor
     * argument.
     */
    @AssistedFactory
    interface Factory {
        fun create(receiver: IHelpCenterInteropReceiver): HelpCenterInterop
    }

    /**
     * Resolved from the Hilt entry point on first use, which is the first request parsed or sent,
     * not at construction.
     */
    private val moshi: Moshi by lazy {
        EntryPointAccessors.fromApplication(context, SerializationServices::class.java).moshi()
    }

    /**
     * Set only in initialize; cancel before initialize throws. The host request methods reach it
     * only after isReady is true, which only the loaded handler registered in initialize sets.
     */
    private lateinit var logosInterop: LogosInterop

    /**
     * Created once per instance, with the product name read at construction.
     */
    private var search: HelpSearch = HelpSearch(
        librarySearchApiClient,
        CommonLogosServices.getProductConfiguration().productName
    )
    /**
     * Incoming component requests must match this exactly, and every outgoing host request is
     * stamped with it.
     */
    private val currentInteropVersion = InteropVersion.v18

    /**
     * Nothing in this class sets it back to false, including cancel.
     */
    var isReady = false

    /**
     * Prepares the interop with host and handles listeners/callbacks from the component.
     */
    fun initialize(webView: WebView) {

        // Each call replaces the interop, so all handlers below bind to the WebView passed here.
        logosInterop = LogosInterop(webView)

        commonInteropFactory.create(logosInterop)

        // isReady must be set before requestContentZoom, whose guard would otherwise drop the zoom
        // request; only then is the receiver notified.
        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            isReady = true
            requestContentZoom()
            receiver.onInteropReady()
        }

        logosInterop.addRequestHandler(
            "logos.common-component-interop.getInitializationData",
            createGetInitializeDataRequestHandler()
        )

        logosInterop.addRequestHandler(
            "logos.helpCenter.componentRequest",
            createHelpCenterComponentRequestHandler()
        )

        // Paired with the removeListener in cancel.
        networkMonitor.addListener(networkMonitorListener)
    }

    /**
     * Callbacks that report an unchanged status are ignored. For example, a change from connected
     * to disconnected sends setIsOffline with isOffline true.
     */
    private val networkMonitorListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { previousStatus, status, _, _ ->
            if (previousStatus != status) {
                setIsOffline()
            }
        }

    /**
     * A null parameter, or JSON that Moshi decodes to null, yields a failure with the message
     * "Unknown". An exception thrown by fromJson propagates out of the handler instead of becoming
     * a failure.
     */
    private fun createGetInitializeDataRequestHandler(): suspend (String?) -> Result<String> =
        { parameterValue ->
            val request = parameterValue?.let {
                moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                    .fromJson(it)
            }

            request?.let { handleInitDataRequest(it) }
                ?: Result.failure(Throwable("Unknown"))
        }

    /**
     * Uses the same parsing and failure rules as the initialization handler, but decodes a
     * ComponentInteropRequestDto.
     */
    private fun createHelpCenterComponentRequestHandler(): suspend (String?) -> Result<String> =
        { parameterValue ->
            val request = parameterValue?.let {
                moshi.adapter(ComponentInteropRequestDto::class.java)
                    .fromJson(it)
            }

            request?.let { handleHelpCenterComponentRequest(it) }
                ?: Result.failure(Throwable("Unknown"))
        }

    fun cancel() {
        logosInterop.cancelAllRequests()
        networkMonitor.removeListener(networkMonitorListener)
    }

    /**
     * If the common data result is a failure, map passes it through unchanged. The offline flag
     * and zoom are sampled now, and later changes reach the component through setIsOffline and
     * requestContentZoom.
     */
    private fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        return CommonLogosInterop.getCommonInitializationDataDto(
            availableLocales = request.availableLocales,
            colorScheme = settingsModel.colorScheme
        ).map { commonInitData ->

            val initData = InitializationDataDto(
                applicationFamily = commonInitData.applicationFamily.name,
                bestFormattingLocales = commonInitData.bestFormattingLocales,
                bestLocale = commonInitData.bestLocale,
                host = "mobile",
                isOffline = !networkMonitor.isConnected(),
                themeName = commonInitData.themeName.name,
                contentZoom = WebViewUtility.contentScaleFactor
            )

            val dto = InteropInitializationDataDto(commonInitializationData = commonInitData, componentInitializationData = initData)

            // Because the wrapper is generic, the adapter needs the full type
            // InteropInitializationDataDto<InitializationDataDto> to serialize the component data
            // with its own fields.
            val type = Types.newParameterizedType(
                InteropInitializationDataDto::class.java,
                InitializationDataDto::class.java
            )
            val jsonAdapter = moshi.adapter<InteropInitializationDataDto<InitializationDataDto>>(
                type
            )
            jsonAdapter.toJson(dto)
        }
    }

    private suspend fun handleHelpCenterComponentRequest(request: ComponentInteropRequestDto): Result<String> {
        // For example, a component sending v17 gets "Interop update required. Host: 'v18',
        // component: 'v17'", and nothing is dispatched.
        if (request.interopVersion != currentInteropVersion) {
            val hostVersion = currentInteropVersion
            val componentVersion = request.interopVersion
            return Result.failure(
                Throwable(
                    message = "Interop update required. Host: '$hostVersion', component: '$componentVersion'"
                )
            )
        }

        // The first non-null field wins, in the order helpSearch, showTouchGesturesHelp,
        // openUnlicensedVideo. A request with several fields set handles only the first.
        return when {
            request.helpSearch != null -> tryCatch {
                val helpSearch = request.helpSearch!!
                search.helpSearch(
                    request = helpSearch
                ).also {
                    // Runs only if the search returns normally. If it throws, tryCatch turns the
                    // exception into a failure and the receiver is not told.
                    receiver.onSearchCompleted(helpSearch.query)
                }
            }
            request.showTouchGesturesHelp != null -> {
                screenNavigator.navigate(
                    GestureOnboardingScreen(GestureOnboardReason.HELP)
                )
                Result.success("")
            }
            // Acknowledged with an empty success and no other action.
            request.openUnlicensedVideo != null -> {
                Result.success("")
            }
            else -> Result.failure(
                UnsupportedOperationException("Unable to handle request: $request")
            )
        }
    }

    /**
     * Returns to the start search page.
     */
    fun returnToStartPage() {
        // Calls made before the component loads are discarded, not queued.
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            returnToStartPage = ReturnToStartPageHostInteropRequestDto()
        )
        // The component's response, success or failure, is ignored here and in the other host
        // requests.
        sendHostRequest(request) { Result.success("") }
    }

    /**
     * Sets the query on the component.
     * @param query Query string to set on the search engine.
     * @param startSearch Determines if a new search should start with the input search term.
     * A search is only started while the network is connected.
     */
    fun setQuery(query: String, startSearch: Boolean) {
        if (!isReady) return

        // execute is true only when both startSearch is true and the device is online. For
        // example, setQuery("x", true) while offline still sets the query but does not run it.
        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setHelpQuery = SetHelpQueryHostInteropRequestDto(
                query,
                execute = startSearch && networkMonitor.isConnected() // networking needed for searching/validating query
            )
        )
        sendHostRequest(request) { Result.success("") }
    }

    /**
     * Sends the current WebViewUtility scale factor. It is called from the loaded handler, and
     * other code in the module can call it again when the zoom changes.
     */
    internal fun requestContentZoom() {
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setContentZoom = SetContentZoomHostInteropRequestDto(
                scaleFactor = WebViewUtility.contentScaleFactor
            )
        )
        sendHostRequest(request) {
            Result.success("")
        }
    }

    /**
     * Sends a request from the host to the component.
     * Note: The component can respond with the expected Result.success result or
     *       Result.failure if the request can't be fulfilled.
     */
    private fun sendHostRequest(request: HostInteropRequestDto, handleResponse: (Result<String?>) -> Unit) {
        // All host requests share this one message name; which DTO field is set tells the
        // component what to do.
        logosInterop.sendRequest(
            name = "logos.helpCenter.hostRequest",
            data = moshi.adapter(HostInteropRequestDto::class.java).toJson(request),
            responseHandler = handleResponse
        )
    }

    /**
     * Triggered only by the network listener when the connectivity status changes.
     */
    private fun setIsOffline() {
        if (!isReady) return

        val request = HostInteropRequestDto(
            interopVersion = currentInteropVersion,
            setIsOffline = SetIsOfflineHostInteropRequestDto(
                isOffline = !networkMonitor.isConnected()
            )
        )
        sendHostRequest(request) {
            Result.success("")
        }
    }

    /**
     * Both exception branches produce the same failure result. Throwables that are not Exceptions
     * propagate to the caller.
     */
    private suspend fun <T : Any> tryCatch(tryBlock: suspend () -> T): Result<String> {
        return try {
            val result = tryBlock()

            // serialize the result with an adapter for its runtime class
            val adapter = moshi.adapter<T>(result::class.java)

            // Serialization runs inside the try, so an adapter or toJson error also becomes a
            // failure.
            Result.success(adapter.toJson(result))
        } catch (e: Http.ResponseException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

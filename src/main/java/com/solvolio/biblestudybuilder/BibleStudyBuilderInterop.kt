/*
 * Connects a WebView-hosted Bible Study Builder component to native services through one
 * LogosInterop channel. Construction registers three things: an event handler for the component's
 * load signal, which marks the bridge ready; a handler that builds initialization data off the
 * main thread; and a handler that parses component requests, checks their interop version, passes
 * them to the BibleStudyInteropHandler and serializes the result back as JSON. Host-to-component
 * pushes (study, content, zoom, offline state) are sent only after the ready flag is set. The
 * network listener is registered at the end of init and stays attached until cancel() is called.
 */
package com.solvolio.biblestudybuilder

import android.util.Log
import android.webkit.WebView
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.Network
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationFamily
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationPlatform
import com.solvolio.data.webcomponent.biblestudybuilder.models.ComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAIQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAutocompleteResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetBibleResourcesWithReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetResourceQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetRichTextForReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InitializationDataDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropBibleStudyDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudybuilder.models.ScanForReferencesComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.SetBibleStudyHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.SetContentHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.SetContentZoomHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.SetIsOfflineHostInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.utility.view.web.WebViewUtility
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.lansavio.componenthostutility.InteropInitializationDataDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Responsible for our interops with the Bible Study Builder JS component.
 */
class BibleStudyBuilderInterop(
    private val webView: WebView,
    private val interopListener: BibleStudyInteropListener,
    private val interopHandler: BibleStudyInteropHandler,
    commonInteropFactory: CommonInterop.Factory,

    private val moshi: Moshi,
    private val settingsModel: SettingsModel,
    private val licenseManager: ILicenseManager,
    private val keyLinkManager: IKeyLinkManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val network: Network,
    private val networkMonitor: INetworkConnectivityMonitor,
) {
    /**
     * Used in two ways: it is stamped on every outgoing host request, and every incoming component
     * request must carry exactly this version.
     */
    companion object {
        private val currentInteropVersion = InteropVersion.v18
    }

    /**
     * Every handler registration and outgoing request in this class goes through this single
     * wrapper around the WebView.
     */
    private val logosInterop = LogosInterop(webView)
    /**
     * Stays false until the component's onComponentLoaded event arrives. While false,
     * setBibleStudy, setContentZoom and offline pushes are dropped, not queued, so state set
     * before load is lost unless it is pushed again from onInteropReady.
     */
    private var isReady = false

    /**
     * Only currentNetwork and previousNetwork are compared; the update-received and
     * change-confirmed arguments are ignored.
     */
    private val networkMonitorListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { previousNetwork, currentNetwork, currentNetworkUpdateReceived, currentNetworkChangeConfirmed ->
            if (currentNetwork != previousNetwork) {
                // currentNetwork is negated, so it is a connected flag. For example, a change from
                // true to false sends isOffline = true. Repeated reports of the same state send
                // nothing.
                requestSetIsOffline(!currentNetwork)
            }
        }

    init {
        // Hands the same LogosInterop to the common interop factory. The object it returns is not
        // kept by this class.
        commonInteropFactory.create(logosInterop)

        //==========================================================================================
        // Common Interops
        //==========================================================================================

        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            // The flag is set before the listener runs, so any setBibleStudy or setContentZoom
            // calls made from onInteropReady pass the isReady check.
            isReady = true
            interopListener.onInteropReady()
        }

        // A null payload, or JSON that the adapter turns into null, becomes an "Unknown" failure.
        // Unlike the component-request handler below, a parse exception here is not caught.
        logosInterop.addRequestHandler("logos.common-component-interop.getInitializationData") { request ->
            when (val commonRequestDto = request?.let {
                moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java).fromJson(it)
            }) {
                null -> Result.failure(UnsupportedOperationException("Unknown"))
                else -> handleInitDataRequest(commonRequestDto)
            }
        }

        //==========================================================================================
        // BSB Interops
        //==========================================================================================

        logosInterop.addRequestHandler("logos.bible-study-builder.componentRequest") { request ->
            val componentRequest: ComponentInteropRequestDto? = request?.let {
                // Malformed JSON is logged and mapped to null. The when below then reports it as a
                // deserialization failure instead of letting the exception escape.
                val adapter = moshi.adapter(ComponentInteropRequestDto::class.java)
                try {
                    adapter.fromJson(it)
                } catch (exception: Exception) {
                    Log.e("Moshi", "Error converting $it: $exception")
                    null
                }
            }
            when {
                // The order matters. A missing payload is reported separately from unparseable
                // JSON, and the version is compared only after parsing succeeds.
                request == null -> Result.failure(UnsupportedOperationException("Component request was null"))
                componentRequest == null -> Result.failure(UnsupportedOperationException("Unable to deserialize request: $request"))
                // Only exact equality is accepted, so an older or a newer component is rejected.
                // For example, a component on v17 against host v18 gets an "update required"
                // failure naming both versions.
                componentRequest.interopVersion != currentInteropVersion -> Result.failure(
                    UnsupportedOperationException(
                        "Interop update required. Host: '${currentInteropVersion}', component: '${componentRequest.interopVersion}'"
                    )
                )
                else -> handleBibleStudyBuilderComponentRequest(componentRequest)
            }
        }

        // Now that everything is setup, listen to Network Connectivity changes.
        networkMonitor.addListener(networkMonitorListener)
    }

    //==================================================j========================================
    // Public API
    //==========================================================================================

    fun cancel() {
        // Only the network listener is detached. The handlers registered on logosInterop in init
        // are left in place.
        networkMonitor.removeListener(networkMonitorListener)
    }

    /**
     * Nothing is sent unless the component has loaded. The two response handlers ignore the
     * component's answer.
     */
    fun setBibleStudy(bibleStudy: InteropBibleStudyDto) {
        if (isReady) {
            sendHostRequest(
                HostInteropRequestDto(
                    interopVersion = currentInteropVersion,
                    setBibleStudy = SetBibleStudyHostInteropRequestDto(
                        bibleStudy = bibleStudy,
                    ),
                )
            ) { Result.success("") }

            // The content is set in a second request, after setting the bible study.
            sendHostRequest(
                HostInteropRequestDto(
                    interopVersion = currentInteropVersion,
                    setContent = SetContentHostInteropRequestDto(
                        content = bibleStudy.content,
                    ),
                )
            ) { Result.success("") }
        }
    }

    /**
     * The scale factor is read from WebViewUtility when this is called, so call it after the app's
     * zoom changes to push the new value.
     */
    fun setContentZoom() {
        if (isReady) {
            sendHostRequest(
                HostInteropRequestDto(
                    interopVersion = currentInteropVersion,
                    setContentZoom = SetContentZoomHostInteropRequestDto(
                        scaleFactor = WebViewUtility.contentScaleFactor,
                    ),
                )
            ) { Result.success("") }
        }
    }

    //==========================================================================================
    // Misc
    //==========================================================================================

    private fun requestSetIsOffline(isOffline: Boolean) {
        // Reached only from the network listener. Like the public setters, it sends nothing before
        // the component is ready.
        if (isReady) {
            sendHostRequest(
                HostInteropRequestDto(
                    interopVersion = currentInteropVersion,
                    setIsOffline = SetIsOfflineHostInteropRequestDto(isOffline),
                )
            ) { Result.success("") }
        }
    }

    private fun sendHostRequest(
        request: HostInteropRequestDto,
        responseHandler: (Result<String?>) -> Unit,
    ) {
        // Each HostInteropRequestDto built in this class fills exactly one operation field, and
        // the whole DTO is serialized.
        val json = moshi.adapter(HostInteropRequestDto::class.java).toJson(request)
        // All host pushes share one request name, so the component tells them apart by which field
        // of the DTO is populated.
        logosInterop.sendRequest("logos.bible-study-builder.hostRequest", json, responseHandler)
    }

    // Handles a component request from Bible Study Builder and returns the response as json.
    private suspend fun handleBibleStudyBuilderComponentRequest(request: ComponentInteropRequestDto): Result<String?> {
        // Dispatch order: the first non-null field wins, checked in this order: autocomplete, AI
        // questions, resource questions, save, toolbar tap, reference scan, sidebar props, rich
        // text, Bible resources. Each handler result is re-serialized to its response DTO, and
        // failures are passed through unchanged.
        val getAutoCompleteResults = request.getAutoCompleteResults
        if (getAutoCompleteResults != null) {
            return interopHandler.getAutocompleteResults(getAutoCompleteResults)
                .fold(
                    onSuccess = { autocompleteResponseDto ->
                        val json =
                            moshi.adapter(GetAutocompleteResultsComponentInteropResponseDto::class.java)
                                .toJson(autocompleteResponseDto)
                        Result.success(json)
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
        }

        val getAIQuestions = request.getAIQuestions
        if (getAIQuestions != null) {
            return interopHandler.getAiQuestions(getAIQuestions)
                .fold(
                    onSuccess = { aiQuestions ->
                        val json =
                            moshi.adapter(GetAIQuestionsComponentInteropResponseDto::class.java)
                                .toJson(aiQuestions)
                        Result.success(json)
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
        }

        val getResourceQuestions = request.getResourceQuestions
        if (getResourceQuestions != null) {
            return interopHandler.getResourceQuestions(getResourceQuestions)
                .fold(
                    onSuccess = { resourceQuestions ->
                        val json =
                            moshi.adapter(GetResourceQuestionsComponentInteropResponseDto::class.java)
                                .toJson(resourceQuestions)
                        Result.success(json)
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
        }

        val saveDocument = request.saveDocument
        if (saveDocument != null) {
            // component1() is the first constructor property of the save payload. Success with no
            // body is returned without checking anything from saveDocument.
            interopHandler.saveDocument(saveDocument.component1())
            return Result.success(null)
        }

        val toolbarButtonTap = request.toolbarButtonTap
        if (toolbarButtonTap != null) {
            // "kebab" is the only recognized id. Any other id skips this when and reaches the
            // failure below.
            when (toolbarButtonTap.buttonId) {
                "kebab" -> {
                    interopHandler.openKebabMenu()
                    return Result.success(null)
                }
            }

            return Result.failure(UnsupportedOperationException("Unknown button id (${toolbarButtonTap.buttonId}) toobarButtonTap."))
        }

        val scanForReferences = request.scanForReferences
        if (scanForReferences != null) {
            // Only the request's text is forwarded. The lambda parameter shadows the outer
            // scanForReferences name and holds the handler's response.
            return interopHandler.scanForReferences(scanForReferences.text)
                .fold(
                    onSuccess = { scanForReferences ->
                        val json =
                            moshi.adapter(ScanForReferencesComponentInteropResponseDto::class.java)
                                .toJson(scanForReferences)
                        Result.success(json)
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
        }

        // The component is acknowledged with a null body, and nothing is forwarded to the handler.
        if (request.setSidebarProps != null) { // Don't need to send back anything here.
            return Result.success(null)
        }

        val getRichTextForReference = request.getRichTextForReference
        if (getRichTextForReference != null) {
            // When the component sends no resourceId, the key link manager's preferred Bible
            // resource is used instead.
            return interopHandler.getRichTextForReference(
                getRichTextForReference.reference,
                getRichTextForReference.resourceId
                    ?: keyLinkManager.getPreferredBibleResourceId(),
            )
                .fold(
                    onSuccess = { response ->
                        val json =
                            moshi.adapter(GetRichTextForReferenceComponentInteropResponseDto::class.java)
                                .toJson(response)
                        Result.success(json)
                    },
                    onFailure = { throwable -> Result.failure(throwable) }
                )
        }

        val getBibleResourcesWithReference = request.getBibleResourcesWithReference
        if (getBibleResourcesWithReference != null) {
            return interopHandler.getBibleResourcesWithReference(
                getBibleResourcesWithReference.query,
                getBibleResourcesWithReference.reference
            ).fold(
                onSuccess = { response ->
                    val json =
                        moshi.adapter(GetBibleResourcesWithReferenceComponentInteropResponseDto::class.java)
                            .toJson(response)
                    Result.success(json)
                },
                onFailure = { throwable -> Result.failure(throwable) }
            )
        }

        // Reached when no known field is set, for example an empty request or a field type this
        // host does not handle. The message includes the request's toString.
        return Result.failure(UnsupportedOperationException("Unable to handle request: $request"))
    }

    /**
     * Runs on the IO dispatcher because it reads the color scheme, license state and connectivity.
     * The common data and the BSB-specific data are wrapped together in one generic DTO.
     */
    private suspend fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        // The work is wrapped in withContext so the suspend call returns the Result to the request
        // handler once the IO work is done.
        return withContext(ioDispatcher) {
            return@withContext CommonLogosInterop.getCommonInitializationDataDto(
                request.availableLocales,
                settingsModel.getColorScheme()
            )
                .fold(
                    onSuccess = { CommonInitializationData ->
                        val initializationDataDto = InitializationDataDto(
                            applicationFamily = when (CommonInitializationData.applicationFamily) {
                                // Only verbum is mapped explicitly; every other application
                                // family, from the globals library, is reported as logos.
                                com.lansavio.biblestudyapplicationglobals.ApplicationFamily.verbum -> ApplicationFamily.verbum
                                else -> ApplicationFamily.logos
                            },
                            applicationPlatform = ApplicationPlatform.android,
                            bestFormattingLocales = CommonInitializationData.bestFormattingLocales,
                            bestLocale = CommonInitializationData.bestLocale,
                            isOffline = !network.isConnected(),
                            contentZoom = WebViewUtility.contentScaleFactor,
                            themeName = CommonInitializationData.themeName.name,
                            isAiQuestionsEnabled = licenseManager.isBibleStudyBuilderAiQuestionsUnlocked(),
                        )
                        val dto = InteropInitializationDataDto(
                            commonInitializationData = CommonInitializationData,
                            componentInitializationData = initializationDataDto,
                        )
                        val jsonData = moshi.adapter<InteropInitializationDataDto<InitializationDataDto>>(
                            Types.newParameterizedType(
                                InteropInitializationDataDto::class.java,
                                InitializationDataDto::class.java,
                            )
                        )
                            .toJson(dto)
                        Result.success(jsonData)
                    },
                    onFailure = { throwable ->
                        Result.failure(throwable)
                    }
                )
        }
    }

    /**
     * Takes only the per-screen objects (WebView, listener, handler). The implementation is
     * expected to supply Moshi, the managers, the dispatcher and the network services.
     */
    interface Factory {
        fun create(
            webView: WebView,
            interopListener: BibleStudyInteropListener,
            interopHandler: BibleStudyInteropHandler
        ): BibleStudyBuilderInterop
    }
}

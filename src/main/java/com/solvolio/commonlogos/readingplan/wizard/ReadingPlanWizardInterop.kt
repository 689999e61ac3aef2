/*
 * Bridges a reading-plan wizard web component in a WebView to native Android services by
 * registering named request and event handlers on one LogosInterop wrapped around that WebView.
 * All wiring happens during construction, in a fixed order: shared common handlers, a loaded-event
 * flag, the initialization-data handler, one of two sets of plan handlers, and then native
 * handlers. The listener's three mode properties pick the plan set: remote API handlers through a
 * tracking client for creating plans, or local-client handlers for adjusting a plan. Request
 * handlers decode JSON arguments with Moshi and answer with a Result holding JSON, usually a
 * ServiceResult envelope. Event handlers return nothing and forward to the listener, mostly on the
 * WebView's lifecycle scope.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalResponseDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiInteropBindings
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeResponseDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.readingplan.asRequestHandlers
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The handler set is chosen once in init from the listener's mode properties and is never
 * re-registered, so changing those properties after construction has no effect on which plan
 * handlers answer. Constructing the object is all that is needed for the bridge to respond.
 */
class ReadingPlanWizardInterop(
    private val webView: WebView,
    internal val listener: ReadingPlanWizardInteropListener,
    commonInteropFactory: CommonInterop.Factory,
    apiClient: ReadingPlansApiClient,
    private val licenseManager: ILicenseManager,
    private val aiCreditsRepository: IAiCreditsRepository,
    internal val logosStoreRepository: LogosStoreRepository,
    private val localReadingPlansApiV4Client: LocalReadingPlansApiV4Client,
    internal val moshi: Moshi,
    private val settingsModel: SettingsModel,
    internal val workspaceManager: IWorkspaceManager
) {
    /**
     * Set to true only by the onComponentLoaded event registered in init, and nothing here sets it
     * back to false.
     */
    private var isReady = false
    /**
     * The single channel to the web component; every handler in this class is added to this
     * instance.
     */
    private val logosInterop = LogosInterop(webView)
    /**
     * Wraps the injected API client with the READING_PLAN_WIZARD context; registerApiHandlers
     * builds every remote handler from this wrapper.
     */
    internal val trackingApiClient =
        TrackingReadingPlansApiClient(apiClient, DocumentCreated.Context.READING_PLAN_WIZARD)

    init {
        // The common-component handlers go on the same interop first, so the wizard-specific
        // handlers below are added alongside them.
        commonInteropFactory.create(logosInterop)
        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            isReady = true
        }
        logosInterop.addRequestHandler(
            name = "logos.common-component-interop.getInitializationData",
            handler = createGetInitializationDataHandler()
        )
        // Adjusting an existing plan goes through the local client; otherwise the remote API is used
        if (listener.useNotificationMode == null &&
            listener.changeReadingDaysMode == null &&
            listener.changeGoalsMode == null
        ) {
            // For example, a listener with only changeGoalsMode set takes the else branch, so
            // AdjustGoalAsync is served by the local client and none of the remote handlers such
            // as FindBiblesAsync are registered.
            registerApiHandlers()
        } else {
            registerLocalClientHandlers()
        }
        // Native handlers are registered in both modes, after the plan handlers.
        registerNativeHandlers()
    }

    /**
     * Missing or undecodable arguments give Result.failure rather than throwing. A failure from
     * getCommonInitializationDataDto is not turned into Result.failure: getOrThrow throws it out
     * of the handler. On success the result is the common data plus the wizard's platform state,
     * serialized to JSON.
     */
    private fun createGetInitializationDataHandler(): suspend (String?) -> Result<String> = { args ->
        val request = args?.let {
            moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java)
                .fromJsonOrNull(it)
        }

        if (request == null) {
            Result.failure(IllegalArgumentException("Invalid getInitializationData request"))
        } else {
            // The size and the supports and allow flags are constants. canLinkToUpsell and
            // isOnline are computed anew on each request by invoking fresh check objects. The
            // three mode fields are copied from the listener, so the component sees the same mode
            // that chose the handler set in init.
            InteropInitializationDataDto(
                commonInitializationData = CommonLogosInterop.getCommonInitializationDataDto(
                    availableLocales = request.availableLocales,
                    colorScheme = settingsModel.getColorScheme()
                ).getOrThrow(),
                componentInitializationData = WizardHostPlatformStateDto(
                    contentZoom = WebViewUtility.contentScaleFactor,
                    size = "fullscreen",
                    preselectedResource = listener.preselectedResource,
                    preselectedTemplate = listener.preselectedTemplate,
                    supportsContentsEntryRanges = true,
                    supportsGroupTemplatePlans = true,
                    supportsNotificationTime = true,
                    allowAiGeneratedReadingPlans = true,
                    canLinkToUpsell = SubscriptionUpsellEnabledCheck(this@ReadingPlanWizardInterop)(),
                    isOnline = ConnectivityCheck()(),
                    useNotificationMode = listener.useNotificationMode,
                    changeReadingDaysMode = listener.changeReadingDaysMode,
                    changeGoalsMode = listener.changeGoalsMode
                )
            ).let {
                // Moshi needs the parameterized type to serialize the generic DTO, because the
                // type argument is erased at runtime.
                Result.success(
                    moshi.adapter<InteropInitializationDataDto<WizardHostPlatformStateDto>>(
                        Types.newParameterizedType(
                            InteropInitializationDataDto::class.java,
                            WizardHostPlatformStateDto::class.java
                        )
                    ).toJson(it)
                )
            }
        }
    }

    /**
     * Bulk-registers the generated bindings under the host-api prefix over a tracking wrapper
     * around the local client. It then adds three handlers by hand so that a successful update or
     * adjustment can call listener.onReadingPlanAdjusted before the JSON reply is built.
     */
    private fun registerLocalClientHandlers() {
        logosInterop.addRequestHandlers(
            "logos.reading-plan-wizard.host-api",
            ReadingPlansApiInteropBindings.create(
                TrackingReadingPlansApiClient(localReadingPlansApiV4Client, DocumentCreated.Context.READING_PLAN_WIZARD),
                moshi
            ).asRequestHandlers()
        )

        // Only a decode failure yields Result.failure. A client failure is recovered into a
        // successful Result whose ServiceResult has a null value and an error, so the web side
        // always receives the envelope once the request parses.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.UpdateNotificationTimeAsync",
            handler = { args ->
                val request = args?.let {
                    moshi.adapter(UpdateNotificationTimeRequestDto::class.java).fromJsonOrNull(it)
                }

                if (request == null) {
                    Result.failure(IllegalArgumentException("Failed to decode UpdateNotificationTimeAsync request"))
                } else {
                    // The listener is notified only on the success path and before serialization.
                    // On failure, a ReadingPlansApiV4Exception contributes its own error; any
                    // other exception becomes a ServiceErrorDto with a null first argument and its
                    // localized message.
                    localReadingPlansApiV4Client.updateNotificationTime(request).map { data ->
                        listener.onReadingPlanAdjusted()
                        moshi.adapter<ServiceResult<UpdateNotificationTimeResponseDto>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                UpdateNotificationTimeResponseDto::class.java
                            )
                        ).toJson(ServiceResult(value = data))
                    }.recover { exception ->
                        moshi.adapter<ServiceResult<UpdateNotificationTimeResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                UpdateNotificationTimeResponseDto::class.java
                            )
                        ).toJson(
                            ServiceResult(
                                value = null,
                                error = (exception as? ReadingPlansApiV4Exception)?.error
                                    ?: ServiceErrorDto(null, exception.localizedMessage)
                            )
                        )
                    }
                }
            }
        )

        // Same decode, notify and recover pattern as UpdateNotificationTimeAsync, using the
        // reading-days DTOs and client call.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.AdjustReadingDaysAsync",
            handler = { args ->
                val request = args?.let {
                    moshi.adapter(AdjustReadingDaysRequestDto::class.java).fromJsonOrNull(it)
                }

                if (request == null) {
                    Result.failure(IllegalArgumentException("Failed to decode AdjustReadingDaysAsync request"))
                } else {
                    localReadingPlansApiV4Client.adjustReadingDays(request).map { data ->
                        listener.onReadingPlanAdjusted()
                        moshi.adapter<ServiceResult<AdjustReadingDaysResponseDto>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                AdjustReadingDaysResponseDto::class.java
                            )
                        ).toJson(ServiceResult(value = data))
                    }.recover { exception ->
                        moshi.adapter<ServiceResult<AdjustReadingDaysResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                AdjustReadingDaysResponseDto::class.java
                            )
                        ).toJson(
                            ServiceResult(
                                value = null,
                                error = (exception as? ReadingPlansApiV4Exception)?.error
                                    ?: ServiceErrorDto(null, exception.localizedMessage)
                            )
                        )
                    }
                }
            }
        )

        // Same decode, notify and recover pattern as the two handlers above, using the goal DTOs
        // and client call.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.AdjustGoalAsync",
            handler = { args ->
                val request = args?.let {
                    moshi.adapter(AdjustGoalRequestDto::class.java).fromJsonOrNull(it)
                }

                if (request == null) {
                    Result.failure(IllegalArgumentException("Failed to decode AdjustGoalAsync request"))
                } else {
                    localReadingPlansApiV4Client.adjustGoal(request).map { data ->
                        listener.onReadingPlanAdjusted()
                        moshi.adapter<ServiceResult<AdjustGoalResponseDto>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                AdjustGoalResponseDto::class.java
                            )
                        ).toJson(ServiceResult(value = data))
                    }.recover { exception ->
                        moshi.adapter<ServiceResult<AdjustGoalResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                AdjustGoalResponseDto::class.java
                            )
                        ).toJson(
                            ServiceResult(
                                value = null,
                                error = (exception as? ReadingPlansApiV4Exception)?.error
                                    ?: ServiceErrorDto(null, exception.localizedMessage)
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Registers seventeen remote handlers, each built by an extension on trackingApiClient that
     * takes moshi. This set has no adjust or update-notification handlers; those exist only in the
     * local-client path.
     */
    private fun registerApiHandlers() {
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.FindBiblesAsync",
            handler = trackingApiClient.findBiblesApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.FindBooksAsync",
            handler = trackingApiClient.findBooksApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetRecommendedBooksAsync",
            handler = trackingApiClient.getRecommendedBooksApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetRecommendedBiblePassagesAsync",
            handler = trackingApiClient.getRecommendedBiblePassagesApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.FindRecommendedReadingPlansAsync",
            handler = trackingApiClient.findRecommendedReadingPlansApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.IgnoreRecommendedGroupReadingPlansAsync",
            handler = trackingApiClient.ignoreRecommendedGroupReadingPlansApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.JoinGroupReadingPlanAsync",
            handler = trackingApiClient.joinGroupReadingPlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.StartGroupTemplatePlanAsync",
            handler = trackingApiClient.startGroupTemplatePlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetBookReadingPortionsAsync",
            handler = trackingApiClient.getBookReadingPortionsApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetContentsEntryRangesAsync",
            handler = trackingApiClient.getContentsEntryRangesApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetPrecomputedPlanAsync",
            handler = trackingApiClient.getPrecomputedPlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.ParsePageReferencesInBookAsync",
            handler = trackingApiClient.parsePageReferencesInBookApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.ParseBibleReferencesInBibleAsync",
            handler = trackingApiClient.parseBibleReferencesInBibleApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GenerateReadingPlanAsync",
            handler = trackingApiClient.generateReadingPlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.SuggestTopicReadingPlanAsync",
            handler = trackingApiClient.suggestTopicReadingPlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.RefineTopicReadingPlanAsync",
            handler = trackingApiClient.refineTopicReadingPlanApiHandler(moshi)
        )

        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetTopicReadingPlanLimitsAsync",
            handler = trackingApiClient.getTopicReadingPlanLimitsApiHandler(moshi)
        )
    }

    /**
     * These handlers are served from native services and the listener rather than from either plan
     * client.
     */
    private fun registerNativeHandlers() {
        // Calls updateAiUsage(true) first and takes freeUsesRemaining from its returned usage,
        // defaulting to 0 when absent. The paid fields read creditsUsed.value afterwards. When
        // that value is null, allUsed falls back to false, so hasAvailablePaidUses is true and
        // paidUsesResetDate is null. Otherwise the reset date is sent as its Instant string form.
        // The reply is always a successful ServiceResult.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetTopicAiGenerationInfoAsync",
            handler = {
                val usage = aiCreditsRepository.updateAiUsage(true)
                TopicAiGenerationInfoDto(
                    hasAIGeneratedReadingPlansLicense = licenseManager.isAiGeneratedReadingPlansUnlocked(),
                    hasAvailablePaidUses = !(aiCreditsRepository.creditsUsed.value?.allUsed() ?: false),
                    freeUsesRemaining = usage.freeUsesRemaining?.topicAiGeneration ?: 0,
                    paidUsesResetDate = aiCreditsRepository.creditsUsed.value?.resetDate?.toInstant()?.toString(),
                ).let {
                    Result.success(
                        moshi.adapter<ServiceResult<TopicAiGenerationInfoDto>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                TopicAiGenerationInfoDto::class.java
                            )
                        ).toJson(ServiceResult(it))
                    )
                }
            }
        )

        // Missing or undecodable arguments still call the listener, with an empty list of UI
        // locations instead of skipping the call.
        logosInterop.addEventHandler("logos.reading-plan-wizard.host-api.OpenSubscriptionPage") { args ->
            val request = args?.let {
                moshi.adapter(OpenSubscriptionPageRequestDto::class.java).fromJsonOrNull(it)
            }
            listener.openSubscriptionPage(request?.uiLocations ?: emptyList())
        }

        // The argument is a JSON string literal. A missing, undecodable or empty value produces a
        // successful ServiceResult with a null URL rather than a failure. For example, the
        // argument "" decodes to an empty string, so coverImageUrl stays null.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.GetCoverImageUrlAsync",
            handler = { args ->
                val request = args?.let {
                    moshi.adapter(String::class.java).fromJsonOrNull(it)
                }
                val coverImageUrl = if (!request.isNullOrEmpty()) {
                    ResourceUrlUtility.getCoverImageThumbnailUrl(request)
                } else null

                ServiceResult(
                    value = coverImageUrl
                ).let {
                    Result.success(
                        moshi.adapter<ServiceResult<String?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                String::class.java
                            )
                        ).toJson(it)
                    )
                }
            }
        )

        // javaObjectType selects the boxed Boolean adapter, matching the boxed value that toJson
        // receives from the listener's answer.
        logosInterop.addRequestHandler(
            name = "logos.reading-plan-wizard.host-api.RequestNotificationPermissionAsync",
            handler = {
                Result.success(
                    moshi.adapter(Boolean::class.javaObjectType).toJson(
                        listener.requestNotificationPermission()
                    )
                )
            }
        )

        // If the route URL does not decode, nothing happens. Otherwise the listener call is
        // launched on the lifecycle scope of the WebView's view-tree owner, which runs it on the
        // main thread and cancels it with that lifecycle. If no owner is found, the call is
        // silently dropped.
        logosInterop.addEventHandler(
            name = "logos.reading-plan-wizard.host-api.CloseWizardAndOpenDocument"
        ) { args ->
            args?.let {
                moshi.adapter(String::class.java).fromJsonOrNull(it)
            }?.also { routeUrl ->
                val lifecycleOwner = webView.findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    listener.onCloseWizardAndOpenDocument(routeUrl)
                }
            }
        }

        // Follows the same decode-then-launch pattern as CloseWizardAndOpenDocument: undecodable
        // titles and a WebView with no lifecycle owner both result in no listener call.
        logosInterop.addEventHandler(
            name = "logos.reading-plan-wizard.host-api.UpdateNativeModalTitle"
        ) { args ->
            args?.let {
                moshi.adapter(String::class.java).fromJsonOrNull(it)
            }?.also { title ->
                val lifecycleOwner = webView.findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    listener.onUpdateModalTitle(title)
                }
            }
        }

        // Arguments are ignored. The listener call depends only on finding a lifecycle owner for
        // the WebView.
        logosInterop.addEventHandler(
            name = "logos.reading-plan-wizard.host-api.WizardDismissed"
        ) { _ ->
            val lifecycleOwner = webView.findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycleScope?.launch {
                listener.onWizardDismissed()
            }
        }
    }

    /**
     * Callers pass only the WebView and listener per instance. Because registration happens in
     * init, create alone wires the whole bridge.
     */
    interface Factory {
        fun create(webView: WebView, listener: ReadingPlanWizardInteropListener): ReadingPlanWizardInterop
    }
}

// Decodes the JSON, logging and returning null when it can't be parsed
private fun <T> JsonAdapter<T>.fromJsonOrNull(json: String): T? =
    try {
        // fromJson can itself return null, for instance for the JSON literal null, and callers
        // treat that the same as a parse failure.
        fromJson(json)
    } catch (e: Exception) {
        // Catching every Exception keeps malformed JSON and type mismatches from escaping into the
        // handlers. The raw input is logged before returning null.
        Log.e("Moshi", "Error converting $json: $e")
        null
    }

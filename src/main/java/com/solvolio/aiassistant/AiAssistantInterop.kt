/*
 * Connects a WebView-hosted assistant panel to native app services. initialize puts a message
 * interop on the WebView, registers event and request handlers keyed by method strings, and starts
 * the observers and background refreshes. Native state the panel needs is rebuilt into one
 * HostPlatformStateDto by createHostPlatformState and pushed through hostManagedState whenever a
 * contributing value changes. That state covers credit usage, access levels from licensing and
 * sign-in, connectivity, stored preferences, the selected collection and the current conversation.
 * initialize must run first because the interop, context and preferences are lateinit, and cancel
 * removes listeners, host state and streaming coroutines. Streamed replies go back by stream id
 * through sendStreamData and sendStreamEnd.
 */
package com.solvolio.aiassistant

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.lansavio.componenthostutility.CommonInitializationDataDto
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.library.resources.facet.model.sql.AuthorFacetSql
import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.assistantapi.client.AssistantApiClient
import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseStreamResponseDto
import com.solvolio.data.network.assistantapi.models.GetAssistantInfoRequestDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.aiassistantpanel.models.AccessLevel
import com.solvolio.data.webcomponent.aiassistantpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.AppActionKind
import com.solvolio.data.webcomponent.aiassistantpanel.models.AssistantMode
import com.solvolio.data.webcomponent.aiassistantpanel.models.ConversationIdDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ExecutePanelActionRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ExecutePanelActionResponseDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.FeatureAvailabilityDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.HostPlatformStateDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.PreferencesDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetContentZoomRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetContentZoomResponseDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetVisibleHighlightsRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetVisibleHighlightsResponseDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerConfigurationDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CollectionPickerKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemResourceCollectionDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.HostManagedState
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.LicenseManagerFeature
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.view.web.WebViewUtility
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto

/**
 * Holds both the injected services and the mutable panel state. Handler classes and top-level
 * handler functions are given this instance, which is why many fields and helpers are internal
 * rather than private.
 */
class AiAssistantInterop(internal val receiver: IAiAssistantInteropReceiver,
                         private val sharedProductConfiguration: ISharedProductConfiguration,
                         private val networkMonitor: INetworkConnectivityMonitor,
                         private val settingsModel: SettingsModel,
                         private var commonInteropFactory: CommonInterop.Factory,
                         internal val assistantApi: AssistantApiClient,
                         internal val moshi: Moshi,
                         internal val mobileReaderApi: MobileReaderApi,
                         internal val aiCreditsRepository: IAiCreditsRepository,
                         private val licenseManager: ILicenseManager,
                         private val logosStoreRepository: LogosStoreRepository,
                         private val resourceListProviderFactory: IResourceListProviderFactory,
                         private val authenticationAuthority: AuthenticationAuthority,
                         private val openResourceHelper: IOpenResourceHelper,
                         private val libraryResourcesApi: LibraryResourcesApiClient,
                         private val richTextSerializer: ResourceRichTextSerializer,
                         internal val storefrontTelemetry: StorefrontTelemetry) {

    /**
     * Callers pass only the receiver, so every other constructor argument has to come from the
     * implementing factory.
     */
    interface Factory {
        fun create(receiver: IAiAssistantInteropReceiver): AiAssistantInterop
    }

    /**
     * Assigned in initialize; any send or handler registration before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logosInterop: LogosInterop
    /**
     * Built eagerly from constructor arguments, so it exists before initialize has run.
     */
    internal val attachmentLabelResolver: AiAssistantAttachmentLabelResolver =
        AiAssistantAttachmentLabelResolver(receiver, openResourceHelper, libraryResourcesApi, richTextSerializer)
    /**
     * Assigned in initialize. Only clearDraftMessage and cancel check isInitialized; the other
     * preference getters and setters, and createHostPlatformState through them, assume initialize
     * already ran.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Null before initialize and after cancel; updateHostPlatformState does nothing while it is
     * null because of the safe call.
     */
    private var hostManagedState: HostManagedState<HostPlatformStateDto>? = null
    /**
     * Written only by setConversation, and included in every host state snapshot.
     */
    var currentConversation: ConversationIdDto? = null
        private set
    /**
     * Set by setCollection, cleared when setConversation receives null, and filled lazily by
     * getCollectionOrDefault from the saved preference or the all-books default.
     */
    internal var currentCollection: ResourceCollectionDto? = null
    var currentTitle: String? = null
        private set
    /**
     * Starts false and changes only when the store query launched in initialize returns a
     * different value.
     */
    private var isFreeTrialEligible = false  // refreshed in background

    /**
     * Becomes true only when the component reports it has loaded.
     */
    var isReady = false

    /**
     * Background refreshes and stream jobs run here on the IO dispatcher. cancel cancels the scope
     * itself, so coroutines launched on it after cancel never start.
     */
    internal val streamingScope = CoroutineScope(Dispatchers.IO)

    /**
     * Maps a stream id to its running job; cancel cancels every entry and then empties the map.
     */
    internal val activeStreams = mutableMapOf<String, Job>()

    // Default to unlicensed so we never optimistically show "full" access until
    // updateLicenseState() has refreshed it.
    private var isAiAssistantUnlicensed = true

    /**
     * False until updateLicenseState finds research mode unlocked; with isAiAssistantUnlicensed it
     * feeds createAccessLevelByMode.
     */
    private var isResearchModeLicensed = false

    /**
     * Set from the assistant info response in updateResearchAssistantAvailability; it stays false
     * while signed out or when the call fails.
     */
    private var assistantApiSupportsResearchAssistant = false

    /**
     * Starts from the authentication state at construction. It gates both createAccessLevelByMode
     * and whether the research availability query is sent at all.
     */
    internal var isSignedIn = authenticationAuthority.isAuthenticated.value
    private var isSubscriptionUpsellEnabled = false // refreshed in background
    /**
     * Sent as the first field of every host state snapshot, so a change here reaches the panel
     * only on the next updateHostPlatformState.
     */
    internal var aiCreditUsage: AiCreditUsageDto? = null // refreshed in background
    internal var freeUsesRemainingByMode: Map<String, Int>? = null // refreshed in background
    /**
     * Taken from the WebView in initialize.
     */
    internal lateinit var context: Context

    /**
     * Set only through setMenuAnchorView; reading it before that call throws.
     */
    internal lateinit var menuAnchorView: View

    /**
     * Reacts only when the connectivity value itself flips. Both refreshes run because the offline
     * flag is part of host state and the research availability check needs the network.
     */
    private val networkMonitorListener = NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { oldValue, newValue, _, _ ->
        // Only update when the online status has changed.
        if (oldValue != newValue) {
            updateHostPlatformState()
            updateResearchAssistantAvailability()
        }
    }

    /**
     * Only this one key triggers a state push. Writes to the draft, sidebar and collection keys go
     * through the same preferences but are ignored here, so saving them never echoes an update
     * back to the panel.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "EXPERIMENTAL_FEATURE_RESEARCH_ASSISTANT" ->
                    updateHostPlatformState()
            }
        }

    /**
     * Sent to the collection picker as its allowed kinds; resolveResourceIds also returns an empty
     * list for any kind outside this list.
     */
    private val supportedCollectionKinds = listOf(
        ResourceCollectionKind.system,
        ResourceCollectionKind.user,
        ResourceCollectionKind.customList,
        ResourceCollectionKind.author,
    )

    /**
     * Also limits which system collections resolveResourceIds looks up. Both entries resolve to an
     * empty list, which stands for all resources.
     */
    private val supportedSystemCollectionKinds = listOf(
        SystemCollectionKind.allBooks,
        SystemCollectionKind.yourBooks,
    )

    /**
     * Wires everything against one WebView; a later call replaces the interop, context,
     * preferences and host state with new ones.
     */
    fun initialize(webView: WebView, lifecycleOwner: LifecycleOwner) {
        // Every handler below is registered on this interop, so it must exist before any
        // addRequestHandler call.
        logosInterop = LogosInterop(webView)
        context = webView.context
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Paired with the unregister call in cancel.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        commonInteropFactory.create(logosInterop)

        // Destroys host state left from an earlier initialize before a new one is created over the
        // new interop.
        hostManagedState?.destroy()
        // Seeded with a snapshot taken now; later mutate calls serialize each rebuilt state with
        // Moshi.
        hostManagedState = HostManagedState(logosInterop, createHostPlatformState(), serialize = { dto ->
            moshi.adapter(HostPlatformStateDto::class.java).toJson(dto)
        })

        // Observe AI credit usage changes
        lifecycleOwner.lifecycleScope.launch {
            // Collects credit usage only while the lifecycle owner is at least STARTED.
            observeLatestAiUsage(aiCreditsRepository.creditsUsed, lifecycleOwner, Lifecycle.State.STARTED)
        }

        // Observe free uses remaining changes
        lifecycleOwner.lifecycleScope.launch {
            // The free-uses observer is given this instance so it can update panel state as values
            // arrive.
            AiAssistantInteropObserveFreeUses(aiCreditsRepository.freeUsesRemaining, lifecycleOwner, Lifecycle.State.STARTED, this@AiAssistantInterop)()
        }

        // Kick an immediate refresh of the AI usage.
        aiCreditsRepository.updateAiUsageAsync(forceUpdateNow = true)

        // Fetch free trial eligibility in the background
        streamingScope.launch {
            // The store lookup runs on the IO scope, and an event is pushed only when the value
            // differs from the default false.
            val newValue = logosStoreRepository.isFreeTrialEligible()
            if (newValue != isFreeTrialEligible) {
                isFreeTrialEligible = newValue
                updateHostPlatformState()
            }
        }

        // Fetch subscription upsell enabled in the background
        streamingScope.launch {
            // Same pattern as the free trial check: query off the main thread and push state only
            // on a change.
            val newValue = logosStoreRepository.isSubscriptionUpsellEnabled()
            if (newValue != isSubscriptionUpsellEnabled) {
                isSubscriptionUpsellEnabled = newValue
                updateHostPlatformState()
            }
        }

        // Refresh the AI Assistant license state whenever the set of licenses changes.
        lifecycleOwner.lifecycleScope.launch {
            // Recomputes license state each time the set of licenses changes while the owner is
            // STARTED.
            AiAssistantInteropObserveLicense(licenseManager.licensesChangedSignal, lifecycleOwner, Lifecycle.State.STARTED, this@AiAssistantInterop)()
        }
        // Runs once now so licensed users don't wait for the first license-change signal to leave
        // the unlicensed default.
        updateLicenseState()

        // Track sign-in state changes
        lifecycleOwner.lifecycleScope.launch {
            // Tracks sign-in so access levels and research availability can follow authentication
            // changes.
            AiAssistantInteropObserveSignIn(authenticationAuthority.isAuthenticated, lifecycleOwner, Lifecycle.State.STARTED, this@AiAssistantInterop)()
        }
        // Initial research availability check, using the sign-in snapshot taken at construction.
        updateResearchAssistantAvailability()

        // Mark the interop ready once the component has loaded
        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            // The flag is set and state pushed before the receiver hears of readiness, so the
            // receiver sees a ready interop whose panel already has current state.
            isReady = true
            updateHostPlatformState()
            receiver.onInteropReady()
        }

        // Host APIs

        // Provide initialization data to the component
        logosInterop.addRequestHandler("logos.common-component-interop.getInitializationData", createGetInitializeDataRequestHandler())

        // Set the conversation id
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.SetConversationAsync") { SetConversationRequestHandler(this, "logos.ai-assistant-panel.host-api.SetConversationAsync", false, this)(it) }

        // Set the page content zoom level
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.SetContentZoomAsync") {
            // The body is decoded only to reject malformed JSON; a valid request always gets an
            // empty SetContentZoomResponseDto back.
            moshi.parse<SetContentZoomRequestDto>(it)
                ?: return@addRequestHandler Result.failure(JsonEncodingException("Cannot decode logos.ai-assistant-panel.host-api.SetContentZoomAsync request"))
            // No zoom is applied here; the reply only confirms the call.
            Result.success(moshi.adapter(SetContentZoomResponseDto::class.java).toJson(SetContentZoomResponseDto()))
        }

        // Set visible highlights
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.SetVisibleHighlightsAsync") {
            // Decoding only validates the request; any valid body receives an empty response and
            // nothing is highlighted natively.
            moshi.parse<SetVisibleHighlightsRequestDto>(it)
                ?: return@addRequestHandler Result.failure(JsonEncodingException("Cannot decode logos.ai-assistant-panel.host-api.SetVisibleHighlightsAsync request"))
            Result.success(moshi.adapter(SetVisibleHighlightsResponseDto::class.java).toJson(SetVisibleHighlightsResponseDto()))
        }

        // Get available context sources
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.GetAvailableContextSourcesAsync") { getAvailableContextSourcesRequest(it, "logos.ai-assistant-panel.host-api.GetAvailableContextSourcesAsync", true) }

        // Resolve attachment labels to display text
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.ResolveAttachmentLabelsAsync") { AttachmentLabelsInteropHandler(this, "logos.ai-assistant-panel.host-api.ResolveAttachmentLabelsAsync", true, this)(it) }

        // Execute a panel action
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.ExecutePanelActionAsync") {
            // Panel actions are validated by decoding and then acknowledged with an empty
            // response; no action is carried out here.
            moshi.parse<ExecutePanelActionRequestDto>(it)
                ?: return@addRequestHandler Result.failure(JsonEncodingException("Cannot decode logos.ai-assistant-panel.host-api.ExecutePanelActionAsync request"))
            Result.success(moshi.adapter(ExecutePanelActionResponseDto::class.java).toJson(ExecutePanelActionResponseDto()))
        }

        // Open the subscription page
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.OpenSubscriptionPageAsync") { handleOpenSubscriptionPageRequest(it, "logos.ai-assistant-panel.host-api.OpenSubscriptionPageAsync", false) }

        // Open the sign in page
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.OpenSignInPageAsync") { handleOpenSignInPageRequest(it, "logos.ai-assistant-panel.host-api.OpenSignInPageAsync", false) }

        // Execute an app action
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.ExecuteAppActionAsync") { handleExecuteAppActionRequest(it, "logos.ai-assistant-panel.host-api.ExecuteAppActionAsync", false) }

        // Copy attachment text to clipboard
        logosInterop.addRequestHandler("logos.ai-assistant-panel.copyAsync") { handleCopyAsyncRequest("logos.ai-assistant-panel.copyAsync", false, it) }

        // Copy message text to clipboard
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.CopyMessageToClipboardAsync") { handleCopyMessageToClipboardRequest("logos.ai-assistant-panel.host-api.CopyMessageToClipboardAsync", false, it) }

        // Persist UI preferences from the WebView (e.g. sidebar state)
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.SetPreferencesAsync") { SetPreferencesRequestHandler(this, "logos.ai-assistant-panel.host-api.SetPreferencesAsync", false, this)(it) }

        // Assistant API

        // Get a conversation
        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.GetConversationAsync") { GetConversationInteropHandler(this, "logos.ai-assistant-panel.assistant-api.GetConversationAsync", true, this)(it) }

        // Open native panel menu
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.OpenNativePanelMenuAsync") { OpenNativePanelMenuRequestHandler(this, "logos.ai-assistant-panel.host-api.OpenNativePanelMenuAsync", false, this)(it) }

        // Open native collection picker
        logosInterop.addRequestHandler("logos.ai-assistant-panel.resource-collection-picker.OpenNativeCollectionPickerAsync") { OpenCollectionPickerInteropHandler(this, "logos.ai-assistant-panel.resource-collection-picker.OpenNativeCollectionPickerAsync", true, this)(it) }

        // Resolve a resource collection to a list of resource IDs
        logosInterop.addRequestHandler("logos.ai-assistant-panel.resource-collection-picker.ResolveResourceCollectionAsync") { ResolveResourceCollectionInteropHandler(this, "logos.ai-assistant-panel.resource-collection-picker.ResolveResourceCollectionAsync", true, this)(it) }

        // Set the current collection
        logosInterop.addRequestHandler("logos.ai-assistant-panel.host-api.SetCollectionAsync") { SetCollectionRequestHandler(this, "logos.ai-assistant-panel.host-api.SetCollectionAsync", false, this)(it) }

        // This handler and the three below are top-level functions that take this instance twice
        // plus the method name, unlike the class-based handlers above.
        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.GetConversationsAsync") { handleGetConversationsRequest(this, this, "logos.ai-assistant-panel.assistant-api.GetConversationsAsync", true, it) }

        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.EditConversationAsync") { handleEditConversationRequest(this, this, "logos.ai-assistant-panel.assistant-api.EditConversationAsync", true, it) }

        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.RenderMessagesAsync") { handleRenderMessagesRequest(this, this, "logos.ai-assistant-panel.assistant-api.RenderMessagesAsync", true, it) }

        // Handles the non-streaming conversation call; streaming goes through the begin handler
        // and the send helpers further down.
        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.ConverseAsync") { handleConverseRequest(this, this, "logos.ai-assistant-panel.assistant-api.ConverseAsync", true, it) }

        // Clone a shared conversation into the current user's library
        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.CloneSharedConversationAsync") { cloneSharedConversationRequest(it, "logos.ai-assistant-panel.assistant-api.CloneSharedConversationAsync", true) }

        // Share a conversation
        logosInterop.addRequestHandler("logos.ai-assistant-panel.assistant-api.ShareConversationAsync") { shareConversationRequest(it, "logos.ai-assistant-panel.assistant-api.ShareConversationAsync", true) }

        // Stream a conversation
        logosInterop.addRequestHandler("logos.ai-assistant-panel.streaming.converseStream.begin") { handleStreamBeginRequest(it, "logos.ai-assistant-panel.streaming.converseStream.begin", false) }

        // Registered last and removed in cancel.
        networkMonitor.addListener(networkMonitorListener)
    }

    /**
     * A null or undecodable body makes parse return null, which becomes a JsonEncodingException
     * failure rather than a thrown exception.
     */
    private fun createGetInitializeDataRequestHandler(): suspend (String?) -> Result<String> = { json ->
        val request = moshi.parse<GetInitializationDataComponentInteropRequestDto>(json)
        if (request != null) {
            handleInitDataRequest(request)
        } else {
            Result.failure(JsonEncodingException("Cannot decode getInitializationData request"))
        }
    }

    /**
     * Takes the common locale and color-scheme data, which may itself be a failure, and on success
     * adds host state and serializes the pair.
     */
    private fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        return CommonLogosInterop.getCommonInitializationDataDto(request.availableLocales, settingsModel.getColorScheme())
            .map { data ->
                val state = hostManagedState?.copy ?: createHostPlatformState()
                val initializationData = createInitializationData(data, state)
                // The data class is generic, so Moshi needs the parameterized type to pick the
                // HostPlatformStateDto adapter for the nested state.
                moshi.adapter<InteropInitializationDataDto<HostPlatformStateDto>>(
                    Types.newParameterizedType(InteropInitializationDataDto::class.java, HostPlatformStateDto::class.java)
                ).toJson(initializationData)
            }
    }

    /**
     * Must be called before anything reads menuAnchorView, which is lateinit.
     */
    fun setMenuAnchorView(view: View) {
        menuAnchorView = view
    }

    fun setConversation(conversation: ConversationIdDto?, title: String?) {
        // Non-null only for a new conversation that carries nothing but an attachment; see
        // toDraftAttachmentUpdate below.
        val draftAttachmentUpdate: AiAssistantDraftAttachmentUpdate? = conversation?.toDraftAttachmentUpdate(moshi)

        // Side effect: If update contains a new conversation, use the update's id.
        val newConversation = draftAttachmentUpdate?.conversation ?: conversation
        // When an update exists, the stored id is the copy without the initial attachment, so the
        // attachment is not sent again with the conversation.
        currentConversation = newConversation
        currentTitle = title

        // The attachment moves into the draft preference, and the next snapshot carries it as
        // draftAttachment.
        draftAttachmentUpdate?.let {
            setAiAssistantDraftAttachmentPreference(
                it.draftAttachment
            )
        }

        // Clear collection filter when conversation is removed
        if (conversation == null) {
            // After clearing, getCollectionOrDefault falls back to the saved system collection, or
            // to all books when none is saved.
            currentCollection = null
        }

        // Notify the receiver of navigation when the conversation can be saved
        if (AiAssistantPanelArguments.canSave(conversation)) {
            // canSave is checked against the conversation as passed in, not the copy with the
            // attachment removed.
            receiver.onNavigated()
        }

        // Update the host platform state.  This will fire events to components.
        updateHostPlatformState()
    }

    /**
     * An equal collection returns early, so setting the same value twice does not push an event.
     */
    fun setCollection(collection: ResourceCollectionDto) {
        if (currentCollection == collection) return
        currentCollection = collection
        // Only system collections are persisted. User, custom-list and author choices live in
        // memory only and are lost once currentCollection is cleared or the instance is recreated.
        if (collection.kind == ResourceCollectionKind.system) {
            sharedPreferences.edit {
                putString(
                    "Panel/AiAssistant/Settings/Collection",
                    moshi.adapter(ResourceCollectionDto::class.java).toJson(collection)
                )
            }
        }
        updateHostPlatformState()
    }

    // Fire events to update the host platform state in the WebView component
    fun updateHostPlatformState() {
        // Always rebuilds the whole snapshot instead of patching single fields, so every getter
        // runs on each update.
        hostManagedState?.mutate { createHostPlatformState() }
    }

    /**
     * Resolution order is the in-memory value, then the saved JSON, then all books. Both fallbacks
     * cache their result into currentCollection. Example: on a fresh install no preference exists,
     * so the result is a system allBooks collection. Saved JSON that fails to parse is logged by
     * parse and also falls through to allBooks.
     */
    private fun getCollectionOrDefault(): ResourceCollectionDto {
        return currentCollection
            ?: sharedPreferences.getString("Panel/AiAssistant/Settings/Collection", null)
                ?.let { moshi.parse<ResourceCollectionDto>(it) }
                ?.also { currentCollection = it }
            ?: ResourceCollectionDto(ResourceCollectionKind.system, SystemResourceCollectionDto(SystemCollectionKind.allBooks)).also { currentCollection = it }
    }

    // Deduct a free use locally for the product matching the assistant variant.
    internal fun deductFreeUseLocally(assistantVariant: String?) {
        // Example: "research" or "research-beta" deducts from the research-mode product; null or
        // any other variant deducts from the standard panel product.
        val product = if (assistantVariant in RESEARCH_ASSISTANT_VARIANTS)
            "aiAssistantPanelResearchMode" else "aiAssistantPanel"
        aiCreditsRepository.deductFreeUseLocally(product)
    }

    // Refresh the AI Assistant and research-mode license state, and notify the WebView
    // if either value changed.
    internal fun updateLicenseState() {
        // Both checks run off the main thread. State is pushed only if either flag differs from
        // its stored value, so the unlicensed default causes no event for a user who really is
        // unlicensed.
        streamingScope.launch {
            val unlicensed = !licenseManager.isAiAssistantUnlocked()
            val researchModeUnlocked = licenseManager.isAiAssistantResearchModeUnlocked()
            if (unlicensed != isAiAssistantUnlicensed || researchModeUnlocked != isResearchModeLicensed) {
                isAiAssistantUnlicensed = unlicensed
                isResearchModeLicensed = researchModeUnlocked
                updateHostPlatformState()
            }
        }
    }

    internal fun updateResearchAssistantAvailability() {
        streamingScope.launch {
            // Signed-out users get false without any network call. Signed in, the answer is true
            // only when the request succeeds and extra is a map whose isAlphaAvailable entry is
            // the Boolean true. A failed call, missing extra or non-Boolean value all give false.
            val supportsResearchAssistant = if (isSignedIn) {
                assistantApi.getAssistantInfo(
                    GetAssistantInfoRequestDto(
                        assistant = "bible-study",
                        assistantVariant = "research",
                    )
                ).getOrNull()
                    ?.extra
                    ?.let { it as? Map<*, *> }
                    ?.get("isAlphaAvailable") as? Boolean
                    ?: false
            } else {
                false
            }
            // Pushes state only on a change; the value starts false, so an unchanged negative
            // answer sends nothing.
            if (supportsResearchAssistant != assistantApiSupportsResearchAssistant) {
                assistantApiSupportsResearchAssistant = supportsResearchAssistant
                updateHostPlatformState()
            }
        }
    }

    /**
     * Signed-out users get none for both modes, whatever the license state.
     */
    private fun createAccessLevelByMode(): Map<String, AccessLevel> {
        if (!isSignedIn) {
            return mapOf(
                "study" to AccessLevel.none,
                "research" to AccessLevel.none,
            )
        }
        // Study mode never returns none for a signed-in user: it is full when licensed, otherwise
        // freeTrial.
        val studyAccess = if (isAiAssistantUnlicensed) AccessLevel.freeTrial else AccessLevel.full
        val researchAccess = when {
            // Research access is none only when the server reports no support and the research
            // feature setting is off. If either is true, a licensed user gets full and others get
            // freeTrial. Example: signed in, unlicensed, server support true, feature off gives
            // study freeTrial and research freeTrial.
            !assistantApiSupportsResearchAssistant &&
                !settingsModel.isFeatureResearchAssistantEnabled() -> AccessLevel.none
            isResearchModeLicensed -> AccessLevel.full
            else -> AccessLevel.freeTrial
        }
        return mapOf(
            "study" to studyAccess,
            "research" to researchAccess,
        )
    }

    private fun createHostPlatformState(): HostPlatformStateDto {
        // Arguments are positional, so their order must match the DTO constructor. The zoom value
        // is the content scale as a whole percentage, truncated by toInt: 1.25 gives 125 and 1.333
        // gives 133. Building the state reads preferences and may set currentCollection through
        // getCollectionOrDefault.
        return HostPlatformStateDto(
            aiCreditUsage,
            (100 * WebViewUtility.contentScaleFactor).toInt(),
            emptyList(),
            currentConversation,
            !networkMonitor.isConnected(),
            sharedProductConfiguration.isBetaApp,
            false,
            emptyList(),
            AVAILABLE_APP_ACTIONS,
            PreferencesDto(
                sidebarIsExpanded = getSidebarExpandedPreference(),
                sidebarWidthPixels = getSidebarWidthPixels(),
                draftMessage = getAiAssistantDraftMessagePreference(),
                draftAttachment = getAiAssistantDraftAttachmentPreference()
            ),
            FeatureAvailabilityDto(
                historySidebar = true,
                nativePanelMenu = true,
                contextAttachments = true,
                subscriptionFreeTrial = isFreeTrialEligible,
                openSubscriptionPage = isSubscriptionUpsellEnabled,
                conversationSharing = true,
                canLinkToUpsell = isSubscriptionUpsellEnabled,
                accessLevelByMode = createAccessLevelByMode(),
            ),
            getCollectionOrDefault(),
            CollectionPickerConfigurationDto(
                supportedCollectionKinds = supportedCollectionKinds,
                collectionPickerKind = CollectionPickerKind.native,
                supportedSystemCollectionKinds = supportedSystemCollectionKinds,
            )
        )
    }

    /**
     * Returns the job body rather than starting it; the caller decides the scope it is launched
     * in.
     */
    internal fun initializeStreamJob(request: ConverseStreamRequestDto, streamId: String): suspend CoroutineScope.() -> Unit =
        { AiAssistantInteropStreamJob(this@AiAssistantInterop, request, streamId)() }

    /**
     * Each chunk is wrapped as a successful ServiceResult. It is turned into a JSON value rather
     * than a string, so it nests as an object inside StreamReceiveData instead of as escaped text.
     */
    internal fun sendStreamData(streamId: String, data: ConverseStreamResponseDto) {
        val adapter = moshi.adapter<ServiceResult<ConverseStreamResponseDto>>(
            Types.newParameterizedType(ServiceResult::class.java, ConverseStreamResponseDto::class.java)
        )
        val dataJson = adapter.toJsonValue(ServiceResult(data))
        val streamReceiveData = StreamReceiveData(streamId, dataJson)
        val body = moshi.adapter(StreamReceiveData::class.java).toJson(streamReceiveData)

        // Sent as a request, but the response is ignored.
        logosInterop.sendRequest("logos.ai-assistant-panel.streaming.converseStream.receive", body) {
            // No callback needed
        }
    }

    /**
     * The error is null on success. The end is sent as an event, and a forced credit refresh
     * follows every stream end, with or without an error.
     */
    internal fun sendStreamEnd(streamId: String, error: String?) {
        val data = StreamEndData(streamId, error)
        val body = moshi.adapter(StreamEndData::class.java).toJson(data)
        logosInterop.sendEvent("logos.ai-assistant-panel.streaming.converseStream.end", body)
        aiCreditsRepository.updateAiUsageAsync(forceUpdateNow = true)
    }

    /**
     * Teardown order: open web requests first, then listeners, then host state, and finally stream
     * jobs and their scope.
     */
    fun cancel() {
        logosInterop.cancelAllRequests() // cancels all open web requests
        networkMonitor.removeListener(networkMonitorListener)
        // Guarded because the preferences are assigned only by initialize.
        if (::sharedPreferences.isInitialized) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
        // Nulling the field makes later updateHostPlatformState calls no-ops.
        hostManagedState?.destroy()
        hostManagedState = null

        // Stop all active streams
        activeStreams.values.forEach { job -> job.cancel() }
        // Each tracked job is cancelled explicitly, and the map is cleared so no stale ids remain.
        activeStreams.clear()
        // Also cancels the license, availability and store coroutines still running in this scope.
        streamingScope.cancel()
    }

    /**
     * Removes both drafts in one edit without pushing state, so the panel sees the change only
     * when the next snapshot is built.
     */
    fun clearDraftMessage() {
        if (::sharedPreferences.isInitialized) {
            sharedPreferences.edit {
                remove("AI_ASSISTANT_DRAFT_MESSAGE")
                remove("AI_ASSISTANT_DRAFT_ATTACHMENT")
            }
        }
    }

    /**
     * Writes asynchronously through the edit extension, which applies by default; the next
     * snapshot reads the new value.
     */
    internal fun setSidebarExpandedPreference(expanded: Boolean) {
        sharedPreferences.edit {
            putBoolean("AI_ASSISTANT_SIDEBAR_EXPANDED", expanded)
        }
    }

    private fun getSidebarExpandedPreference(): Boolean {
        return sharedPreferences.getBoolean("AI_ASSISTANT_SIDEBAR_EXPANDED", false)
    }

    internal fun setSidebarWidthPixelsPreference(width: Int) {
        sharedPreferences.edit {
            putInt("AI_ASSISTANT_SIDEBAR_WIDTH", width)
        }
    }

    /**
     * -1 marks an unset width and becomes null, so a stored width of exactly -1 also reads as
     * unset.
     */
    private fun getSidebarWidthPixels(): Int? {
        val width = sharedPreferences.getInt("AI_ASSISTANT_SIDEBAR_WIDTH", -1)
        return if (width == -1) {
            null
        } else {
            width
        }
    }

    private fun getAiAssistantDraftMessagePreference(): String? {
        return sharedPreferences.getString("AI_ASSISTANT_DRAFT_MESSAGE", null)
    }

    /**
     * Putting a null string removes the key in SharedPreferences, so null clears the draft
     * message.
     */
    internal fun setAiAssistantDraftMessagePreference(message: String?) {
        sharedPreferences.edit {
            putString("AI_ASSISTANT_DRAFT_MESSAGE", message)
        }
    }

    private fun getAiAssistantDraftAttachmentPreference(): String? {
        return sharedPreferences.getString("AI_ASSISTANT_DRAFT_ATTACHMENT", null)
    }

    /**
     * Holds the serialized AiAssistantDraftAttachmentDto written by setConversation; null removes
     * the key.
     */
    internal fun setAiAssistantDraftAttachmentPreference(attachment: String?) {
        sharedPreferences.edit {
            putString("AI_ASSISTANT_DRAFT_ATTACHMENT", attachment)
        }
    }

    /**
     * An empty result means all resources, not none, so unsupported or incomplete collections
     * widen the search to everything.
     */
    internal suspend fun resolveResourceIds(collection: ResourceCollectionDto): List<String> {
        // Only resolve supported collection kinds
        if (collection.kind !in supportedCollectionKinds) return emptyList()
        return when (collection.kind) {
                ResourceCollectionKind.system -> {
                    // A missing system collection, or a kind outside
                    // supportedSystemCollectionKinds, returns an empty list before the inner when
                    // runs.
                    when (collection.systemCollection?.kind?.takeIf { it in supportedSystemCollectionKinds } ?: return emptyList()) {
                        SystemCollectionKind.allBooks, SystemCollectionKind.yourBooks -> emptyList() // all resources
                        SystemCollectionKind.topBible -> resourceListProviderFactory.newTopBibleProvider().getResourceIds()
                        SystemCollectionKind.topBibles -> resourceListProviderFactory.newTopBiblesProvider().getResourceIds()
                        SystemCollectionKind.yourBibles -> resourceListProviderFactory.newAllProvider(
                            CommonResourceType.Bible, ""
                        ).getResourceIds()
                        else -> emptyList()
                    }
                }

                ResourceCollectionKind.user -> {
                    // A user collection without an id returns an empty list. An empty provider
                    // result stays empty, which also stands for all resources.
                    val provider = collection.userCollection?.userCollectionId
                        ?.let { resourceListProviderFactory.newCollectionProvider(it) }
                        ?: return emptyList()
                    // An empty list leverages all resources.
                    provider.getResourceIds().ifEmpty { emptyList() }
                }

                // A missing custom list or missing ids both resolve to the empty, all-resources
                // list.
                ResourceCollectionKind.customList -> {
                    // An empty list leverages all resources.
                    collection.customListCollection?.resourceIds?.ifEmpty { emptyList() }
                        ?: emptyList()
                }

                ResourceCollectionKind.author -> {
                    // Without an author the result is empty; otherwise the ids come from a new
                    // AuthorFacetSql query on each call.
                    val author = collection.authorCollection?.author ?: return emptyList()
                    AuthorFacetSql().getResourceIdsForAuthor(author)
                }

                else -> emptyList()
            }
    }

    companion object {
        /**
         * Variants that deductFreeUseLocally counts against the research-mode product.
         */
        private val RESEARCH_ASSISTANT_VARIANTS = setOf("research", "research-beta")
        /**
         * Sent to the panel in every host state snapshot as the app actions it may request.
         */
        private val AVAILABLE_APP_ACTIONS = listOf(
            AppActionKind.library,
            AppActionKind.documentsTool,
            AppActionKind.productStorefront,
            AppActionKind.helpCenter,
            AppActionKind.userAccount,
        )

        /**
         * Pairs the common initialization data with the host state snapshot, ready to be
         * serialized in handleInitDataRequest.
         */
        internal fun createInitializationData(commonInitializationData: CommonInitializationDataDto, hostState: HostPlatformStateDto): InteropInitializationDataDto<HostPlatformStateDto> {
            return InteropInitializationDataDto(commonInitializationData, hostState)
        }

        /**
         * Only research mode maps to the research license id; null and every other mode map to the
         * panel license id.
         */
        internal fun subscriptionFeatureId(mode: AssistantMode?): String = when (mode) {
            AssistantMode.research -> LicenseManagerFeature.AI_ASSISTANT_RESEARCH_MODE_ALPHA.license
            else -> LicenseManagerFeature.AI_ASSISTANT_PANEL.license
        }
    }
}

/**
 * Returns null unless the conversation is new and carries nothing but an attachment. In that case
 * the returned copy has no initial attachment, and the draft JSON holds the attachment with its
 * access token set to null.
 */
fun ConversationIdDto.toDraftAttachmentUpdate(moshi: Moshi): AiAssistantDraftAttachmentUpdate? {
    val attachment = this.initialAttachment
    // a new conversation that only carries an attachment: move the attachment into a draft (without its access token)
    // and clear the initial attachment at the same time
    if (attachment != null && conversationId == null && shareToken == null && initialMessage == null) {
        // The access token is dropped before the attachment is serialized into preferences, so the
        // stored draft never holds it.
        val draftAttachment = AiAssistantDraftAttachmentDto(attachment.copy(accessToken = null))
        // The copy keeps every other field and only nulls the initial attachment.
        val updatedConversationId = this.copy(initialAttachment = null)
        val draftAttachmentJson = moshi.adapter(AiAssistantDraftAttachmentDto::class.java).toJson(draftAttachment)
        return AiAssistantDraftAttachmentUpdate(updatedConversationId, draftAttachmentJson)
    }
    return null
}

/**
 * A null body returns null without logging. Any exception from the adapter is caught, logged with
 * the full input text and turned into null, so callers see only null for both malformed and empty
 * input.
 */
private inline fun <reified T> Moshi.parse(json: String?): T? = json?.let {
    try {
        adapter(T::class.java).fromJson(it)
    } catch (e: Exception) {
        Log.e("Moshi", "Error converting $it: $e")
        null
    }
}

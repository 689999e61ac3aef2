/*
 * Hosts the sermon editor, a bundled web component, inside a reading panel and connects it to
 * native services. onViewCreated loads a local HTML page into a WebView, and setupLogosInterop
 * registers named event and request handlers on a LogosInterop bridge. Requests decode their JSON
 * arguments with Moshi, call the view model or other injected services, and answer with a Result
 * that holds encoded JSON or an error value. Edits come back as onContentChanged and setTitle
 * events and are saved after a delay. Document changes from outside refetch the content unless
 * local edits are pending. View settings are stored per document in default shared preferences,
 * and saved styles and the slide theme are also stored globally.
 */
package com.solvolio.commonlogos.sermons.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.commonlogos.sermons.models.AppendToPresentationRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteRequest
import com.solvolio.commonlogos.sermons.models.AutoCompleteResponse
import com.solvolio.commonlogos.sermons.models.AvailableTrialUses
import com.solvolio.commonlogos.sermons.models.BestMediaRequest
import com.solvolio.commonlogos.sermons.models.FeatureAvailabilityInfo
import com.solvolio.commonlogos.sermons.models.GetBibleResourcesRequest
import com.solvolio.commonlogos.sermons.models.GetInitializationDataRequest
import com.solvolio.commonlogos.sermons.models.GetInitializationDataResponse
import com.solvolio.commonlogos.sermons.models.GetPassageReferenceSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.GetPassageReferenceSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.GetRenderDetailsRequest
import com.solvolio.commonlogos.sermons.models.NewPresentationRequest
import com.solvolio.commonlogos.sermons.models.OpenResourceRequest
import com.solvolio.commonlogos.sermons.models.PopularQuotesRequest
import com.solvolio.commonlogos.sermons.models.PopularQuotesSearchResults
import com.solvolio.commonlogos.sermons.models.PostToSoundFaithRequest
import com.solvolio.commonlogos.sermons.models.RenderImageRequest
import com.solvolio.commonlogos.sermons.models.SermonEditorInteropError
import com.solvolio.commonlogos.sermons.models.SermonView
import com.solvolio.commonlogos.sermons.models.SermonViewMode
import com.solvolio.commonlogos.sermons.models.SermonViewSettings
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsRequest
import com.solvolio.commonlogos.sermons.models.TagsSuggestionsResponse
import com.solvolio.commonlogos.sermons.models.TemplateBlocksResponse
import com.solvolio.commonlogos.sermons.models.TextForReferencesRequest
import com.solvolio.commonlogos.sermons.models.UsageLimits
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.network.Network
import com.solvolio.core.android.view.ViewUtility
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.mediaservices.v1.models.GetDefaultMediaForSermonEditorResponseDto
import com.solvolio.data.network.mediaservices.v1.models.GetRenderDetailsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto
import com.solvolio.data.network.proclaimsync.models.PresentationListItems
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetChurchGroupsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCurrentUserResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.ResourceReferenceTextDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonContentDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentSavedStyleDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SermonEditorPanelFragment : Hilt_SermonEditorPanelFragment(), DragTarget {

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    private val navigationViewModel: NavigationViewModel by viewModels()

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var aiCreditsRepository: IAiCreditsRepository

    @Inject
    lateinit var commonInteropFactory: CommonInterop.Factory

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var dataTypeManager: IDataTypeManager

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor

    @Inject
    lateinit var network: Network

    @Inject
    lateinit var preferencesManager: IPreferencesManager
    /**
     * Created in setupLogosInterop and null before then. Sends elsewhere go through a safe call or
     * a null check, so any send made before setup does nothing.
     */
    private var logosInterop: LogosInterop? = null
    private lateinit var toolbar: CollapsibleToolbar
    internal lateinit var progressBar: ProgressBar
    internal lateinit var webView: HorizontalScrollWebView
    internal val viewModel: SermonEditorPanelViewModel by viewModels()
    private val subscriptions: MutableList<Subscription> = mutableListOf()
    /**
     * Current view settings shared with the web component. onViewStateRestored seeds them, the
     * menu toggles and the notifySetViewSettings event change them, reloadWebComponent restores
     * them from storage, and openSermon sends them with the sermon.
     */
    private var viewSettings = SermonViewSettings()
    /**
     * Assigned in onViewCreated. savedViewSettings and saveViewSettings read it, and the Fragment
     * lifecycle calls onViewCreated before onViewStateRestored, so it is set before either of them
     * runs.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * The last limits built by setUsageLimits. They are compared against the next ones so that
     * unchanged limits are not sent again.
     */
    private var previousUsageLimits: UsageLimits? = null
    private lateinit var menuAnchor: View
    /**
     * Set to true by the onComponentLoaded event and cleared by reloadWebComponent. While it is
     * false, setContentZoom only logs and the AI credit collectors drop their values.
     */
    private var isComponentLoaded = false
    /**
     * Set by saveNow. While this flag or modifiedTitle is true, updateSermon schedules no refresh,
     * so changes from outside cannot overwrite local edits.
     */
    internal var modified = false
    /**
     * Set when the editor reports a new title. updateTitle clears it once the title save finishes,
     * whether or not the save succeeded.
     */
    private var modifiedTitle = false
    /**
     * Id of the document the web component opened, recorded by the openSermon request.
     * documentDidChange compares it with the current documentId to choose between a full reload
     * and a content refresh.
     */
    private var webViewDocumentId: String? = null
    /**
     * Pending delayed calls for document-change handling, the sermon save, the title save and the
     * view-settings save. Each is cancelled and replaced whenever it is scheduled again, and
     * onPause runs the first three at once.
     */
    private var documentChangedDispatcherCaller: DispatcherCaller? = null
    private var saveSermonDispatcherCaller: DispatcherCaller? = null
    private var saveTitleDispatcherCaller: DispatcherCaller? = null
    private var saveViewSettingsDispatcherCaller: DispatcherCaller? = null

    /**
     * Logs page loads, passes resource requests to the scheme interceptor and keeps the bundled
     * page from navigating away.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("SermonEditorPanelFragment", "onPageStarted: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("SermonEditorPanelFragment", "onPageFinished: $url")
            // Any finished page load shows the web view and hides the progress bar.
            webView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A null return lets the WebView load the request itself, as the WebViewClient
            // contract defines.
            return logosUrlSchemeInterceptor.shouldInterceptRequest(request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d("SermonEditorPanelFragment", "shouldOverrideUrlLoading:")
            val url: Uri? = request?.url
            if (url != null) {
                // Local files load in the web view itself
                if (url.scheme == "file") {
                    return false
                }
                // convertToLogosUri gives null for URLs it does not map. Those URLs go to
                // handleUri with the external-browser option instead.
                val logosUri = CommonUrlUtility.convertToLogosUri(url)
                if (logosUri != null) {
                    workspaceManager.route(ReadingFeatureArguments(logosUri))
                } else {
                    CommonUrlUtility.handleUri(url, requireContext(), EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER))
                }
            }
            // Every non-file URL is consumed, including when the request has no URL, so the page
            // itself never navigates away. A Logos URI is routed in the workspace; any other URL is
            // passed to `handleUri`.
            return true
        }
    }

    /**
     * Handles kebab menu choices. The tile actions all act on this panel's worksheet section. The
     * listener returns true for every item, so each click counts as handled, including ids that
     * are not listed.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.change_resource -> workspaceManager.changeResource(parent.worksheetSectionId)
            R.id.sermon_split_tile -> workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            R.id.sermon_close_tile -> workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            R.id.sermon_show_find -> toggleShowInlineFind()
            R.id.sermon_slides -> toggleSlides()
            R.id.sermon_sync -> screenNavigator.navigateToFeature(AppFeature.SYNC_DATA)
            R.id.add_to_favorites -> addToFavorites()
            // Logs the display-settings action, then opens the settings screen with both
            // SettingsToDisplay flags set to true.
            R.id.sermon_view_settings -> {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator.navigate(
                    SettingsScreen(
                        SettingsArgs(settingsToDisplay = SettingsToDisplay(true, true))
                    )
                )
            }
        }
        true
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView. Only a change to SCALING_FACTOR_2
     * resends the zoom; every other setting is ignored.
     */
    private val onDigitalLibrarySettingChanged =
        ResourceDisplaySettings.OnDigitalLibrarySettingChanged { settings ->
            if (ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 == settings) {
                setContentZoom()
            }
        }
    /**
     * Starts as null and receives the web view in onViewCreated, so drags are tracked on the
     * editor surface.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    /**
     * Returns the fragment's root view, which is null before onCreateView and after the view is
     * destroyed.
     */
    override val dragShadowView: View?
        get() = view

    private suspend fun openPreachingMode() {
        // Drop focus from the web view and wait briefly before hiding the keyboard and navigating.
        webView.clearFocus()
        delay(1)
        ViewUtility.hideIme(webView)
        TrackerUtility.sendEvent("Preaching Mode", "Launch")
        screenNavigator.navigate(SermonPresenterScreen(documentId))
    }

    private suspend fun createNotebookWithNote(request: String): Result<String> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.createNotebookWithNote")
        return Result.failure(Throwable("logos.sermon.createNotebookWithNote not supported"))
    }

    private suspend fun findNotesWithSermonBlocks(request: String): Result<String> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.findNotesWithSermonBlocks")
        return Result.failure(Throwable("logos.sermon.findNotesWithSermonBlocks not supported"))
    }

    private suspend fun collectUsage(lifecycleOwner: LifecycleOwner) {
        aiCreditsRepository.creditsUsed
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest { usage ->
                setUsageLimits(usage, aiCreditsRepository.freeUsesRemaining.value)
            }
    }

    private suspend fun collectRemaining(lifecycleOwner: LifecycleOwner) {
        aiCreditsRepository.freeUsesRemaining
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest { remaining ->
                setUsageLimits(aiCreditsRepository.creditsUsed.value, remaining)
            }
    }

    /**
     * Builds the starting view settings. Settings saved for this document are used when present;
     * otherwise a default set is built with mode ALL and the globally stored slide theme, or a
     * fixed fallback media id. In both cases the global saved styles replace the styles field, and
     * styles JSON that fails to decode leaves that field null. A save is then scheduled so the
     * merged settings are written back.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val data = preferencesManager.getPreferenceJsonString("Panel/Sermon/Global/SavedStyles")
        val savedStyles = data?.let {
            // Moshi needs a parameterized type to read a generic list. MutableList::class.java and
            // List both map to java.util.List.
            val type = Types.newParameterizedType(MutableList::class.java, SermonDocumentSavedStyleDto::class.java)
            val adapter = moshi.adapter<List<SermonDocumentSavedStyleDto>>(type)
            runCatching { adapter.fromJson(it) }.getOrNull()
        }
        val savedMediaId = preferencesManager.getPreference("Panel/Sermon/Global/SlideThemeMediaId", String::class.java)
        // savedViewSettings reads sharedPreferences, which onViewCreated has already assigned by
        // the time this lifecycle callback runs.
        val defaultSermonViewSettings = savedViewSettings() ?: SermonViewSettings(
            null,
            null,
            SermonViewMode.ALL,
            null,
            null,
            null,
            false,
            true,
            false,
            viewModel.isCurrentApplicationFamilyVerbum(),
            savedMediaId ?: "15697685-53819642--"
        )
        viewSettings = defaultSermonViewSettings
        viewSettings.savedStyles = savedStyles
        // Writes the settings after 2000 ms, which also stores the styles and slide theme globally
        // again.
        saveViewSettingsSoon()
    }

    /**
     * Persists viewSettings. The copy nulls showInlineFind, so the find bar state is never stored
     * and reads back as unset. The per-document JSON goes to default shared preferences under
     * localSettingsKey. When present, styles and the slide theme id also go to the global
     * preferences that onViewStateRestored reads. If encoding throws, nothing at all is written.
     */
    @SuppressLint("UseKtx")
    private fun saveViewSettings() {
        val settings = viewSettings.copy(showInlineFind = null)
        val viewSettingsJson: String? = try {
            moshi.adapter(SermonViewSettings::class.java).toJson(settings)
        } catch (e: Exception) {
            null
        }
        viewSettingsJson?.let {
            val editor = sharedPreferences.edit()
            editor.putString(localSettingsKey(), it)
            editor.apply()
            settings.savedStyles?.let { styles ->
                preferencesManager.setPreference("Panel/Sermon/Global/SavedStyles", styles)
            }
            settings.slideThemeMediaId?.let {
                preferencesManager.setPreference("Panel/Sermon/Global/SlideThemeMediaId", it)
            }
        }
    }

    /**
     * Sends the app-wide WebView content scale to the editor as a JSON number; a factor of 1.25,
     * for example, is sent as 1.25. It runs on resume, on component load and on a scaling setting
     * change. Before the component has loaded it only logs, and the load event calls it again.
     */
    private fun setContentZoom() {
        if (isComponentLoaded) {
            val value = WebViewUtility.contentScaleFactor
            val json: String? = try {
                moshi.adapter(Double::class.javaObjectType).toJson(value)
            } catch (e: Exception) {
                null
            }
            json?.let {
                logosInterop?.sendRequest("logos.sermon.setContentZoom", it) { }
            }
        } else {
            Log.d("SermonEditorPanelFragment", "Did not set content zoom because the component was not loaded.")
        }
    }

    /**
     * Encodes the flag as a JSON true or false and sends it without acting on the reply.
     * openSermon calls it with false just before it returns the sermon view.
     */
    internal fun setDocumentHasNeverSynced(documentHasNeverSynced: Boolean) {
        val documentHasNeverSyncedJson: String? = try {
            moshi.adapter(Boolean::class.javaObjectType).toJson(documentHasNeverSynced)
        } catch (e: Exception) {
            null
        }
        documentHasNeverSyncedJson?.let {
            logosInterop?.sendRequest("logos.sermon.setHasNeverSynced", it) { }
        }
    }

    /**
     * Combines monthly AI usage and remaining trial uses into a UsageLimits. A null usage leaves
     * the percentage and reset date null; null remaining uses leave availableTrialUses null. The
     * limits are sent only when they are not equal to the last ones built.
     */
    internal fun setUsageLimits(
        monthlyAiUsage: AiUsage?,
        freeUsesRemaining: FreeUsesRemaining?
    ) {
        val usageLimits = UsageLimits(
            percentageUsed = monthlyAiUsage?.percentageUsed,
            friendlyResetDate = monthlyAiUsage?.friendlyDate,
            availableTrialUses = freeUsesRemaining?.let {
                // The four sermon tool counts are passed in the AvailableTrialUses constructor's
                // order: applications, illustrations, outlines, questions.
                AvailableTrialUses(
                    it.sermonToolsApplications,
                    it.sermonToolsIllustrations,
                    it.sermonToolsOutlines,
                    it.sermonToolsQuestions
                )
            }
        )

        if (usageLimits != previousUsageLimits) {
            logosInterop?.let { interop ->
                val usageLimitsJson: String? = try {
                    moshi.adapter(UsageLimits::class.java).toJson(usageLimits)
                } catch (e: Exception) {
                    null
                }
                // If encoding throws, null is sent as the payload.
                interop.sendRequest("logos.sermon.setUsageLimits", usageLimitsJson) { }
            }

            // Updated even when there is no interop. Limits built at that time are therefore not
            // sent later unless they change again.
            previousUsageLimits = usageLimits
        }
    }

    /**
     * true.not() is false, so the else branch gives true only when the setting was false. Unset or
     * false becomes true, and true becomes false. The whole settings object is resent, but no save
     * is scheduled, and saveViewSettings drops this field anyway.
     */
    private fun toggleShowInlineFind() {
        with(viewSettings) {
            showInlineFind = when (showInlineFind) {
                null -> true
                else -> showInlineFind == true.not()
            }
        }
        val viewSettingsJson: String? = try {
            moshi.adapter(SermonViewSettings::class.java).toJson(viewSettings)
        } catch (e: Exception) {
            null
        }
        viewSettingsJson?.let {
            logosInterop?.sendRequest("logos.sermon.setViewSettings", it) { }
        }
    }

    private fun toggleSlides() {
        // Slides count as shown while the setting is unset
        with(viewSettings) {
            // true.not() is false, so unset or true becomes false, and false becomes true. Unlike
            // the find toggle, this change is saved after the delay.
            showSlides = when (showSlides) {
                null -> false
                else -> showSlides == true.not()
            }
        }
        val viewSettingsJson: String? = try {
            moshi.adapter(SermonViewSettings::class.java).toJson(viewSettings)
        } catch (e: Exception) {
            null
        }
        viewSettingsJson?.let {
            logosInterop?.sendRequest("logos.sermon.setViewSettings", it) { }
        }
        saveViewSettingsSoon()
    }

    /**
     * Reads this document's settings JSON from shared preferences. It returns null when the key is
     * missing or the JSON fails to parse, and callers then keep the current or default settings.
     */
    private fun savedViewSettings(): SermonViewSettings? {
        val json = sharedPreferences.getString(localSettingsKey(), null)
        val adapter = moshi.adapter(SermonViewSettings::class.java)
        return json?.let {
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SermonEditorPanelFragment {
            return SermonEditorPanelFragment()
        }

        private const val TAG = "SermonEditorPanelFragment"

        /**
         * The same 2000 ms delay is used for view-settings saves and for sermon content saves.
         */
        private const val saveViewSettingsDelayMillis: Long = 2000

        /**
         * Delay in milliseconds before a scheduled documentDidChange runs.
         */
        private const val localSettingsChangedDelayMillis: Long = 200

        /**
         * Preference key for the list of dismissed inline help cards. The
         * helpCardsDismissedChanged event writes it, and getInitializationData reads it back.
         */
        private const val SERMON_INLINE_HELP_CARDS_DISMISSED_KEY_PREF_KEY = "SermonInlineHelpCardsDismissed"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sermon_editor, container, false)

    override fun getLocalizedDocumentKind() = getString(R.string.sermon)

    /**
     * Runs after the delay set by updateSermon and stops early when the panel has no parent or no
     * document id. If the web view holds a different document, the whole component reloads. If the
     * page is visible, the sermon is refetched and its title, then its content, are pushed to the
     * editor. Otherwise it only logs.
     */
    private fun documentDidChange() {
        if (getParent() == null) {
            Log.d("SermonEditorPanelFragment", "Called before onCreateView() or after onDestroyView()")
            return
        }
        val documentId = getDocumentId() ?: return

        // A null webViewDocumentId means no document has been opened yet, so this case goes on to
        // the refresh path instead of reloading.
        val currentDocumentId = webViewDocumentId
        if (currentDocumentId != null && currentDocumentId != documentId) {
            Log.i(
                "SermonEditorPanelFragment",
                "Document changed from $webViewDocumentId to $documentId, reloading web component"
            )
            reloadWebComponent()
            return
        }

        // onPageFinished makes the web view visible and reloadWebComponent hides it, so a hidden
        // web view means the page has not finished loading.
        if (webView.visibility == View.VISIBLE) {
            Log.i("SermonEditorPanelFragment", "Process a documentDidChange event for $documentId")
            reloadDocumentInfo()
            // Runs on the main thread in the view's lifecycle scope, so the fetch is cancelled
            // when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val result = viewModel.getSermonDocument(documentId)
                val sermon = result.getOrNull()?.sermon
                if (result.isSuccess && sermon != null) {
                    val title = sermon.title
                    // After the title request completes, update the section subtitle and push the content
                    val onTitleSet: (Result<String?>) -> Unit = {
                        Log.i("SermonEditorPanelFragment", "Updated sermon title to $title for $documentId")
                        workspaceManager.updateSectionSubtitle(getParent().worksheetSectionId, title)
                        val encodedContent = sermon.content?.let { content ->
                            try {
                                moshi.adapter(SermonContentDto::class.java).toJson(content)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        if (encodedContent == null) {
                            // Content that cannot be encoded shows the open-error alert and is not
                            // pushed.
                            showAlert(R.string.sermon_open_error)
                        } else {
                            logosInterop?.sendRequest("logos.sermon.setContent", encodedContent) {
                                Log.i("SermonEditorPanelFragment", "Updated sermon content for $documentId")
                            }
                        }
                    }
                    // Content is sent from the title callback, so the editor gets the title first.
                    // The callback ignores its argument, so a null title or a failed title
                    // encoding still leads to the content update.
                    val encodedTitle = title?.let {
                        try {
                            moshi.adapter(String::class.java).toJson(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    if (encodedTitle == null) {
                        onTitleSet(Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value)))
                    } else {
                        logosInterop?.sendRequest("logos.sermon.setTitle", encodedTitle, onTitleSet)
                    }
                } else {
                    Log.e("SermonEditorPanelFragment", "Failed to reload sermon $documentId content")
                    showAlert(R.string.sermon_open_error)
                }
            }
            return
        }
        Log.d("SermonEditorPanelFragment", "WebView is not yet loaded.")
    }

    /**
     * Sets up the panel chrome, the web view and the interop bridge. The progress bar stays
     * visible until onPageFinished swaps it for the web view. The settings listener added at the
     * end is removed in onDestroyView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editor has its own toolbar, so the parent panel's reading action bar and top padding
        // are removed.
        getParent().getReadingActionBar().visibility = View.GONE
        getParent().removeReadingPanelTopPadding()

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.enableBackForwardNavigation(
            getParent().worksheetSectionId,
            AppFeature.SERMONS.telemetryName
        )
        updateToolbarTitle()

        webView = view.findViewById(R.id.web_view)
        menuAnchor = view.findViewById(R.id.menu_anchor)

        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE

        workspaceManager.closeKeyboardPanel(getParent().worksheetSectionId)

        view.keepAboveKeyboard(
            workspaceManager,
            getParent().worksheetSectionId,
            { 0 },
            { webView.hasFocus() }
        )

        // emit suspends, so it runs in a coroutine. A MutableStateFlow keeps its latest value for
        // collectors that subscribe later.
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(webView) }

        webView.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.backgroundColorPrimary
            )
        )
        webView.settings.javaScriptEnabled = true
        // Avoid user gesture requirement when playing audio
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webViewClient = webViewClient
        webView.webChromeClient = ComponentWebChromeClient()
        webView.stripSystemBarInsetsForSafeArea()
        // The bundled page is a file URL, which shouldOverrideUrlLoading lets load in place.
        webView.loadUrl("file:///android_asset/webcomponents/sermonbuilder/android.html")

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        setupLogosInterop()

        TrackerUtility.sendView("/documents/sermon", getDocumentId())
        // Requests a fresh AI usage figure. Once the component has loaded, its collectors forward
        // the new figure to the editor.
        aiCreditsRepository.updateAiUsageAsync(true)

        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    /**
     * Refreshes the toolbar title and schedules a content refresh. onResume and onDocumentChanged
     * schedule the same refresh.
     */
    override fun onDocumentInfoChanged() {
        updateToolbarTitle()
        updateSermon()
    }

    /**
     * Resends the zoom in case the scale changed while the fragment was paused. It also schedules
     * a refresh, which is skipped while edits are pending.
     */
    override fun onResume() {
        super.onResume()
        setContentZoom()
        updateSermon()
    }

    override fun onPause() {
        super.onPause()
        // Runs any pending document-change dispatch and saves immediately before the subscriptions
        // are dropped.
        documentChangedDispatcherCaller?.callNow()
        saveSermonDispatcherCaller?.callNow()
        saveTitleDispatcherCaller?.callNow()
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addOnSettingChanged in onViewCreated, so the listener does not outlive the
        // view.
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    override fun onDocumentChanged() {
        updateSermon()
    }

    override fun onDocumentInvalidated() {
        // Only logs; nothing is reloaded or cleared here.
        Log.e(TAG, "onDocumentInvalidated")
    }

    override fun getReadingPanelKind(): ReadingPanelKind = ReadingPanelKind.SERMON_DOCUMENT

    override fun setDocumentTitleCore(newTitle: String) {
        documentInfo.document.title = newTitle
        updateToolbarTitle()
        reloadDocumentInfo()
    }

    private fun updateToolbarTitle() {
        // Falls back to the localized word for sermon when there is no document info or no title.
        toolbar?.title = documentInfo?.title ?: getString(R.string.sermon)
    }

    /**
     * Schedules a documentDidChange notification for the current sermon
     * unless it has unsaved content or title changes.
     */
    private fun updateSermon() {
        documentInfo?.let {
            // Any documentInfo whose kind is not Sermon fails this check and throws
            // IllegalStateException.
            check(it.documentKind.name == "Sermon") {
                "SermonEditorPanelFragment: documentInfo should not be null"
            }

            if (!modified && !modifiedTitle) {
                documentId?.let { documentId ->
                    Log.i(TAG, "Received a documentDidChange event for $documentId")

                    // The pending caller is replaced, so after a burst of change events only the
                    // newest documentDidChange stays scheduled.
                    documentChangedDispatcherCaller?.cancel()
                    documentChangedDispatcherCaller = DispatcherCaller(
                        localSettingsChangedDelayMillis,
                        ::documentDidChange,
                    ).also(DispatcherCaller::callSoon)
                }
            }
        }
    }

    /**
     * Restores this document's saved settings, or keeps the current ones if none are stored. It
     * marks the component as not loaded with no document opened, so zoom and credit updates pause
     * until onComponentLoaded fires again. The page reload hides the web view and shows progress
     * until onPageFinished.
     */
    private fun reloadWebComponent() {
        viewSettings = savedViewSettings() ?: viewSettings
        webViewDocumentId = null
        isComponentLoaded = false

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            progressBar.isVisible = true
            webView.isVisible = false
            webView.loadUrl("file:///android_asset/webcomponents/sermonbuilder/android.html")
        }
    }

    /**
     * Asks the license manager about each sermon feature, one suspend call after another. It sends
     * the flags in the FeatureAvailabilityInfo constructor's order. If encoding throws, the
     * coroutine returns without sending. It runs each time the component reports that it has
     * loaded.
     */
    private fun setFeatureAvailabilityInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            val popularQuotationsUnlocked = licenseManager.isSermonPopularQuotationsUnlocked()
            val speakingModeUnlocked = licenseManager.isSermonSpeakingModeFeatureUnlocked()
            val assistantUnlocked = licenseManager.isSermonAssistantUnlocked()
            val applicationsUnlocked = licenseManager.isSermonApplicationsUnlocked()
            val illustrationsUnlocked = licenseManager.isSermonIllustrationsUnlocked()
            val questionsUnlocked = licenseManager.isSermonQuestionsUnlocked()
            val outlinesUnlocked = licenseManager.isSermonOutlinesUnlocked()
            val featureAvailabilityInfo = FeatureAvailabilityInfo(
                popularQuotationsUnlocked,
                speakingModeUnlocked,
                assistantUnlocked,
                applicationsUnlocked,
                illustrationsUnlocked,
                questionsUnlocked,
                outlinesUnlocked
            )
            val adapter = moshi.adapter(FeatureAvailabilityInfo::class.java)
            val jsonInteropRequestString = try {
                adapter.toJson(featureAvailabilityInfo)
            } catch (e: Exception) {
                null
            } ?: return@launch

            logosInterop?.sendRequest("logos.sermon.setFeatureAvailabilityInfo", jsonInteropRequestString) { }
        }
    }

    private fun saveViewSettingsSoon() {
        //New saves cancel old saves
        saveViewSettingsDispatcherCaller?.cancel()

        // Writes after 2000 ms. Because the previous caller is cancelled first, only the newest
        // save stays pending.
        saveViewSettingsDispatcherCaller = DispatcherCaller(
            saveViewSettingsDelayMillis,
            ::saveViewSettings,
        ).also(DispatcherCaller::callSoon)
    }

    /**
     * Builds the shared-preferences key for this document's settings. A documentId of
     * Document:Sermon:abc gives sermon.view.settings.abc. An id without that prefix keeps its
     * whole text as the suffix. A null id gives the bare sermon.view.settings.
     */
    private fun localSettingsKey(): String {
        return documentId?.replace("Document:Sermon:", "")?.let {
            "sermon.view.settings.$it"
        } ?: "sermon.view.settings"
    }

    /**
     * Called on every onContentChanged event. The content save runs saveViewSettingsDelayMillis,
     * 2000 ms, after it is scheduled.
     */
    private fun saveSoon() {
        //New saves cancel old saves
        saveSermonDispatcherCaller?.cancel()

        saveSermonDispatcherCaller = DispatcherCaller(
            saveViewSettingsDelayMillis,
            ::saveNow,
        ).also(DispatcherCaller::callSoon)
    }

    @Synchronized
    private fun saveNow() {
        modified = true
        val documentId = documentId ?: return
        val logosInterop = logosInterop ?: return

        // The content is read back from the web component asynchronously, and the save runs in the
        // fragment's lifecycle scope, so a save flushed as the view goes away does not throw.
        logosInterop.sendRequest("logos.sermon.getContent", null) { jsonInteropResultDTOString ->
            lifecycleScope.launch { SaveNowCoroutine(jsonInteropResultDTOString,
                this@SermonEditorPanelFragment,documentId).run() }
        }
    }

    /**
     * Shows a one-button dialog whose title is the given string; the button only dismisses it.
     */
    internal fun showAlert(@StringRes text: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(text)
            .setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    /**
     * Builds the menu each time it opens. Titles and visibility are set on the live menu after
     * show(). The slide and find labels follow viewSettings, split appears only when the section
     * can be split, and close and change-resource are hidden in normal workspace mode.
     */
    internal fun openKebabMenu() {
        val popup = PopupMenu(requireContext(), menuAnchor)
        popup.inflate(R.menu.sermon_editor_menu)
        popup.gravity = Gravity.END

        // forcing the menu icons to be visible
        popup.setForceShowIcon(true)

        popup.show()
        popup.menu.findItem(R.id.sermon_slides).title = if (viewSettings.showSlides == true)
            getString(R.string.sermon_menu_slides_hide)
        else
            getString(R.string.sermon_menu_slides_show)
        popup.menu.findItem(R.id.sermon_show_find).title = if (viewSettings.showInlineFind == true) {
            getString(R.string.sermon_menu_find_hide)
        } else {
            getString(R.string.sermon_menu_find)
        }
        popup.menu.findItem(R.id.sermon_split_tile).isVisible =
            workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
        popup.menu.findItem(R.id.sermon_close_tile).isVisible = !workspaceManager.isNormalMode()
        popup.menu.findItem(R.id.change_resource).isVisible = !workspaceManager.isNormalMode()
        popup.setOnMenuItemClickListener(menuItemListener)
    }

    /**
     * Used by the retryPresentError event to open the presentations feature.
     */
    private fun showProclaim() {
        screenNavigator.navigateToFeature(AppFeature.PRESENTATIONS)
    }

    /**
     * Saves the title through the view model, where a null result means failure. modifiedTitle is
     * cleared either way, so updateSermon can schedule refreshes again. Success updates the
     * section subtitle; failure shows the save-error alert.
     */
    internal suspend fun updateTitle(sermonId: String, title: String) {
        Log.i(TAG, "Executing task sermon.setTitle $title")
        val newSermon = viewModel.setSermonTitle(sermonId, title)
        modifiedTitle = false
        if (newSermon != null) {
            Log.i(TAG, "Successfully set title for  $sermonId to $title")
            workspaceManager.updateSectionSubtitle(parent.worksheetSectionId, title)
        } else {
            Log.e(TAG, "Failed to set sermon title for $sermonId to $title")
            showAlert(R.string.sermon_save_error)
        }
    }

    /**
     * The panel does not offer title editing; the editor's setTitle event is how a title change
     * gets saved.
     */
    override fun isDocumentTitleEditable(): Boolean = false

    /**
     * Creates the interop bridge over the web view and registers every handler. Event handlers
     * react to notifications from the editor. Request handlers return a Result: success carries a
     * JSON string, or null in cases that answer quietly, and failure usually carries a
     * SermonEditorInteropError value. Handlers that touch the UI relaunch in the view lifecycle
     * scope and check isAdded first.
     */
    private fun setupLogosInterop() {
        logosInterop = LogosInterop(webView = webView)
        // Attaches the shared component interop to the same bridge; the returned object is not
        // kept.
        commonInteropFactory.create(logosInterop!!)
        // Marks the component as loaded, then sends the zoom and feature flags and starts the AI
        // credit collectors. The zoom is sent twice: right away, and again on the main thread once
        // the fragment is confirmed to be added.
        logosInterop?.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (!isAdded) {
                    // Prevent crash if webview tries to access fragment after it has been detached
                    return@launch
                }
                setContentZoom()
            }
            isComponentLoaded = true
            setContentZoom()
            setFeatureAvailabilityInfo() // Configure availability of features for logos interop

            // Handle changes in AI Usage
            viewLifecycleOwner.lifecycleScope.launch {
                aiCreditsRepository.creditsUsed.flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED
                ).collect {
                    if (!isComponentLoaded) return@collect

                    logosInterop?.sendEvent(
                        name = "logos.sermons.aiCredits.onUsageUpdated",
                        data = moshi.adapter(List::class.java).encodeAndCatch(listOf(it))
                    )
                }
            }

            // Update number of free ai credits used
            viewLifecycleOwner.lifecycleScope.launch {
                aiCreditsRepository.freeUsesRemaining.flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED
                ).filterNotNull().collect { (usedFreeCredits) ->
                    if (!isComponentLoaded) return@collect

                    logosInterop?.sendEvent(
                        name = "logos.sermons.aiCredits.updateFreeCreditsUsed",
                        data = moshi.adapter(List::class.java).encodeAndCatch(listOf(usedFreeCredits))
                    )
                }
            }
        }

        logosInterop?.addEventHandler("logos.sermon.onKebabClick") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.onKebabClick")
            viewLifecycleOwner.lifecycleScope.launch {
                if (!isAdded) {
                    // Prevent crash if webview tries to access fragment after it has been detached
                    return@launch
                }
                openKebabMenu()
            }
        }
        logosInterop?.addEventHandler("logos.sermon.openNote") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.openNote")
        }
        logosInterop?.addEventHandler("logos.sermon.createNote") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.createNote")
        }
        logosInterop?.addEventHandler("logos.sermon.retryPresentError") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.retryPresentError")
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (!isAdded) {
                    // Prevent crash if webview tries to access fragment after it has been detached
                    return@launch
                }
                showProclaim()
            }
        }
        logosInterop?.addEventHandler("logos.sermon.setAutopublishSettings") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.setAutopublishSettings")
        }
        // Adopts the editor's settings as a whole without scheduling a save. An undecodable
        // payload is logged, and viewSettings stays as it was.
        logosInterop?.addEventHandler("logos.sermon.notifySetViewSettings") { args ->
            Log.i(TAG, "Received event logos.sermon.notifySetViewSettings")
            val sermonViewSettings = args?.let {
                moshi.adapter(SermonViewSettings::class.java).decodeAndCatch(it)
            }
            if (sermonViewSettings == null) {
                Log.e(TAG, "Failed to handle event logos.sermon.notifySetViewSettings, couldn't decode $args")
                return@addEventHandler
            }

            // Update viewSettings
            this.viewSettings = sermonViewSettings
        }
        logosInterop?.addEventHandler("logos.sermon.notifyFatalError") { args ->
            // Handle event
            Log.e(TAG, "Received event logos.sermon.notifyFatalError: $args")
            throw Exception("Sermon Editor Fatal Error")
        }
        // Every content change schedules a save and replaces the pending one, so a run of edits
        // ends in a single save.
        logosInterop?.addEventHandler("logos.sermon.onContentChanged") {
            Log.i(TAG, "Received event logos.sermon.onContentChanged")
            saveSoon()
        }
        // Ignored when there is no document id or the title cannot be decoded. Otherwise
        // modifiedTitle is set at once, which blocks refreshes, and the title is saved 2000 ms
        // later. A newer title replaces the pending save.
        logosInterop?.addEventHandler("logos.sermon.setTitle") { args ->
            // Handle event
            val documentId = documentId ?: return@addEventHandler
            val title = args?.let {
                moshi.adapter(String::class.java).decodeAndCatch(it)
            } ?: run {
                Log.e(TAG, "Failed to set sermon title for $documentId")
                return@addEventHandler
            }

            // Update presentation with new title
            Log.i(TAG, "Received event logos.sermon.setTitle $title")
            modifiedTitle = true
            saveTitleDispatcherCaller?.cancel()
            saveTitleDispatcherCaller = DispatcherCaller(2000) {
                // Runs in the fragment's lifecycleScope rather than the view's, with an isAdded
                // check before the save.
                lifecycleScope.launch {
                    if (!isAdded) {
                        // Prevent crash if webview tries to access fragment after it has been detached
                        return@launch
                    }

                    // updateTitle clears modifiedTitle and updates the section subtitle
                    updateTitle(documentId, title)
                }

            }.apply { callSoon() }
        }
        logosInterop?.addEventHandler("logos.sermon.printExport") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.printExport")
        }
        logosInterop?.addEventHandler("logos.sermon.setHasNeverSynced") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.setHasNeverSynced")
        }
        // Opens the target resource and turns the indexed offset into a position while holding
        // SinaiLock for that resource id; use releases the lock when the block ends.
        // resourceFuture may be null, which leaves the position null, so the request also carries
        // resourceIdIfNotOpenable.
        logosInterop?.addEventHandler("logos.sermon.openResourceToRange") { args ->
            // Handle event
            Log.i(TAG, "Received event logos.sermon.openResourceToRange")

            // Parse args
            val openResourceRequest = args?.let {
                moshi.adapter(OpenResourceRequest::class.java).decodeAndCatch(it)
            }
            if (openResourceRequest == null) {
                Log.e(TAG, "Failed to handle event logos.sermon.openResourceToRange, couldn't decode $args")
                return@addEventHandler
            }

            val indexedOffset = openResourceRequest.offset.toInt()

            val resourceFuture = CommonLogosServices.getOpenResourceHelper().openResource(openResourceRequest.resourceId)
            val position = SinaiLock.lock(openResourceRequest.resourceId).use {
                resourceFuture?.createPositionFromIndexedOffset(indexedOffset, WorkState.NONE)
            }

            val resourcePanelNavigationRequest = ResourcePanelNavigationRequest()
            resourcePanelNavigationRequest.position = position
            resourcePanelNavigationRequest.resource = resourceFuture
            resourcePanelNavigationRequest.resourceIdIfNotOpenable = openResourceRequest.resourceId

            viewLifecycleOwner.lifecycleScope.launch {
                if (!isAdded) {
                    // Prevent crash if webview tries to access fragment after it has been detached
                    return@launch
                }
                NavigateCoroutine(this@SermonEditorPanelFragment, resourcePanelNavigationRequest).run()
            }
        }
        logosInterop?.addEventHandler("logos.sermon.openInProclaim") {
            // Handle event
            Log.i(TAG, "Received event logos.sermon.openInProclaim")
        }
        // Stores the decoded list as it is. A missing or undecodable payload passes null to
        // setPreference. getInitializationData reads this key back as a list of strings.
        logosInterop?.addEventHandler("logos.sermon.helpCardsDismissedChanged") { args ->
            // Handle event

            Log.i(TAG, "Received logos.sermon.helpCardsDismissedChanged")
            val helpCardsDismissed = args?.let {
                moshi.adapter(List::class.java).decodeAndCatch(it)
            }

            preferencesManager.setPreference(
                SERMON_INLINE_HELP_CARDS_DISMISSED_KEY_PREF_KEY, helpCardsDismissed
            )
        }
        // Answers the editor's request for the document. webViewDocumentId is recorded before the
        // fetch, so documentDidChange treats this id as opened even if the fetch then fails. The
        // reply bundles the sermon with the current viewSettings, and each failure shows the
        // open-error alert and returns a failure value.
        logosInterop?.addRequestHandler("logos.sermon.openSermon") {
            Log.i(TAG, "Requested logos.sermon.openSermon")
            val documentId = documentId
            if (documentId == null) {
                showAlert(R.string.sermon_open_error)
                Log.e(TAG, "logos.sermon.openSermon failed because there was no documentId")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.OPEN_SERMON.value))
            }

            // Track the id of the document that's currently loaded in the web view
            webViewDocumentId = documentId

            // Get the sermon document however it was loaded
            val sermon = viewModel.getSermonDocument(documentId).getOrNull()?.sermon
            if (sermon == null) {
                Log.e(TAG, "Failed to get sermon content for $documentId")
                showAlert(R.string.sermon_open_error)
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.OPEN_SERMON.value))
            }

            // convert sermon to sermon view and return it
            val sermonView = SermonView(
                document = sermon,
                viewSettings = viewSettings
            )
            val sermonViewString = moshi.adapter(SermonView::class.java).encodeAndCatch(sermonView)
            if (sermonViewString == null) {
                showAlert(R.string.sermon_open_error)
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            // Marks the document as synced in the editor before the sermon view is returned.
            setDocumentHasNeverSynced(false)
            Log.i(TAG, "OpenSermon returning: $sermonViewString")
            return@addRequestHandler Result.success(sermonViewString)
        }

        logosInterop?.addRequestHandler("logos.sermon.getSermonAssistantResults") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getSermonAssistantResults")

            val request = args?.let {
                moshi.adapter(GenerateSermonAssistantResultsRequestDto::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.getSermonAssistantResults cannot read input: $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val response = viewModel.generateSermonAssistantResults(request)
            // AI usage is refreshed after every generation attempt, whether it succeeded or not,
            // so the credit collectors can update the editor.
            aiCreditsRepository.updateAiUsageAsync(true)
            if (response.isFailure) {
                Log.e(TAG, "logos.sermon.getSermonAssistantResults failed: ${response.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.RESPONSE_FAILURE.value))
            }

            val responseString = moshi.adapter(GenerateSermonAssistantResultsResponseDto::class.java).encodeAndCatch(response.getOrNull())
            if (responseString == null) {
                Log.e(TAG, "logos.sermon.getSermonAssistantResults couldn't parse response for: ${request.kind}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermon.getSermonAssistantResults returning: $responseString")
            return@addRequestHandler Result.success(responseString)
        }

        logosInterop?.addRequestHandler("logos.sermon.scanForReferences") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.scanForReferences")

            val request = args?.let {
                moshi.adapter(ScanForReferencesRequestDto::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.scanForReferences cannot read input: $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val references = viewModel.scanForReferences(request.text)

            // Return response
            val responseString = moshi.adapter(ScanForReferencesResponseDto::class.java).encodeAndCatch(references)
            // The reply is a success even when encoding gives null, in which case the editor
            // receives a null payload.
            Log.i(TAG, "logos.sermon.scanForReferences returning: $responseString")

            return@addRequestHandler Result.success(responseString)
        }

        // The clipboard and drop data are not offered to the web side; both report success with
        // no data.
        logosInterop?.addRequestHandler("logos.sermon.getClipboardData") { GetClipboardDataCoroutine()(it.orEmpty()) }

        logosInterop?.addRequestHandler("logos.sermon.getDropData") { GetDropDataCoroutine()(it.orEmpty()) }


        // When offline, it shows an alert and answers success with null. An unreadable request
        // also gets success with null rather than a failure. The suggestions are encoded without a
        // null check.
        logosInterop?.addRequestHandler("logos.sermon.getTagsSuggestions") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getTagsSuggestions")

            if (!network.isConnected()) {
                showAlert(R.string.feature_requires_connection)
                return@addRequestHandler Result.success(null)
            }

            val request = args?.let {
                moshi.adapter(TagsSuggestionsRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "getTagsSuggestions cannot read request: $args")
                return@addRequestHandler Result.success(null)
            }

            val response = viewModel.getSuggestions(request)

            // Return response
            val responseString = moshi.adapter(TagsSuggestionsResponse::class.java).encodeAndCatch(response)
            Log.i(TAG, "getTagsSuggestions returning: $responseString")

            return@addRequestHandler Result.success(responseString)
        }

        // Every failure path answers with an empty suggestion list instead of an error. by lazy
        // builds that JSON only when one of those paths needs it.
        logosInterop?.addRequestHandler("logos.sermon.getSermonFieldsAutoCompleteSuggestions") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getSermonFieldsAutoCompleteSuggestions")

            val defaultAutoCompleteSuggestions by lazy {
                moshi.adapter(AutoCompleteResponse::class.java).toJson(AutoCompleteResponse(emptyList()))
            }

            if (!network.isConnected()) {
                showAlert(R.string.feature_requires_connection)
                return@addRequestHandler Result.success(defaultAutoCompleteSuggestions)
            }

            val request = args?.let {
                moshi.adapter(AutoCompleteRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "getSermonFieldsAutoCompleteSuggestions cannot read request: $args")
                return@addRequestHandler Result.success(defaultAutoCompleteSuggestions)
            }

            val response = viewModel.getSermonFieldsAutoCompleteSuggestions(request)

            // Return response
            val responseString = moshi.adapter(AutoCompleteResponse::class.java).encodeAndCatch(response)
            if (responseString == null) {
                Log.e(TAG, "getSermonFieldsAutoCompleteSuggestions failed to get autocomplete suggestions")
                return@addRequestHandler Result.success(defaultAutoCompleteSuggestions)
            }
            Log.i(TAG, "getSermonFieldsAutoCompleteSuggestions returning: $responseString")

            return@addRequestHandler Result.success(responseString)
        }

        // Has three separate failures: an unreadable request gives DECODE_DATA, no text found
        // gives GET_TEXT_FOR_REFERENCE, and text that cannot be encoded gives ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermon.getTextForReference") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getTextForReference")

            val request = args?.let {
                moshi.adapter(TextForReferencesRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.getTextForReference can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val textForReference = viewModel.getTextForReference(request)
            if (textForReference == null) {
                Log.e(TAG, "logos.sermon.getTextForReference failed to get text for reference")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.GET_TEXT_FOR_REFERENCE.value))
            }

            // Return response
            val textForReferenceString = moshi.adapter(ResourceReferenceTextDto::class.java).encodeAndCatch(textForReference)
                ?: return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            Log.i(TAG, "logos.sermon.getTextForReference returning: $textForReferenceString")

            return@addRequestHandler Result.success(textForReferenceString)
        }

        // Unlike the tag and slide handlers, this one reports being offline as a REQUIRES_INTERNET
        // failure. When the view model finds no best media, the answer is success with null.
        logosInterop?.addRequestHandler("logos.sermon.getBestMedia") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getBestMedia")

            if (!network.isConnected()) {
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.REQUIRES_INTERNET.value))
            }

            val request = args?.let {
                moshi.adapter(BestMediaRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.getBestMedia can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val bestMedia = viewModel.getBestMedia(request) ?: run {
                return@addRequestHandler Result.success(null)
            }

            // Return response
            val bestMediaString = moshi.adapter(GetDefaultMediaForSermonEditorResponseDto::class.java)
                .encodeAndCatch(bestMedia) ?: run {
                Log.e(TAG, "logos.sermon.getBestMedia failed to parse response")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
            return@addRequestHandler Result.success(bestMediaString)
        }


        logosInterop?.addRequestHandler("logos.sermon.getRenderDetails") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getRenderDetails")

            if (!network.isConnected()) {
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.REQUIRES_INTERNET.value))
            }

            val request = args?.let {
                moshi.adapter(GetRenderDetailsRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "sermon.getRenderDetails can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val id = request.mediaId
            // Builds one SmartMediaFieldValueDto per field. It uses the field's own customStyle
            // or, when that is absent, the view model's mapping of the field's style.
            val smartMediaFieldValues = request.fields?.map { field ->
                val customStyle = field.customStyle ?: viewModel.mapStyle(field.style)
                SmartMediaFieldValueDto(
                    name = field.name,
                    value = field.value,
                    kind = field.kind,
                    customStyle = customStyle,
                    renderSettings = field.renderSettings,
                    valueType = field.valueType
                )
            }

            // A request without a mediaId or without fields fails with GET_RENDER_DETAILS before
            // any render lookup.
            if (id == null || smartMediaFieldValues == null) {
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.GET_RENDER_DETAILS.value))
            }


            // get render details
            val renderSettings = request.renderSettings

            val renderDetails =
                viewModel.getRenderDetails(mediaId = id, fields = smartMediaFieldValues, renderSettings = renderSettings)
            if (renderDetails == null) {
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.GET_RENDER_DETAILS.value))
            }

            // Return response
            val renderDetailsString = moshi.adapter(GetRenderDetailsResponseDto::class.java)
                .encodeAndCatch(renderDetails)
            if (renderDetailsString == null) {
                Log.e(TAG, "logos.sermon.getRenderDetails failed to parse response")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
            Log.i(TAG, "logos.sermon.getRenderDetails returning: $renderDetailsString")
            return@addRequestHandler Result.success(renderDetailsString)
        }

        // Being offline, a missing mediaId or slide fields, and no rendered image all answer
        // success with null; only an unreadable request fails. The URL is returned JSON-encoded as
        // a string.
        logosInterop?.addRequestHandler("logos.sermon.getSlideURL") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getSlideURL")

            if (!network.isConnected()) {
                return@addRequestHandler Result.success(null)
            }

            val request = args?.let {
                moshi.adapter(RenderImageRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.getSlideURL can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val mediaId = request.mediaId
            val fields = request.slide?.fields
            if (mediaId == null || fields == null) {
                return@addRequestHandler Result.success(null)
            }

            val slideURL = viewModel.renderImage(
                mediaId = mediaId,
                desiredWidth = request.width,
                desiredHeight = request.height,
                items = fields
            )

            if (slideURL == null) {
                return@addRequestHandler Result.success(null)
            }

            // Return response
            val slideURLString = moshi.adapter(String::class.java).encodeAndCatch(slideURL)

            return@addRequestHandler Result.success(slideURLString)
        }

        // A failed fetch passes on its own exception, or a generic one if the result holds none.
        logosInterop?.addRequestHandler("logos.sermon.getPresentations") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getPresentations")

            val presentationsResult = viewModel.getPresentations()
            if (presentationsResult.isFailure) {
                Log.w(TAG, "Failed to fetch recent presentations for user")
                return@addRequestHandler Result.failure(presentationsResult.exceptionOrNull() ?: Throwable("Fetch Presentations Error."))
            }

            // Return response
            val presentationsStr = moshi.adapter(PresentationListItems::class.java).encodeAndCatch(
                presentationsResult.getOrNull()?.takeIf { presentationsResult.isSuccess }
            )

            return@addRequestHandler if (presentationsStr != null) {
                Result.success(presentationsStr)
            } else {
                Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
        }

        // A failed lookup is not returned as an error. getOrNull gives null, and only a null from
        // the encoder becomes ENCODE_DATA.
        logosInterop?.addRequestHandler("logos.sermon.getPresentationGroups") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getPresentationGroups")

            val getPresentationGroupsResult = viewModel.getPresentationGroups()

            // Return response
            val getPresentationGroupsToReturn = getPresentationGroupsResult.getOrNull().takeIf { getPresentationGroupsResult.isSuccess }
            val getChurchGroupsResponseString = moshi.adapter(GetChurchGroupsResponseDto::class.java).encodeAndCatch(getPresentationGroupsToReturn)
            if (getChurchGroupsResponseString == null) {
                Log.e(TAG, "logos.sermon.getPresentationGroups failed to get groups")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            return@addRequestHandler Result.success(getChurchGroupsResponseString)
        }

        // Unlike getPresentationGroups, a failed lookup returns its own exception.
        logosInterop?.addRequestHandler("logos.sermon.getChurchGroups") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getChurchGroups")

            val getChurchGroupsResult = viewModel.getChurchGroups()

            val error = getChurchGroupsResult.exceptionOrNull()
            if (error != null)
                return@addRequestHandler Result.failure(error)

            // Return response
            val getChurchGroupsResponseString = moshi.adapter(GetChurchGroupsResponseDto::class.java).encodeAndCatch(getChurchGroupsResult.getOrNull())
            if (getChurchGroupsResponseString == null) {
                Log.e(TAG, "logos.sermon.getChurchGroups failed to get groups")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            return@addRequestHandler Result.success(getChurchGroupsResponseString)
        }

        logosInterop?.addRequestHandler("logos.sermon.getCurrentUser") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getCurrentUser")

            // The result from the view model is encoded directly, with no separate failure check.
            val currentUserResult = viewModel.getCurrentUser()

            // Return response
            val currentUserResponseString = moshi.adapter(GetCurrentUserResponseDto::class.java).encodeAndCatch(currentUserResult)
            if (currentUserResponseString == null) {
                Log.e(TAG, "logos.sermon.getCurrentUser couldn't encode response")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            Log.i(TAG, "logos.sermon.getCurrentUser returning $currentUserResponseString")
            return@addRequestHandler Result.success(currentUserResponseString)
        }

        // Answers success with null when offline. The export needs the panel's document id. The
        // tracking event is sent only after the result has been encoded, so failed exports are not
        // counted.
        logosInterop?.addRequestHandler("logos.sermon.appendToPresentation") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.appendToPresentation")

            if (!network.isConnected()) {
                return@addRequestHandler Result.success(null)
            }

            // TODO Improve error handling for document id null by alerting user to open document / start over
            val documentId = documentId ?: run {
                Log.e(TAG, "logos.sermon.appendToPresentation could not get documentId")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.FETCH_SERMON.value))
            }

            val appendToPresentationRequest = args?.let {
                moshi.adapter(AppendToPresentationRequest::class.java).decodeAndCatch(it)
            }
            if (appendToPresentationRequest == null) {
                Log.e(TAG, "logos.sermon.appendToPresentation can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val appendToPresentationResult = viewModel.appendToPresentation(documentId, appendToPresentationRequest)
            if (appendToPresentationResult.isFailure) {
                Log.e(TAG, "logos.sermon.appendToPresentation failed: ${appendToPresentationResult.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.RESPONSE_FAILURE.value))
            }

            // Return response
            val appendToPresentationResponseString = moshi.adapter(ExportSermonResponseDto::class.java).encodeAndCatch(
                appendToPresentationResult.getOrNull()
            )
            if (appendToPresentationResponseString == null) {
                Log.e(TAG, "logos.sermon.appendToPresentation failed to append to presentation")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            TrackerUtility.sendEventWithMap(
                category = "Sermons",
                action = "Exported to Proclaim",
                hashMap = mapOf("context" to "Sermon Panel")
            )
            Log.i(TAG, "logos.sermon.appendToPresentation returning $appendToPresentationResponseString")
            return@addRequestHandler Result.success(appendToPresentationResponseString)
        }
        // Takes the same steps as appendToPresentation but calls createNewPresentation on the view
        // model.
        logosInterop?.addRequestHandler("logos.sermon.createNewPresentation") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.createNewPresentation")

            if (!network.isConnected()) {
                return@addRequestHandler Result.success(null)
            }

            // TODO Improve error handling for document id null by alerting user to open document / start over
            val documentId = documentId ?: run {
                Log.e(TAG, "logos.sermon.createNewPresentation could not get documentId")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.FETCH_SERMON.value))
            }

            val createNewPresentationRequest = args?.let {
                moshi.adapter(NewPresentationRequest::class.java).decodeAndCatch(it)
            }

            if (createNewPresentationRequest == null) {
                Log.e(TAG, "logos.sermon.createNewPresentation can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            val createNewPresentationResult = viewModel.createNewPresentation(documentId, createNewPresentationRequest)
            if (createNewPresentationResult.isFailure) {
                Log.e(TAG, "logos.sermon.createNewPresentation failed: ${createNewPresentationResult.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.RESPONSE_FAILURE.value))
            }

            // Return response
            val exportSermonResponseDtoString = moshi.adapter(ExportSermonResponseDto::class.java).encodeAndCatch(
                createNewPresentationResult.getOrNull()
            )
            if (exportSermonResponseDtoString == null) {
                Log.e(TAG, "logos.sermon.createNewPresentation failed to create new presentation")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            TrackerUtility.sendEventWithMap(
                category = "Sermons",
                action = "Exported to Proclaim",
                hashMap = mapOf("context" to "Sermon Panel")
            )
            Log.i(TAG, "logos.sermon.createNewPresentation returning $exportSermonResponseDtoString")
            return@addRequestHandler Result.success(exportSermonResponseDtoString)
        }

        // Takes the same checks and steps as the two presentation exports; only the view model
        // call and the tracking action differ.
        logosInterop?.addRequestHandler("logos.sermon.postToSoundFaith") { args ->
            // Handle Request
            Log.i(TAG, "Requested logos.sermon.postToSoundFaith")

            // Check if the device is connected to the internet
            if (!network.isConnected()) {
                return@addRequestHandler Result.success(null)
            }

            // Try to get the documentId
            val documentId = documentId ?: run {
                Log.e(TAG, "logos.sermon.postToSoundFaith could not get documentId")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.FETCH_SERMON.value))
            }

            // Decode the args into a PostToSoundFaithRequest
            val postToSoundFaithRequest = args?.let {
                moshi.adapter(PostToSoundFaithRequest::class.java).decodeAndCatch(it)
            }

            // Check if the PostToSoundFaithRequest could be parsed
            if (postToSoundFaithRequest == null) {
                Log.e(TAG, "logos.sermon.postToSoundFaith can't parse request $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Post the sermon document
            val postToSoundFaithResult = viewModel.postToSoundFaith(documentId, postToSoundFaithRequest)

            // Check if the sermon document was not posted properly
            if (postToSoundFaithResult.isFailure) {
                Log.e(TAG, "logos.sermon.postToSoundFaith failed to post to SoundFaith: ${postToSoundFaithResult.exceptionOrNull()}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.RESPONSE_FAILURE.value))
            }

            // Encode the response
            val exportSermonResponseDtoString = moshi.adapter(ExportSermonResponseDto::class.java).encodeAndCatch(
                postToSoundFaithResult.getOrNull()
            )

            // Check if the response could not be encoded
            if (exportSermonResponseDtoString == null) {
                Log.e(TAG, "logos.sermon.postToSoundFaith failed to post to SoundFaith")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            // Send the tracking event
            TrackerUtility.sendEventWithMap(
                category = "Sermons",
                action = "Exported to Lansavio Sermons",
                hashMap = mapOf("context" to "Sermon Panel")
            )

            // Return Success with encoded response
            Log.i(TAG, "logos.sermon.postToSoundFaith returning $exportSermonResponseDtoString")
            return@addRequestHandler Result.success(exportSermonResponseDtoString)
        }

        // This request and beginEditSlides both show an alert and return a failure.
        logosInterop?.addRequestHandler("logos.sermon.saveAsPowerPoint") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.saveAsPowerPoint")

            showAlert(R.string.sermon_power_point_export_not_supported)
            Result.failure(Throwable("logos.sermon.saveAsPowerPoint not supported"))
        }

        logosInterop?.addRequestHandler("logos.sermon.beginEditSlides") {
            // Handle request
            Log.i(TAG, "Requested logos.sermon.beginEditSlides")

            showAlert(R.string.sermon_slides_editing_not_supported)
            Result.failure(Throwable("logos.sermon.beginEditSlides not supported"))
        }

        // dataTypeManager parses the reference string, and a failed parse returns DECODE_DATA
        // before any lookup. The resource list is encoded as a plain List, and its size is logged
        // with a safe call because the result may be null.
        logosInterop?.addRequestHandler("logos.sermon.getBibleResourcesWithReference") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getBibleResourcesWithReference")

            // Decode the args into a GetBibleResourcesRequest
            val getBibleResourcesRequest = args?.let {
                moshi.adapter(GetBibleResourcesRequest::class.java).decodeAndCatch(it)
            }

            // Check if the GetBibleResourcesRequest could be parsed
            if (getBibleResourcesRequest == null) {
                Log.e(TAG, "logos.sermon.getBibleResourcesWithReference can't parse request: $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Try to load reference from dataTypeManager
            val reference = dataTypeManager.tryLoadReference(getBibleResourcesRequest.reference)

            // Check if the reference could be parsed
            if (reference == null) {
                Log.e(TAG, "logos.sermon.getBibleResourcesWithReference can't parse reference ${getBibleResourcesRequest.reference}")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Get the bible resources
            val getBibleResourcesResponse = viewModel.getBibleResources(getBibleResourcesRequest, reference)
            val getBibleResourcesResponseString = moshi.adapter(List::class.java).encodeAndCatch(getBibleResourcesResponse)

            // Check if the response could not be encoded
            if (getBibleResourcesResponseString == null) {
                Log.e(TAG, "logos.sermon.getBibleResourcesWithReference failed to encode resource")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Return Success with encoded response
            Log.i(TAG, "logos.sermon.getBibleResourcesWithReference returning ${getBibleResourcesResponse?.size} resources")
            return@addRequestHandler Result.success(getBibleResourcesResponseString)
        }

        // Answers success with null when offline. An unreadable request or a response that cannot
        // be encoded fails with DECODE_DATA.
        logosInterop?.addRequestHandler("logos.sermon.getPassageReferenceSuggestions") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getPassageReferenceSuggestions")

            // Check if the device is connected to the internet
            if (!network.isConnected()) {
                Log.e(TAG, "logos.sermon.getPassageReferenceSuggestions requires internet")
                return@addRequestHandler Result.success(null)
            }

            // Decode the args into a GetPassageReferenceSuggestionsRequest
            val getPassageReferenceSuggestionsRequest = args?.let {
                moshi.adapter(GetPassageReferenceSuggestionsRequest::class.java).decodeAndCatch(it)
            }

            // Check if the GetPassageReferenceSuggestionsRequest could be parsed
            if (getPassageReferenceSuggestionsRequest == null) {
                Log.e(TAG, "logos.sermon.getBibleResourcesWithReference can't parse request: $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Get the passage reference suggestions
            val getPassageReferenceSuggestionsResponse = viewModel.getPassageReferenceSuggestions(getPassageReferenceSuggestionsRequest)
            val getPassageReferenceSuggestionsResponseString = moshi.adapter(GetPassageReferenceSuggestionsResponse::class.java)
                .encodeAndCatch(getPassageReferenceSuggestionsResponse)

            // Check if the response could not be encoded
            if (getPassageReferenceSuggestionsResponseString == null) {
                Log.e(TAG, "logos.sermon.getBibleResourcesWithReference failed to encode resource")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Return Success with encoded response
            return@addRequestHandler Result.success(getPassageReferenceSuggestionsResponseString)
        }

        // This request and the three after it each return a failure whose message names the
        // request.
        logosInterop?.addRequestHandler("logos.sermon.uploadMedia") {
            // Handle request

            // Log
            Log.i(TAG, "Requested logos.sermon.uploadMedia")
            return@addRequestHandler Result.failure(Throwable("logos.sermon.uploadMedia not supported"))
        }


        logosInterop?.addRequestHandler("logos.sermon.findNotebooks") {
            // Handle request

            // Log
            Log.i(TAG, "Requested logos.sermon.findNotebooks")
            return@addRequestHandler Result.failure(Throwable("logos.sermon.findNotebooks not supported"))
        }

        logosInterop?.addRequestHandler("logos.sermon.createNotebookWithNote") {
            // Handle request

            // Log
            Log.i(TAG, "Requested logos.sermon.createNotebookWithNote")
            return@addRequestHandler Result.failure(Throwable("logos.sermon.createNotebookWithNote not supported"))
        }

        logosInterop?.addRequestHandler("logos.sermon.findNotesWithSermonBlocks") {
            // Handle request

            // Log
            Log.i(TAG, "Requested logos.sermon.findNotesWithSermonBlocks")
            return@addRequestHandler Result.failure(Throwable("logos.sermon.findNotesWithSermonBlocks not supported"))
        }

        // Supplies the data the component needs at start: the decoded request, the current
        // connection state and the dismissed help card ids, which are an empty list when none are
        // stored or they fail to decode. A view model error is passed on unchanged; decode and
        // encode failures also show the open-error alert. The response type is generic, so its
        // adapter is built from a parameterized type.
        logosInterop?.addRequestHandler("logos.common-component-interop.getInitializationData") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.common-component-interop.getInitializationData for sermon")

            // Decode the args into a GetInitializationDataRequest
            val getInitializationDataRequest = args?.let {
                moshi.adapter(GetInitializationDataRequest::class.java).decodeAndCatch(it)
            }
            if (getInitializationDataRequest == null) {
                Log.e(TAG, "logos.common-component-interop.getInitializationData for sermon failed to encode response")
                showAlert(R.string.sermon_open_error)
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // Read the dismissed inline help cards from preferences
            val inlineHelpCardsDismissed =
                preferencesManager.getPreferenceJsonString(SERMON_INLINE_HELP_CARDS_DISMISSED_KEY_PREF_KEY)?.let {
                    runCatching {
                        moshi.adapter<List<String>>(
                            Types.newParameterizedType(
                                List::class.java, String::class.java,
                            )
                        ).fromJson(it)
                    }.getOrNull()
                } ?: emptyList()
            val getSermonResult = viewModel.getInitializationData(
                getInitializationDataRequest, network.isConnected(), inlineHelpCardsDismissed
            )
            val error = getSermonResult.exceptionOrNull()
            if (error != null) {
                return@addRequestHandler Result.failure(error)
            }
            val getSermonResultString = moshi.adapter<InteropInitializationDataDto<GetInitializationDataResponse>>(
                Types.newParameterizedType(InteropInitializationDataDto::class.java, GetInitializationDataResponse::class.java)
            ).encodeAndCatch(getSermonResult.getOrNull())
            if (getSermonResultString == null) {
                Log.e(TAG, "logos.common-component-interop.getInitializationData for sermon failed to encode response")
                showAlert(R.string.sermon_open_error)
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            // Return response
            return@addRequestHandler Result.success(getSermonResultString)
        }

        // Popular Quotations API
        logosInterop?.addRequestHandler("logos.sermon.searchPopularQuotations") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.searchPopularQuotations")

            val request = args?.let {
                moshi.adapter(PopularQuotesRequest::class.java).decodeAndCatch(it)
            }
            if (request == null) {
                Log.e(TAG, "logos.sermon.searchPopularQuotations cannot read input: $args")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // A null search result means the lookup failed, and it maps to
            // SEARCH_POPULAR_QUOTATIONS.
            val response = viewModel.searchPopularQuotes(request)

            // Return response
            if (response == null) {
                Log.i(TAG, "Failed to search popular quotes")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.SEARCH_POPULAR_QUOTATIONS.value))
            }

            val responseString = moshi.adapter(PopularQuotesSearchResults::class.java).encodeAndCatch(response)
            return@addRequestHandler if (responseString != null) {
                Result.success(responseString)
            } else {
                Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }
        }

        // Sermons API
        logosInterop?.addRequestHandler("logos.sermon.getTemplates") { args ->
            // Handle request
            Log.i(TAG, "Requested logos.sermon.getTemplates: $args")

            // The args are only logged. getOrNull turns a failed fetch into null before it is
            // encoded.
            val getTemplatesResult = viewModel.getTemplates()

            // Return response
            // Android returns the whole service response type
            val getTemplatesResponseString =
                moshi.adapter(GetSermonDocumentsResponseDto::class.java).encodeAndCatch(getTemplatesResult.getOrNull())
            if (getTemplatesResponseString == null) {
                Log.e(TAG, "logos.sermon.getTemplates couldn't parse response")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            return@addRequestHandler Result.success(getTemplatesResponseString)
        }

        logosInterop?.addRequestHandler("logos.sermon.getTemplateBlocks") { args ->
            Log.i(TAG, "Requested logos.sermon.getTemplateBlocks: $args")

            // Handle request
            if (args == null) {
                Log.e(TAG, "logos.sermon.getTemplateBlocks cannot read input")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.DECODE_DATA.value))
            }

            // The raw JSON args go to the view model without being decoded here; only a missing
            // payload is rejected. The block count logged below is read from the response after a
            // successful encode.
            val response = viewModel.getTemplateBlocks(args)

            // Return response
            val responseString = moshi.adapter(TemplateBlocksResponse::class.java).encodeAndCatch(response)

            if (responseString == null) {
                Log.e(TAG, "Failed to get sermon template blocks")
                return@addRequestHandler Result.failure(Throwable(SermonEditorInteropError.ENCODE_DATA.value))
            }

            Log.i(TAG, "logos.sermon.getTemplateBlocks returning ${response.blocks.size} blocks")
            return@addRequestHandler Result.success(responseString)
        }
    }
}

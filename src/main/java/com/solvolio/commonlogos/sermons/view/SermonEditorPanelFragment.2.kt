package com.solvolio.commonlogos.sermons.view

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.sermons.models.AvailableTrialUses
import com.solvolio.commonlogos.sermons.models.SermonViewSettings
import com.solvolio.commonlogos.sermons.models.UsageLimits
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentSavedStyleDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.EnumSet
import javax.inject.Inject

class SermonEditorPanelFragment : Hilt_SermonEditorPanelFragment(), DragTarget {

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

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

    private var logosInterop: LogosInterop? = null

    private var toolbar: CollapsibleToolbar? = null
    internal var progressBar: ProgressBar? = null
    internal lateinit var webView: HorizontalScrollWebView
    internal val viewModel: SermonEditorPanelViewModel by viewModels()
    private val subscriptions: MutableList<Subscription> = mutableListOf()
    private var viewSettings = SermonViewSettings()
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Last limits sent to the component, null until the first call.
     */
    private var previousUsageLimits: UsageLimits? = null
    private var menuAnchor: View? = null
    private var isComponentLoaded = false
    internal var modified = false
    private var modifiedTitle = false
    private var webViewDocumentId: String? = null
    private var documentChangedDispatcherCaller: DispatcherCaller? = null
    private var saveSermonDispatcherCaller: DispatcherCaller? = null
    private var saveTitleDispatcherCaller: DispatcherCaller? = null
    private var saveViewSettingsDispatcherCaller: DispatcherCaller? = null

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("SermonEditorPanelFragment", "onPageStarted: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("SermonEditorPanelFragment", "onPageFinished: $url")
            // Any finished page load shows the web view.
            webView.visibility = View.VISIBLE
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A null response lets the web view load the request normally.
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
                CommonUrlUtility.convertToLogosUri(url)?.let {
                    workspaceManager.route(ReadingFeatureArguments(it))
                }
                CommonUrlUtility.handleUri(url, context, EnumSet.of(CommonUrlOptions.OPEN_IN_EXTERNAL_BROWSER))
            }
            // Every non-file URL is consumed, including when the request has no URL, so the page
            // itself never navigates away. A Logos URI is routed in the workspace, and the URL is
            // also passed to `handleUri`.
            return true
        }
    }

    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.change_resource -> workspaceManager.changeResource(parent.worksheetSectionId)
            R.id.sermon_split_tile -> workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            R.id.sermon_close_tile -> workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            R.id.sermon_show_find -> toggleShowInlineFind()
            R.id.sermon_slides -> toggleSlides()
            R.id.sermon_sync -> screenNavigator.navigateToFeature(AppFeature.SYNC_DATA)
            R.id.add_to_favorites -> addToFavorites()
            R.id.sermon_view_settings -> {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator.navigate(
                    SettingsScreen(
                        SettingsArgs(settingsToDisplay = SettingsToDisplay(true, true))
                    )
                )
            }
        }
        // Every click is reported as handled, including IDs not listed.
        true
    }

    private val onDigitalLibrarySettingChanged =
        ResourceDisplaySettings.OnDigitalLibrarySettingChanged { settings ->
            if (ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2 == settings) {
                setContentZoom()
            }
        }

    private val dragTouchTarget = MutableStateFlow<View?>(null)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val data = preferencesManager.getPreferenceJsonString("Panel/Sermon/Global/SavedStyles")
        val savedStyles = data?.let {
            val type = Types.newParameterizedType(MutableList::class.java, SermonDocumentSavedStyleDto::class.java)
            val adapter = moshi.adapter<List<SermonDocumentSavedStyleDto>>(type)
            runCatching { adapter.fromJson(it) }.getOrNull()
        }
        val savedMediaId = preferencesManager.getPreference("Panel/Sermon/Global/SlideThemeMediaId", String::class.java)
        // Settings saved for this sermon win over the defaults. The slide theme falls back to the
        // global preference, then to the fixed media id.
        val defaultSermonViewSettings = savedViewSettings() ?: SermonViewSettings(
            null,
            null,
            null,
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
        // Styles always come from the global preference and replace any held in the local
        // settings. Unreadable JSON gives null.
        viewSettings.savedStyles = savedStyles
        // Writes the merged settings back so the local and global keys match what was loaded.
        saveViewSettingsSoon()
    }

    @SuppressLint("UseKtx")
    private fun saveViewSettings() {
        // Inline find state is dropped, so a reopened sermon never starts with the find bar
        // showing.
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
            // Styles and slide theme go to global keys that `onViewStateRestored` reads for every
            // sermon. A null value leaves the stored one in place rather than clearing it.
            settings.savedStyles?.let { styles ->
                preferencesManager.setPreference("Panel/Sermon/Global/SavedStyles", styles)
            }
            settings.slideThemeMediaId?.let {
                preferencesManager.setPreference("Panel/Sermon/Global/SlideThemeMediaId", it)
            }
        }
    }

    private fun setContentZoom() {
        // Zoom is only sent once the component is loaded. An earlier change is logged and dropped,
        // not queued.
        if (isComponentLoaded) {
            val value = WebViewUtility.contentScaleFactor
            val json: String? = try {
                // The scale factor is sent as a bare JSON number, for example 1.5.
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

    internal fun setDocumentHasNeverSynced(documentHasNeverSynced: Boolean) {
        val documentHasNeverSyncedJson: String? = try {
            // Sent as the JSON literal true or false. If serialization fails, nothing is sent.
            moshi.adapter(Boolean::class.javaObjectType).toJson(documentHasNeverSynced)
        } catch (e: Exception) {
            null
        }
        documentHasNeverSyncedJson?.let {
            logosInterop?.sendRequest("logos.sermon.setHasNeverSynced", it) { }
        }
    }

    internal fun setUsageLimits(
        monthlyAiUsage: AiUsage?,
        freeUsesRemaining: FreeUsesRemaining?
    ) {
        val usageLimits = UsageLimits(
            monthlyPercentageUsed = monthlyAiUsage?.percentageUsed,
            monthlyResetDate = monthlyAiUsage?.friendlyDate,
            trialApplications = freeUsesRemaining?.let {
                AvailableTrialUses(
                    it.sermonToolsApplications,
                    it.sermonToolsIllustrations,
                    it.sermonToolsOutlines,
                    it.sermonToolsQuestions
                )
            }
        )

        // Limits are sent only when they differ by equals from the last ones recorded, so repeated
        // identical updates cause no requests.
        if (usageLimits != previousUsageLimits) {
            logosInterop?.let { interop ->
                val usageLimitsJson: String? = try {
                    moshi.adapter(UsageLimits::class.java).toJson(usageLimits)
                } catch (e: Exception) {
                    null
                }
                // A serialization failure still sends the request, with a null payload.
                interop.sendRequest("logos.sermon.setUsageLimits", usageLimitsJson) { }
            }

            // Recorded even when there is no interop, so the same limits are not sent once interop
            // exists until they change.
            previousUsageLimits = usageLimits
        }
    }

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

    private fun savedViewSettings(): SermonViewSettings? {
        val json = sharedPreferences.getString(localSettingsKey(), null)
        val adapter = moshi.adapter(SermonViewSettings::class.java)
        // Returns null when nothing is stored or the JSON cannot be parsed, so the caller falls
        // back to defaults.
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
        fun newInstance() = SermonEditorPanelFragment()
    }
}

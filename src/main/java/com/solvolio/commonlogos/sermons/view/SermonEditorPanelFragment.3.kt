package com.solvolio.commonlogos.sermons.view

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.sermons.models.SermonEditorInteropError
import com.solvolio.commonlogos.sermons.models.SermonViewSettings
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor
import com.solvolio.data.xamarin.sermonsapi.models.SermonContentDto
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class SermonEditorPanelFragment : LogosPanelFragment(), DragTarget {
    @set:Inject lateinit var workspaceManager: IWorkspaceManager

    @set:Inject lateinit var moshi: Moshi

    @set:Inject lateinit var logosUrlSchemeInterceptor: LogosUrlSchemeInterceptor

    @set:Inject lateinit var commonInteropFactory: CommonInterop.Factory

    @set:Inject lateinit var network: Network

    @set:Inject lateinit var settingsModel: DefaultSettingsModel

    private val viewModel: SermonEditorPanelViewModel by viewModels()
    private lateinit var webView: HorizontalScrollWebView
    private var webViewDocumentId: String? = null
    private var logosInterop: LogosInterop? = null
    private var documentChangedDispatcherCaller: DispatcherCaller? = null
    private lateinit var menuAnchor: View
    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var progressBar: ProgressBar
    private val subscriptions = mutableListOf<Subscription>()
    private var viewSettings: SermonViewSettings? = null
        /**
         * Every assignment, including null, schedules a save.
         */
        private set(value) {
            field = value
            saveViewSettingsSoon()
        }
    private lateinit var sharedPreferences: SharedPreferences

    override val dragTouchTarget = MutableStateFlow<View?>(null)

    private val onDigitalLibrarySettingChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { _, _ ->
        setContentZoom()
    }

    companion object {
        fun newInstance() = SermonEditorPanelFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sermon_editor, container, false)

    override fun getLocalizedDocumentKind() = getString(R.string.sermon)

    /**
     * Can run outside the view lifecycle, when getParent() is null and webView may be
     * uninitialized, so bail out before touching either.
     */
    private fun documentDidChange() {
        if (getParent() == null) {
            Log.d("SermonEditorPanelFragment", "Called before onCreateView() or after onDestroyView()")
            return
        }
        val documentId = getDocumentId() ?: return

        // A different document id means the page holds another sermon, so a full reload replaces
        // pushing title and content.
        val currentDocumentId = webViewDocumentId
        if (currentDocumentId != null && currentDocumentId != documentId) {
            Log.i(
                "SermonEditorPanelFragment",
                "Document changed from $webViewDocumentId to $documentId, reloading web component"
            )
            reloadWebComponent()
            return
        }

        // Until the page is visible there is no editor to receive requests, so the event is only
        // logged and dropped.
        if (webView.visibility == View.VISIBLE) {
            Log.i("SermonEditorPanelFragment", "Process a documentDidChange event for $documentId")
            reloadDocumentInfo()
            // Bound to the view lifecycle so the callback never outlives the view; the main
            // dispatcher keeps the alerts and interop calls on the UI thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val result = viewModel.getSermonDocument(documentId)
                val sermon = result.getOrNull()?.sermon
                // Both a failed fetch and a successful result without a sermon end in the same
                // error alert.
                if (result.isSuccess && sermon != null) {
                    val title = sermon.title
                    // After the title request completes, update the section subtitle and push the content
                    val onTitleSet: (Result<String>) -> Unit = {
                        Log.i("SermonEditorPanelFragment", "Updated sermon title to $title for $documentId")
                        workspaceManager.updateSectionSubtitle(getParent().getWorksheetSectionId(), title)
                        val encodedContent = sermon.content?.let { content ->
                            try {
                                // Any serialization failure becomes null and surfaces as the
                                // open-error alert rather than an exception.
                                moshi.adapter(SermonContentDto::class.java).toJson(content)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        if (encodedContent == null) {
                            showAlert(R.string.sermon_open_error)
                        } else {
                            // Skipped without error when logosInterop is null.
                            logosInterop?.sendRequest("logos.sermon.setContent", encodedContent) {
                                Log.i("SermonEditorPanelFragment", "Updated sermon content for $documentId")
                            }
                        }
                    }
                    // JSON-encoding turns the title into a quoted string literal, e.g. He said
                    // "go" becomes "He said \"go\"", so quotes survive the request.
                    val encodedTitle = title?.let {
                        try {
                            moshi.adapter(String::class.java).toJson(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // A null title still runs the callback with a failure, so the content is
                    // pushed anyway.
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

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editor supplies its own toolbar from its layout, so the reading action bar and its
        // top padding are removed.
        getParent().getReadingActionBar().visibility = View.GONE
        getParent().removeReadingPanelTopPadding()

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.enableBackForwardNavigation(
            getParent().getWorksheetSectionId(),
            AppFeature.SERMONS.telemetryName
        )
        updateToolbarTitle()

        webView = view.findViewById(R.id.web_view)
        menuAnchor = view.findViewById(R.id.menu_anchor)

        progressBar = view.findViewById(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE

        workspaceManager.closeKeyboardPanel(getParent().getWorksheetSectionId())

        view.keepAboveKeyboard(
            workspaceManager,
            getParent().getWorksheetSectionId(),
            { 0 },
            { webView.hasFocus() }
        )

        // Emitted on the view lifecycle scope so drag targeting points at this view's WebView.
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(webView) }

        webView.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.backgroundColorPrimary
            )
        )
        // The bundled page is driven through interop requests, which need script enabled.
        webView.settings.javaScriptEnabled = true
        // Avoid user gesture requirement when playing audio
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // This client hides the progress bar shown below once the page finishes loading.
        webView.webViewClient = webViewClient
        webView.webChromeClient = ComponentWebChromeClient()
        webView.stripSystemBarInsetsForSafeArea()
        webView.loadUrl("file:///android_asset/webcomponents/sermonbuilder/android.html")

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        setupLogosInterop()

        TrackerUtility.sendView("/documents/sermon", getDocumentId())
        aiCreditsRepository.updateAiUsageAsync(true)

        // Paired with the removal in onDestroyView so the listener does not outlive the view.
        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    override fun onDocumentInfoChanged() {
        updateToolbarTitle()
        updateSermon()
    }

    override fun onResume() {
        super.onResume()
        setContentZoom()
        updateSermon()
    }

    override fun onPause() {
        super.onPause()
        // Runs any pending document-change dispatch immediately before the subscriptions are
        // dropped.
        documentChangedDispatcherCaller?.callNow()
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            progressBar.visibility = View.GONE
        }
    }

}

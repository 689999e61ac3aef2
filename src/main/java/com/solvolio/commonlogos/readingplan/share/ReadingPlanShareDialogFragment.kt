/*
 * A bottom-sheet dialog that shows a reading plan's sharing screen as a local HTML web component
 * inside a WebView, driven by a view model's UI state. inflateView builds the WebView and spinner
 * and creates the interop with this fragment as its listener. onViewCreated starts the view model
 * and collects its state: Loading shows the spinner, and Ready loads the asset page once, whose
 * finished load swaps the spinner for the WebView. When a copied document is disconnected, open
 * workspace sections that point at the old plan are rewritten to the copy and reloaded. Dismissing
 * the dialog requests a reading-plan sync.
 */
package com.solvolio.commonlogos.readingplan.share

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ViewKind
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.IWorkspaceManager

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ReadingPlanShareDialogFragment : Hilt_ReadingPlanShareDialogFragment(), ReadingPlanShareInteropListener {

    /**
     * Used once in inflateView to bind an interop to the WebView and this listener; that interop
     * is destroyed in onDestroyView.
     */
    @Inject
    lateinit var interopFactory: ReadingPlanShareInterop.Factory

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var readingPlanSyncTrigger: ReadingPlanSyncTrigger

    /**
     * These three are set in inflateView and cleared in onDestroyView, so every use goes through a
     * safe call and does nothing while no view exists.
     */
    private var interop: ReadingPlanShareInterop? = null
    private var webView: WebView? = null
    private var loadingIndicator: ProgressBar? = null

    /**
     * API 33 and later use the typed getSerializable overload, and older versions cast the untyped
     * result. A missing or wrongly typed argument throws.
     */
    override val documentCreatedContext: DocumentCreated.Context
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_DOCUMENT_CREATED_CONTEXT, DocumentCreated.Context::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_DOCUMENT_CREATED_CONTEXT) as? DocumentCreated.Context
        } ?: throw IllegalStateException(
            "ReadingPlanShareDialogFragment requires $ARG_DOCUMENT_CREATED_CONTEXT")

    private val viewModel: ReadingPlanShareViewModel by viewModels()
    override val showGrabber: Boolean = false
    override val showCloseButton: Boolean = false
    override val wrapHeight: Boolean = false

    /**
     * The application context is used because the fragment is not attached yet. When offline, the
     * dialog is not shown and the caller gets false.
     */
    fun showOrWarn(manager: FragmentManager, tag: String?): Boolean {
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(ApplicationUtility.getApplicationContext(),
                R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return false
        }
        show(manager, tag)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The plan id argument is mandatory, and onViewCreated throws without it.
        val readingPlanId = requireArguments().getString(ARG_READING_PLAN_ID)
            ?: throw IllegalStateException("ReadingPlanShareDialogFragment requires $ARG_READING_PLAN_ID")

        viewModel.load(readingPlanId)

        // Collection pauses below STARTED and resumes with the latest state, and collectLatest
        // drops work for a state once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->
                    when (state) {
                        ShareUiState.Loading -> {
                            loadingIndicator?.isVisible = true
                            webView?.isVisible = false
                        }
                        is ShareUiState.Ready -> {
                            // Load the component HTML only once; later Ready states reuse the loaded page.
                            if (webView?.url == null) {
                                // Visibility is not changed here; onWebPageLoaded shows the
                                // WebView only after the page finishes loading.
                                webView?.loadUrl(COMPONENT_HTML_URL)
                            }
                        }
                    }
                }
        }
    }

    /**
     * This runs on every start, so the sheet's look and expanded state are reapplied after the
     * dialog returns from the background.
     */
    override fun onStart() {
        super.onStart()
        // Transparent, fully expanded sheet so the web component fills it.
        (dialog as? BottomSheetDialog)?.run {
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.isDraggable = true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        val wv = WebView(requireContext())
        webView = wv

        val progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        }
        loadingIndicator = progressBar

        container.addView(wv, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
        // The spinner is added after the WebView so it draws on top of it.
        container.addView(progressBar)

        wv.setBackgroundColor(Color.TRANSPARENT)
        // The component page needs JavaScript and DOM storage to run.
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        @Suppress("DEPRECATION")
        wv.settings.allowFileAccessFromFileURLs = true
        @Suppress("DEPRECATION")
        wv.settings.allowUniversalAccessFromFileURLs = true

        // Each page that finishes loading calls onWebPageLoaded, which reveals the WebView.
        wv.webViewClient = ShareWebViewClient(onLoaded = ::onWebPageLoaded)
        wv.webChromeClient = ComponentWebChromeClient()
        wv.stripSystemBarInsetsForSafeArea()

        // The interop is created last, after the WebView is fully configured.
        interop = interopFactory.create(wv, this)
    }

    /**
     * The interop is torn down first, then the WebView is stopped, detached from its parent and
     * destroyed. After that every reference is nulled before the superclass runs.
     */
    override fun onDestroyView() {
        interop?.destroy()
        webView?.run {
            stopLoading()
            // Swapping in a plain client drops ShareWebViewClient, so the about:blank load below
            // cannot call back into this fragment.
            webViewClient = WebViewClient()
            webChromeClient = null
            loadUrl("about:blank")
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        loadingIndicator = null
        interop = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether it comes from the component, a drag or the back
        // button.
        readingPlanSyncTrigger.syncReadingPlansSoon()
    }

    private fun onWebPageLoaded() {
        // Show the WebView and dismiss the spinner.
        webView?.isVisible = true
        loadingIndicator?.isVisible = false
    }

    /**
     * A fresh snapshot is built on each read. Before Ready, the id falls back to the argument (or
     * "" if absent) and the user fields stay null. viewKind is modal when display.isXLarge() is
     * true, and sheet otherwise.
     */
    override val hostState: ReadingPlanShareStateDto
        get() {
            val ready = viewModel.uiState.value as? ShareUiState.Ready
            val readingPlanId = ready?.readingPlanId
                ?: requireArguments().getString(ARG_READING_PLAN_ID).orEmpty()
            return ReadingPlanShareStateDto(
                readingPlanId = ReadingPlanShareIds.toShortId(readingPlanId),
                userId = ready?.userId,
                documentTitle = ready?.documentTitle,
                userName = ready?.userName,
                lansavioBaseUrl = LogosBaseUri.getBaseUri().lansavioServer.trimEnd('/'),
                viewKind = if (display.isXLarge()) ViewKind.modal else ViewKind.sheet)
        }

    override fun onCloseSelf() {
        // The state-loss variant lets the component close the dialog even after the fragment's
        // state has been saved.
        dismissAllowingStateLoss()
    }

    override fun getLongShareUrl(readingPlanId: String): String = buildShareUrl(readingPlanId)

    /**
     * The subject and chooser title use the Ready document title or a string resource. Any
     * exception thrown while starting the chooser is reported as false.
     */
    override fun onShareText(text: String): Boolean {
        val state = viewModel.uiState.value
        val title = (state as? ShareUiState.Ready)?.documentTitle
            ?: getString(R.string.reading_plan_sharing_title)
        return try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, text)
            }
            startActivity(Intent.createChooser(intent, title))
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun onDocumentDisconnected(copiedDocumentId: String) {
        // If the copied id cannot be turned into a full local id, nothing is changed.
        val localFullId = ReadingPlanShareIds.toFullDocumentId(copiedDocumentId) ?: return
        // Read the current id before launching; the work runs in the activity's scope so it
        // outlives this dialog.
        val oldReadingPlanId = viewModel.currentReadingPlanId
        requireActivity().lifecycleScope.launch {
            // The sections are rewritten first with an untitled command, then the view model syncs
            // the copy and returns its title, and the reload uses a titled command.
            val updatedSectionIds = updateOpenReadingPlanSectionsDocumentId(oldReadingPlanId, localFullId)
            val newTitle = viewModel.syncDisconnectedCopy(localFullId)
            reloadUpdatedSections(updatedSectionIds, localFullId, newTitle)
        }
    }

    // Returns the ids of the sections that were rewritten.
    private fun updateOpenReadingPlanSectionsDocumentId(
        oldReadingPlanId: String?,
        newLocalFullId: String
    ): List<String> {
        // With no current plan id there is nothing to match, so no section is touched.
        if (oldReadingPlanId.isNullOrBlank()) return emptyList()
        val oldLocalShortId = ReadingPlanShareIds.toShortId(oldReadingPlanId)
        val newReadingPlanId = ReadingPlanAppCommand(READING_PLAN_DOCUMENT_TYPE, newLocalFullId, null).save().toString()
        return workspaceManager.sections
            .filter { section ->
                val dict = ParametersDictionary(section.settings)
                // A section matches only when its "" entry is the reading plan app id and its
                // ReadingPlanId entry is a String whose short id equals the old one. Comparing
                // short ids lets differently written full ids of one plan match.
                val matches = dict[""] == READING_PLAN_APP_ID &&
                    (dict[READING_PLAN_ID_PARAM] as? String)?.let {
                        ReadingPlanShareIds.toShortId(it) == oldLocalShortId
                    } == true
                matches
            }
            .map { section ->
                workspaceManager.updateWorksheetSectionSettings(section.id, newReadingPlanId)
                section.id
            }
    }

    /**
     * Each section is looked up again by id, and sections that can no longer be found are skipped.
     */
    private fun reloadUpdatedSections(sectionIds: List<String>, newLocalFullId: String, newTitle: String?) {
        if (sectionIds.isEmpty()) return
        val documentCommandString = ReadingPlanAppCommand(
            READING_PLAN_DOCUMENT_TYPE, newLocalFullId, newTitle).save().toString()
        sectionIds.forEach { sectionId ->
            workspaceManager.getWorksheetSectionForId(sectionId)
                ?.let { workspaceManager.updateAndGoToSection(it, documentCommandString) }
        }
    }

    /**
     * The base loses any trailing slash, so a webAppUrl ending in "/" still gives base +
     * "/documents/" + shortId + "/share".
     */
    private fun buildShareUrl(readingPlanId: String): String {
        val docId = ReadingPlanShareIds.toShortId(readingPlanId)
        val baseUrl = LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext())
            .webAppUrl.trimEnd('/')
        return "$baseUrl/documents/$docId/share"
    }

    private class ShareWebViewClient(
        private val onLoaded: () -> Unit
    ) : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A file URL loads in place (false) only if its path lies under the component's asset
            // folder, and any other file URL is refused (true). For example,
            // .../readingplanshare/android.html loads.
            if (url.startsWith("file://")) return Uri.parse(url).path?.startsWith("/android_asset/webcomponents/readingplanshare/") != true
            try {
                // Non-file links are handed to another app through ACTION_VIEW. Failures are
                // ignored, and true keeps the WebView on the component page.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
            } catch (_: Exception) { }
            return true
        }

        /**
         * This fires for every finished page, including reloads, so onLoaded can run more than
         * once.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            onLoaded()
        }
    }

    companion object {
        /**
         * These two keys are shared by newInstance, which writes the arguments, and the readers in
         * this fragment.
         */
        private const val ARG_READING_PLAN_ID = "readingPlanId"
        private const val ARG_DOCUMENT_CREATED_CONTEXT = "documentCreatedContext"
        private const val COMPONENT_HTML_URL = "file:///android_asset/webcomponents/readingplanshare/android.html"
        private const val READING_PLAN_DOCUMENT_TYPE = "READING_PLAN_DOCUMENT"
        /**
         * These keys are matched against section settings in
         * updateOpenReadingPlanSectionsDocumentId.
         */
        private const val READING_PLAN_APP_ID = "ReadingPlan"
        private const val READING_PLAN_ID_PARAM = "ReadingPlanId"

        /**
         * The arguments are the only way this fragment gets its plan id and tracking context, so
         * it should be created through this method.
         */
        fun newInstance(
            readingPlanId: String,
            documentCreatedContext: DocumentCreated.Context
        ): ReadingPlanShareDialogFragment =
            ReadingPlanShareDialogFragment().apply {
                arguments = bundleOf(
                    ARG_READING_PLAN_ID to readingPlanId,
                    ARG_DOCUMENT_CREATED_CONTEXT to documentCreatedContext)
            }
    }
}

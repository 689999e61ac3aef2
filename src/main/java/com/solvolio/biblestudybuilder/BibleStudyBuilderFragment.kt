/*
 * Hosts a web-based Bible study editor inside a workspace reading panel. onViewCreated wires a
 * WebView to a bundled HTML page and an interop bridge, then collects view model flows that push
 * the current study, the loading state and menu requests into the views. The injected view model
 * observes the fragment lifecycle from onCreate to onDestroy, while the interop and the zoom
 * setting listener live from onViewCreated to onDestroyView. onResume calls the interop, so the
 * interop must already exist from onViewCreated. A popup menu maps its items to workspace actions
 * and screen navigation.
 */
package com.solvolio.biblestudybuilder

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.FragmentBibleStudyBuilderBinding
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.keepAboveKeyboard
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BibleStudyBuilderFragment : com.solvolio.biblestudybuilder.Hilt_BibleStudyBuilderFragment(),
    DragTarget {
    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var interopFactory: BibleStudyBuilderInterop.Factory

    @Inject
    lateinit var webViewClient: BibleStudyBuilderWebViewClient

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: BibleStudyBuilderViewModel

    private lateinit var interop: BibleStudyBuilderInterop

    private lateinit var toolbar: CollapsibleToolbar

    private val subscriptions = mutableListOf<Subscription>()

    /**
     * Only a SCALING_FACTOR_2 change re-applies the zoom; every other setting change is ignored.
     * The listener is registered at the end of onViewCreated, after interop has been assigned.
     */
    private val onDigitalLibrarySettingChanged =
        ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
            if (setting == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
                interop.setContentZoom()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parent).readingActionBar.visibility = View.GONE

        val binding = FragmentBibleStudyBuilderBinding.bind(view)

        // toolbar is assigned before updateToolbarTitle runs, so that method's isInitialized check
        // passes here. The !! throws if the parent has no worksheet section id, as do the other !!
        // uses in this class.
        toolbar = view.findViewById<CollapsibleToolbar>(R.id.toolbar).apply {
            this.enableBackForwardNavigation(
                (this@BibleStudyBuilderFragment.parent).worksheetSectionId!!,
                AppFeature.BIBLE_STUDY_BUILDER.telemetryName
            )
        }
        updateToolbarTitle()

        with(binding) {
            // The view model is passed both as data source and as interop handler, so calls coming
            // from the page are routed back to it.
            interop =
                interopFactory.create(binding.webview, viewModel, interopHandler = viewModel)
            webview.webViewClient = webViewClient
            webview.webChromeClient = ComponentWebChromeClient()
            webview.stripSystemBarInsetsForSafeArea()
            // JavaScript is enabled before loadUrl so the page's scripts can run once it loads.
            webview.settings.javaScriptEnabled = true
            webview.loadUrl("file:///android_asset/webcomponents/biblestudybuilder/android.html")
        }

        // Close the keyboard if it happens to be opened.
        workspaceManager.closeKeyboardPanel((parent).worksheetSectionId!!)

        // The trailing lambda ties the keyboard handling to whether the WebView currently has
        // focus.
        binding.root.keepAboveKeyboard(workspaceManager, (parent).worksheetSectionId!!, { 0 }) {
            binding.webview.hasFocus()
        }

        // With STARTED, flowWithLifecycle stops each collector when the view drops below started
        // and restarts it when the view is started again.
        val state = Lifecycle.State.STARTED

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bibleStudy.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest {
                // Null emissions are skipped, so the page keeps showing the last study it was
                // given.
                it?.let { dto -> interop.setBibleStudy(dto) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest {
                // Progress bar and WebView are shown one at a time: loading true hides the page,
                // false hides the spinner.
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                binding.webview.visibility = if (it) View.GONE else View.VISIBLE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; each signal opens a fresh popup anchored at
            // menuAnchor.
            viewModel.showKebabMenuSignal.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest {
                openKebabMenu(binding.menuAnchor)
            }
        }

        m_viewsInteractive = true

        // store this view as the drag touch target of this reading panel
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(binding.webview) }

        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model observes the fragment's own lifecycle rather than the view's; onDestroy
        // removes it.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBibleStudyBuilderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Zoom is re-applied on every resume so the page picks up the current scaling setting.
        interop.setContentZoom()
    }

    override fun onPause() {
        super.onPause()
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
        // The listener is removed and the interop cancelled before super.onDestroyView, while the
        // view still exists.
        interop.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    /**
     * Every branch returns true, including unknown ids, so each click is reported as handled.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { menuItem: MenuItem ->
        when (menuItem.itemId) {
            R.id.change_resource -> {
                workspaceManager.changeResource((parent).worksheetSectionId!!)
                true
            }

            R.id.split_tile -> {
                workspaceManager.splitWorksheetSection((parent).worksheetSectionId!!)
                true
            }

            R.id.close_tile -> {
                workspaceManager.removeWorksheetSection((parent).worksheetSectionId!!)
                true
            }

            R.id.sync -> {
                screenNavigator.navigateToFeature(AppFeature.SYNC_DATA)
                true
            }

            R.id.add_to_favorites -> {
                addToFavorites()
                true
            }

            R.id.view_settings -> {
                // Opens the settings screen with app-wide settings included alongside the others.
                screenNavigator.navigate(
                    SettingsScreen(
                        SettingsArgs(
                            includeAppSettings = true
                        )
                    )
                )
                true
            }

            else -> true
        }
    }

    override fun getReadingPanelKind() = ReadingPanelKind.BIBLE_STUDY_BUILDER

    override fun getLocalizedDocumentKind() = getString(R.string.bible_study)

    /**
     * Does nothing while documentId is null.
     */
    override fun onDocumentChanged() {
        documentId?.let { viewModel.updateDocumentInfo(it) }
    }

    /**
     * Refreshes the view model first, then the toolbar title from the current document info.
     */
    override fun onDocumentInfoChanged() {
        documentId?.let { viewModel.updateDocumentInfo(it) }
        updateToolbarTitle()
    }

    override fun onDocumentInvalidated() {}

    override fun isDocumentTitleEditable() = false

    override fun setDocumentTitleCore(newTitle: String) {
        documentInfo.document.title = newTitle
        reloadDocumentInfo()
    }

    private fun updateToolbarTitle() {
        if (::toolbar.isInitialized) {
            // Falls back to the generic builder name when there is no document info or its title
            // is null.
            val title = documentInfo?.title ?: getString(R.string.bible_study_builder)
            toolbar.setTitle(title)
        }
    }

    internal fun openKebabMenu(menuAnchor: View) {
        PopupMenu(requireContext(), menuAnchor).apply {
            inflate(R.menu.bible_study_builder_menu)
            gravity = Gravity.END
            setForceShowIcon(true)
            show()
            // Split is offered only when the workspace allows splitting this section; close and
            // change resource are offered only outside normal mode.
            menu.findItem(R.id.split_tile).isVisible =
                workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
            menu.findItem(R.id.close_tile).isVisible = !workspaceManager.isNormalMode()
            menu.findItem(R.id.change_resource).isVisible = !workspaceManager.isNormalMode()
            setOnMenuItemClickListener(menuItemListener)
        }
    }

    /**
     * Starts as null and holds the WebView once onViewCreated emits it.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    /**
     * The drag shadow is the fragment's whole root view, or null when no view exists.
     */
    override val dragShadowView: View? get() = view
}

/*
 * Shows a read-only sermon document inside a workspace reading panel, with a collapsible toolbar,
 * a scrolling rich-text body and a placeholder shown when the document becomes invalid. When the
 * document changes, the new document info goes to SermonDocumentPanelViewModel. The view model's
 * content and title flows are collected back into the text view and toolbar while the view is
 * started. The toolbar menu is rebuilt from scratch on each request, and item visibility comes
 * from document validity, workspace mode, tile splitting and the sermon speaking-mode license.
 * Views are bound in onCreateView and onViewCreated, which must run before any menu, link or flow
 * callback reads the lateinit fields.
 */
package com.solvolio.commonlogos.sermons.view

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.RichTextDataUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SermonDocumentPanelFragment : Hilt_SermonDocumentPanelFragment(), DragTarget {

    // Feature specific view model
    private val viewModel: SermonDocumentPanelViewModel by viewModels()

    // UI
    private lateinit var scrollView: ScrollView
    private lateinit var invalidTextView: TextView
    /**
     * Bound in setUpSermonView; reading it earlier throws because it is lateinit.
     */
    internal lateinit var sermonContentView: LogosRichTextView
    internal lateinit var toolbar: CollapsibleToolbar
    /**
     * Returned by attachCollapsibleToolbar and released in onDestroyView, so the toolbar is
     * attached once for each view lifetime.
     */
    private var toolbarSubscription: Subscription? = null

    /**
     * Holds the subscriptions made in onResume; all of them are unsubscribed in onPause, so they
     * live only while the fragment is resumed.
     */
    private val subscriptions = mutableListOf<Subscription>()
    private var lastTouchWasLinkClick: Boolean = false

    /**
     * Starts null and receives the toolbar once the view is created, which makes the toolbar the
     * touch area for dragging this panel.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var workspaceControlService: WorkspaceController


    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.sermon_document, container, false)
        // This panel supplies its own toolbar, so the parent's reading action bar is hidden.
        parent.readingActionBar.visibility = View.GONE
        toolbar = view.findViewById(R.id.toolbar)
        toolbarSubscription = workspaceControlService.attachCollapsibleToolbar(toolbar)
        // emit is a suspend call, so it runs in a coroutine tied to the view lifecycle; because
        // this is a StateFlow, later collectors still see the toolbar.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }
        toolbar.navigationIcon = null

        // Back and forward navigation is keyed to this panel's worksheet section and tagged with
        // the sermons telemetry name.
        toolbar.enableBackForwardNavigation(parent.worksheetSectionId,
            AppFeature.SERMONS.telemetryName)

        return view
    }

    override fun getReadingPanelKind(): ReadingPanelKind =
        ReadingPanelKind.SERMON_DOCUMENT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackerUtility.sendView("/documents/sermon", documentId)

        scrollView = view.findViewById(R.id.scroll_view)
        invalidTextView = view.findViewById(R.id.invalid_text)
        // Must run before the gesture listeners and collectors below, since they use
        // sermonContentView.
        setUpSermonView(view)

        workspaceControlService.attachTapGestureListeners(
            toolbar,
            scrollView,
            sermonContentView
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and resumes when it returns;
            // collectLatest drops an unfinished update when a newer rich text arrives.
            viewModel.contentRichText.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                sermonContentView.setRichText(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.toolbarTitle.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                toolbar.title = it
            }
        }
    }

    override val dragShadowView: View?
        get() = view

    override fun onResume() {
        super.onResume()
        // Rebuilds the menu whenever this section's position changes, so section-based options
        // such as splitting are recomputed; the rebuild is skipped while the fragment is hidden.
        WorksheetSectionPositionChangeObserver().subscribe(parent?.worksheetSectionId) {
            if (isVisible) {
                onCreatePaneOptionsMenu()
            }
        }?.addTo(subscriptions)

        // If documentInfo is null, the title is left as it is and only an error is logged.
        documentInfo?.let {
            toolbar.title = it.title
        } ?: Log.e("SermonDocumentPanelFrag", "documentInfo is null, cannot start Fragment")
    }

    override fun onPause() {
        super.onPause()
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the toolbar from the workspace controller; the next onCreateView attaches a new
        // one.
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        // Drops the rendered content so the destroyed view holds no rich text.
        sermonContentView.setRichText(null)
    }

    private fun setUpSermonView(container: View) {
        m_viewsInteractive = true

        sermonContentView = container.findViewById(R.id.sermon_content)
        // A tap and a long press on a link both open it and return true, so the text view treats
        // the touch as handled.
        sermonContentView.setOnRichTextLinkClickedListener(object : OnRichTextLinkClickedListener() {
            override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
                richTextLinkClicked(link)
                return true
            }

            override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
                richTextLinkClicked(link)
                return true
            }
        })
    }

    private fun richTextLinkClicked(link: RichTextData) {
        lastTouchWasLinkClick = true

        // Converts the link into a Logos URI and queues it on the parent as a reading request
        // instead of navigating directly.
        val logosUri = RichTextDataUtility.tryCreateLogosUri(link)
        parent.makePendingRequest(ReadingFeatureArguments(logosUri))
    }

    override fun getLocalizedDocumentKind(): String {
        return getString(R.string.sermon)
    }

    override fun isDocumentTitleEditable(): Boolean {
        return false
    }

    override fun onDocumentInfoChanged() {
        updateSermon()
    }

    override fun onDocumentChanged() {
        updateSermon()
    }

    /**
     * Called for both info and content changes. Does nothing when documentInfo is null, and throws
     * when the document kind name is anything other than "Sermon", so a different kind of document
     * fails here instead of rendering.
     */
    private fun updateSermon() {
        documentInfo?.let { documentInfo ->
            if(documentInfo.documentKind.name != "Sermon") {
                throw IllegalStateException("SermonDocumentPanelFrag: documentInfo should not be null")
            }
            viewModel.updateSermon(documentInfo)
        }
    }

    override fun onDocumentInvalidated() {
        scrollView.visibility = View.GONE
        invalidTextView.visibility = View.VISIBLE
        // Rebuilt so that items gated on m_documentValid, such as favorites, reflect the invalid
        // state.
        onCreatePaneOptionsMenu()
    }

    /**
     * Updates both the document model and the visible title before reloading, so the toolbar shows
     * the new title without waiting for the reload.
     */
    override fun setDocumentTitleCore(newTitle: String) {
        documentInfo.document.title = newTitle
        toolbar.title = newTitle
        reloadDocumentInfo()
    }

    /**
     * Returns true for every item, including ids not listed, so each menu click counts as handled.
     */
    private val menuItemListener: Toolbar.OnMenuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.sermon_presenter -> {
                TrackerUtility.sendEvent("Preaching Mode", "Launch")
                // Opens the presenter screen for the same documentId shown in this panel.
                screenNavigator.navigate(SermonPresenterScreen(documentId))
            }
            R.id.add_to_favorites -> addToFavorites()
            R.id.documents_view_settings -> {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator.navigate(
                    SettingsScreen(
                        SettingsArgs(
                            settingsToDisplay = SettingsToDisplay(true)
                        )
                    )
                )
            }
            // The split, close and change actions all act on this panel's worksheet section.
            R.id.documents_split_tile -> workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            R.id.documents_close_tile -> workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            R.id.change_resource -> workspaceManager.changeResource(parent.worksheetSectionId)
        }

        true
    }

    override fun onCreatePaneOptionsMenu() {

        // Without a view there is no toolbar and viewLifecycleOwner would throw, so calls made
        // before onCreateView or after onDestroyView are ignored.
        if ( view == null ) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {

            val menu = toolbar.menu
            // Clearing first lets this run repeatedly without duplicating items.
            menu.clear()

            MenuInflater(context).inflate(R.menu.documents_toolbar_menu, menu)
            val themeColor = ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            )
            // SRC_ATOP tints each icon with the theme's menuItemIconTintColor while keeping its
            // shape.
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                themeColor,
                BlendModeCompat.SRC_ATOP
            )

            toolbar.menu.findItem(R.id.rename_document_title).let { renameDocument ->
                renameDocument.isVisible = m_documentValid && isDocumentTitleEditable()
                renameDocument.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.add_to_favorites).let { addToFavoritesItem ->
                addToFavoritesItem.isEnabled = m_documentValid
                addToFavoritesItem.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.documents_split_tile).let { splitMenuItem ->
                splitMenuItem.isVisible = workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
                splitMenuItem.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.documents_close_tile).let { closeMenuItem ->
                closeMenuItem.isVisible = !workspaceManager.isNormalMode()
                closeMenuItem.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.change_resource).let { changeResource ->
                changeResource.isVisible = !workspaceManager.isNormalMode()
                changeResource.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.documents_view_settings).let { viewSettingsMenuItem ->
                viewSettingsMenuItem.icon?.colorFilter = colorFilter
            }

            toolbar.menu.findItem(R.id.sermon_presenter).let { sermonPresenterItem ->
                sermonPresenterItem.isVisible = licenseManager.isSermonSpeakingModeFeatureUnlocked()
            }

            // Set after inflation so that clicks on the newly inflated items reach
            // menuItemListener.
            toolbar.setOnMenuItemClickListener(menuItemListener)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SermonDocumentPanelFragment {
            return SermonDocumentPanelFragment()
        }
    }
}

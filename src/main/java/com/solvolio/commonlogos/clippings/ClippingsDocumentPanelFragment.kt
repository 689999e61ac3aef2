/*
 * Shows a clippings document inside a workspace panel and acts as the view for
 * ClippingsDocumentPresenter. onCreateView inflates the layout, attaches the collapsible toolbar
 * and offers the toolbar as drag target. The presenter is built once document info arrives, then
 * drives the list, title and hint through the view callbacks here. Toolbar menu items go to the
 * workspace manager or the presenter. The toolbar subscription lives from onCreateView to
 * onDestroyView, and the presenter is closed in onDestroy.
 */
package com.solvolio.commonlogos.clippings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.RenameDocumentDialog
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ClippingsDocumentPanelFragment : Hilt_ClippingsDocumentPanelFragment(), IClippingsDocumentView, DragTarget {
    /**
     * Attaches the toolbar in onCreateView and hooks tap gestures onto the toolbar and scroll
     * view.
     */
    @Inject
    lateinit var controlService: WorkspaceController

    /**
     * Stays null until onDocumentInfoChanged sees non-null document info, so every presenter call
     * before that does nothing.
     */
    private var presenter: ClippingsDocumentPresenter? = null
    /**
     * Kept so a configuration change can refresh the rows; it is replaced on each setAdapter call.
     */
    private var adapter: ClippingsAdapter? = null

    // Unsubscribed in onDestroyView before the view is destroyed.
    private var toolbarSubscription: Subscription? = null

    companion object {
        fun newInstance() = ClippingsDocumentPanelFragment()
    }

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var richTextSerializer: ResourceRichTextSerializer

    override fun getReadingPanelKind(): ReadingPanelKind =
        ReadingPanelKind.CLIPPINGS_DOCUMENT

    override fun getLocalizedDocumentKind(): String? {
        return getString(R.string.clippings)
    }

    private lateinit var hintTextView: TextView
    private lateinit var invalidTextView: TextView

    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var clippingsScrollView: NestedScrollView
    private lateinit var clippingsRecyclerView: RecyclerView

    /**
     * Starts as null and becomes the toolbar once the coroutine in onCreateView runs.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    /**
     * The whole fragment view serves as drag shadow, and it is null while no view exists.
     */
    override val dragShadowView: View?
        get() = view

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TrackerUtility.sendView("/documents/clippings", documentId)
        val view = inflater.inflate(R.layout.clippings_document, container, false)

        // The parent's reading action bar is hidden because this panel supplies its own toolbar.
        parent.readingActionBar.visibility = View.GONE

        toolbar = view.findViewById(R.id.toolbar)

        // The returned subscription is stored so onDestroyView can detach the toolbar.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)
        toolbar.setNavigationIcon(null)

        toolbar.enableBackForwardNavigation(
            parent.worksheetSectionId,
            AppFeature.CLIPPINGS.telemetryName
        )

        // Launched on the view lifecycle scope, so the emit is tied to this view instance.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }

        hintTextView = view.findViewById(R.id.hint_text)
        invalidTextView = view.findViewById(R.id.invalid_text)
        clippingsScrollView = view.findViewById(R.id.clippings_scroll_view)

        clippingsRecyclerView = view.findViewById(R.id.clippings_recycler)
        // Gives a single vertical list; without a layout manager the RecyclerView shows nothing.
        clippingsRecyclerView.layoutManager = LinearLayoutManager(context)
        controlService.attachTapGestureListeners(toolbar, clippingsScrollView)

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row under the new configuration, and does nothing before the first
        // setAdapter.
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so initialize may run again after onDocumentInfoChanged has
        // already called it.
        presenter?.initialize()
    }

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is closed only when the fragment itself is destroyed, not when its view
        // is.
        presenter?.close()
    }

    override fun onCreatePaneOptionsMenu() {
        // onDocumentInvalidated also calls this method, and toolbar is only set in onCreateView,
        // so without a view the lateinit field may be unset.
        if (view == null) {
            return
        }
        // Clearing first stops repeated calls from inflating duplicate items.
        toolbar.menu.clear()
        MenuInflater(context).inflate(R.menu.documents_toolbar_menu, toolbar.menu)
        // One filter, built from the theme's menu icon tint attribute, is shared by every icon
        // below.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            ),
            BlendModeCompat.SRC_ATOP
        )
        toolbar.menu.findItem(R.id.rename_document_title).apply {
            // isDocumentTitleEditable always returns true here, so the validity flag alone
            // decides.
            isEnabled = m_documentValid && isDocumentTitleEditable()
            icon?.colorFilter = filter
        }
        toolbar.menu.findItem(R.id.add_to_favorites).apply {
            isEnabled = m_documentValid
            icon?.colorFilter = filter
        }
        toolbar.menu.findItem(R.id.documents_split_tile).apply {
            isVisible = workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
            icon?.colorFilter = filter
        }
        toolbar.menu.findItem(R.id.documents_close_tile).apply {
            isVisible = !workspaceManager.isNormalMode()
            icon?.colorFilter = filter
        }
        toolbar.menu.findItem(R.id.documents_view_settings).apply {
            icon?.colorFilter = filter
        }
        toolbar.menu.findItem(R.id.change_resource).apply {
            isVisible = !workspaceManager.isNormalMode()
            icon?.colorFilter = filter
        }
        toolbar.setOnMenuItemClickListener(menuItemListener)
    }

    override fun isDocumentTitleEditable(): Boolean = true

    /**
     * Returns true for every item, including ids not matched below, so no click reaches other
     * handlers.
     */
    private val menuItemListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.rename_document_title -> renameClippingDocument()
            R.id.add_to_favorites -> addToFavorites()
            R.id.documents_view_settings -> {
                TrackerUtility.sendEvent("Reading Action", "Display Settings")
                screenNavigator.navigate(SettingsScreen(SettingsArgs(settingsToDisplay = SettingsToDisplay(true))))
            }
            R.id.documents_split_tile -> {
                val currentWorksheetTileId = parent.worksheetSectionId
                workspaceManager.splitWorksheetSection(currentWorksheetTileId)
            }
            R.id.documents_close_tile -> {
                val currentWorksheetTileId = parent.worksheetSectionId
                workspaceManager.removeWorksheetSection(currentWorksheetTileId)
            }
            R.id.change_resource -> {
                val currentSectionId = parent.worksheetSectionId
                workspaceManager.changeResource(currentSectionId)
            }
        }

        // Consume all click events on the toolbar
        true
    }

    override fun openEditDialog(fragment: DialogFragment) {
        fragment.show(childFragmentManager, null)
    }

    override fun setAdapter(clippingsList: List<ClippingBase>?) {
        // Without a presenter no adapter is built and the RecyclerView keeps its current one.
        val presenter = presenter ?: return
        // A null list sets a null adapter, which empties the RecyclerView.
        adapter = clippingsList?.let {
            ClippingsAdapter(it, presenter, viewLifecycleOwner.lifecycleScope, richTextSerializer)
        }
        clippingsRecyclerView.adapter = adapter
    }

    override fun setDocumentTitle(title: String) {
        toolbar.title = title
    }

    override fun showHintText(show: Boolean) {
        hintTextView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showRecyclerView(show: Boolean) {
        clippingsRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun goToScreen(panelArgs: ReadingFeatureArguments) {
        parent.makePendingRequest(panelArgs)
    }

    override fun closeDocumentPanel(documentId: String?) {
        // The !! throws NullPointerException when documentId is null.
        super.closeDocumentPanel(documentId!!)
    }

    override fun onDocumentInfoChanged() {
        if (documentInfo != null) {
            // check throws IllegalStateException when the document kind name is not exactly
            // "Clippings".
            check(documentInfo!!.getDocumentKind().name == "Clippings") { "ClippingsDocumPanelFrag: documentInfo should not be null" }
            // A new presenter is created on each info change, replacing any earlier one.
            presenter = ClippingsDocumentPresenter(this, documentInfo!!)
            // Initializes at once only when views are interactive; otherwise the next onResume
            // does it.
            if (m_viewsInteractive) {
                presenter!!.initialize()
            }
        }
    }

    override fun onDocumentChanged() {
        if (documentInfo != null) {
            check(documentInfo!!.getDocumentKind().name == "Clippings") { "ClippingsDocumPanelFrag: documentInfo should not be null" }
            // Does nothing if no presenter has been created yet.
            presenter?.updateDocumentInfo(documentInfo!!)
        }
    }

    /**
     * INVISIBLE hides the hint but keeps its layout space. Rebuilding the menu re-reads the
     * validity flag for the rename and favorites items.
     */
    override fun onDocumentInvalidated() {
        invalidTextView.visibility = View.VISIBLE
        hintTextView.visibility = View.INVISIBLE
        onCreatePaneOptionsMenu()
    }

    override fun setDocumentTitleCore(newTitle: String) {
        presenter?.setDocumentTitleCore(newTitle)
    }

    /**
     * The dialog is prefilled with the current toolbar title, and the confirmed title goes to the
     * presenter through setDocumentTitleCore.
     */
    private fun renameClippingDocument() {
        val titleChange = RenameDocumentDialog(requireContext())
        titleChange.createPopupDialog(
            getString(R.string.clipping_rename),
            toolbar.title.toString()
        ) { renamedTitle ->
            setDocumentTitleCore(renamedTitle)
        }
    }
}

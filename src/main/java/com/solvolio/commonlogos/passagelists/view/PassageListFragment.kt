/*
 * Shows a passage list document inside a worksheet pane and acts as the view that a
 * PassageListPresenter drives. onCreateView inflates the layout, adds a header row to the
 * expandable list and wires the buttons to the presenter. onDocumentInfoChanged creates the
 * presenter only for documents of kind PassageList. The presenter calls back through the
 * IPassageListView methods here to set the adapter, counts, title, list mode and select mode.
 * Subscriptions and the settings listener are registered in onCreateView, onViewCreated and
 * onResume and are released together in onDestroyView, while the presenter itself is closed in
 * onDestroy.
 */
package com.solvolio.commonlogos.passagelists.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.PassageListDocumentBinding
import com.solvolio.commonlogos.databinding.PassageListDocumentTopBinding
import com.solvolio.commonlogos.passagelists.model.PassageData
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter
import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter.PassageListMode
import com.solvolio.commonlogos.passagelists.viewinterface.IPassageListView
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.versepicker.BibleReferencePickerScreen
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourcePickerResult
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.RenameDocumentDialog
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.popup.PopupAction
import com.solvolio.utility.view.popup.PopupMenu
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PassageListFragment :
    Hilt_PassageListFragment(),
    IPassageListView,
    DragTarget {
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var passageListDao: PassageListDao

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    /**
     * Stays null until onDocumentInfoChanged builds it, so every call made through ?. before then
     * does nothing.
     */
    internal var presenter: PassageListPresenter? = null

    @Inject
    lateinit var controlService: WorkspaceController

    /**
     * Scoped to the activity, so the audio bottom inset read here is the same value that the
     * activity's other fragments observe.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    /**
     * These view references are assigned in onCreateView, and any callback that reads them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var invalidTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var multiSelectTrashButton: ImageView
    private lateinit var numberSelected: TextView
    private lateinit var listView: ExpandableListView
    private lateinit var passagesCountTextView: TextView
    private lateinit var modeButton: ImageView
    private lateinit var sortButton: ImageView
    private lateinit var translationText: TextView
    private lateinit var toolbarContainer: View
    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var selectionOptions: ConstraintLayout

    /**
     * Replaced through setAdapter; the sort actions and the trash button do nothing while it is
     * null.
     */
    private var adapter: PassageListAdapter? = null
    /**
     * Holds the toolbar attachment and the section-position subscriptions so that onDestroyView
     * can unsubscribe all of them at once.
     */
    private var subscriptions: MutableList<Subscription> = mutableListOf()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the margin from the current animation flag right away; the observers below
        // recompute it whenever either the bottom-nav animation flag or the audio inset changes.
        adjustBottomControlMargin(
            !controlService.isAnimatingToShowBottomNav.value
        )
        controlService.isAnimatingToShowBottomNav.observeLatestInLifecycle(viewLifecycleOwner) { isAnimating ->
            adjustBottomControlMargin(!isAnimating)
        }
        // The emitted inset is not used directly, because adjustBottomControlMargin reads the
        // inset value itself.
        contentInsetsViewModel.audioBottomInset.observeLatestInLifecycle(viewLifecycleOwner) {
            adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
        }

        // The listener is kept in a field so that onDestroyView can remove this same instance from
        // settingsModel.
        val settingsChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
            adapter?.refreshIfNecessary(setting!!)
        }
        digitalLibrarySettingChanged = settingsChanged
        settingsModel.addOnSettingChanged(settingsChanged)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports the screen view, tagged with the document id, before the layout is inflated.
        TrackerUtility.sendView("/documents/passageLists", documentId)
        val binding = PassageListDocumentBinding.inflate(
            inflater,
            container,
            false
        )
        invalidTextView = binding.invalidText
        progressBar = binding.progressBar
        multiSelectTrashButton = binding.selectionOptions.multiSelectOptions
        numberSelected = binding.selectionOptions.numberSelected
        selectionOptions = binding.selectionOptions.selectionOptions
        listView = binding.passageListRecycler
        // The list view is passed only so the header gets the right layout params, with
        // attachToParent false, because addHeaderView attaches it. As a header, the count, mode,
        // sort and translation controls scroll together with the passages.
        val header = PassageListDocumentTopBinding.inflate(
            inflater,
            listView,
            false
        )
        listView.addHeaderView(header.root)

        passagesCountTextView = header.passagesCount
        modeButton = header.modeButton
        sortButton = header.sortButton
        translationText = header.passageListTranslationText

        // Hides the parent's reading action bar, because this pane uses its own collapsible
        // toolbar.
        parent.readingActionBar.visibility = View.GONE

        toolbarContainer = binding.passageListToolbar.root

        toolbar = binding.passageListToolbar.toolbar
        // The attachment returns a subscription, which goes into subscriptions to be released in
        // onDestroyView.
        controlService.attachCollapsibleToolbar(toolbar).addTo(subscriptions)
        toolbar.setNavigationIcon(null)
        toolbar.enableBackForwardNavigation(
            parent.worksheetSectionId,
            AppFeature.PASSAGE_LIST.telemetryName
        )
        // Publishes the toolbar as the drag touch region; dragTouchTarget stays null until this
        // coroutine runs on the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }

        // Taps on list rows and on the toolbar both go through sendSingleTap, which only shows the
        // controls while select mode is on.
        listView.setOnItemClickListener { _, _, _, _ ->
            sendSingleTap()
        }
        toolbar.setOnClickListener { sendSingleTap() }

        modeButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                presenter?.toggleListMode()
            }
        }
        // The actions getter builds a new list on every read, so it is read once here for the sort
        // popup.
        val actions = actions
        val menu = PopupMenu(
            actions,
            requireContext()
        )
        // Supplies the presenter's selectedSort each time the menu opens, or 0 when there is no
        // presenter.
        menu.showOnClicked(sortButton) {
            presenter?.selectedSort ?: 0
        }
        // The trash button starts with the toolbar tint; setSelectedCount later switches its tint
        // and enabled state.
        multiSelectTrashButton.colorFilter = getColorFilter(R.attr.toolbarIconColor)
        // Passes the adapter to the presenter so it can trash the selected passages; nothing
        // happens while the adapter is null.
        multiSelectTrashButton.setOnClickListener {
            adapter?.let { adapter ->
                viewLifecycleOwner.lifecycleScope.launch {
                    presenter?.trashSelectedPassages(adapter)
                }
            }
        }
        header.passageListTranslation.setOnClickListener {
            presenter?.onTranslationClicked()
        }
        return binding.root
    }

    /**
     * Initializes the presenter on every resume. onDocumentInfoChanged also does this when views
     * are interactive, so initialize can run more than once for one presenter.
     */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.initialize()
        }

        val positionChangeObserver = WorksheetSectionPositionChangeObserver()
        // subscribe can return null, and then nothing is added to subscriptions. The callback
        // rebuilds the menu only while the fragment is visible, but it always recomputes the
        // bottom margin.
        positionChangeObserver.subscribe(parent.worksheetSectionId) {
            if (isVisible) {
                // the pane has been moved, so we need to refresh the pane options menu
                onCreatePaneOptionsMenu()
            }
            adjustBottomControlMargin(
                !controlService.isAnimatingToShowBottomNav.value
            )
        }?.addTo(subscriptions)
    }

    /**
     * With a count of zero, the label is hidden and the trash button is greyed and disabled. A
     * positive count restyles the button only when the label was hidden, so going from 2 to 3
     * changes only the text. A negative count leaves visibility and the button as they are, and
     * every count rewrites the text.
     */
    override fun setSelectedCount(numberOfSelected: Int) {
        if (numberOfSelected == 0) {
            numberSelected.visibility = View.GONE
            multiSelectTrashButton.colorFilter = getColorFilter(R.attr.menuItemIconTintColor)
            multiSelectTrashButton.isEnabled = false
        } else if (numberOfSelected > 0) {
            if (numberSelected.visibility != View.VISIBLE) {
                numberSelected.visibility = View.VISIBLE
                multiSelectTrashButton.colorFilter = getColorFilter(R.attr.toolbarIconColor)
                multiSelectTrashButton.isEnabled = true
            }
        }
        numberSelected.text = getString(R.string.notes_selected_count, numberOfSelected)
    }

    /**
     * Records the state in progressBarVisible along with the visibility.
     */
    override fun showProgressBar(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        progressBarVisible = show
    }

    /**
     * These flags mirror the visibility set by showProgressBar and onDocumentInvalidated.
     */
    private var progressBarVisible = false
    private var invalidTextVisible = false

    /**
     * The margin is 0 when collapse is true or when this section is on top of the worksheet;
     * otherwise it equals the audio inset. For example, collapse false, a section not on top and
     * an inset of 120 give a bottomMargin of 120. The params are reassigned so the change is
     * applied, and nothing happens if they are not MarginLayoutParams.
     */
    internal fun adjustBottomControlMargin(collapse: Boolean) {
        val bottomMargin = when {
            collapse -> {
                0
            }

            workspaceManager.isWorksheetSectionOnTop(parent.worksheetSectionId) -> {
                0
            }

            else -> {
                contentInsetsViewModel.audioBottomInset.value
            }
        }

        (selectionOptions.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = bottomMargin
            selectionOptions.layoutParams = it
        }
    }

    /**
     * Releases the subscriptions and the settings listener before super.onDestroyView, while the
     * views are still attached.
     */
    override fun onDestroyView() {
        subscriptions.unsubscribeAll()
        digitalLibrarySettingChanged?.let { digitalLibrarySettingChanged ->
            settingsModel.removeOnSettingChanged(digitalLibrarySettingChanged)
        }
        digitalLibrarySettingChanged = null

        super.onDestroyView()
    }

    /**
     * The presenter is closed here rather than in onDestroyView, so it outlives a view recreation
     * within the same fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.close()
    }

    /**
     * Holds null until onCreateView emits the toolbar into it.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    /**
     * The drag shadow is the whole fragment view, and it is null when no view exists.
     */
    override val dragShadowView: View?
        get() = this.view

    override fun goToScreen(settings: String) {
        workspaceManager.navigateOrAddSection(settings)
    }

    /**
     * Returns quietly when there is no document info, and throws IllegalStateException for any
     * kind other than PassageList. Unlike onDocumentInfoChanged, it updates the existing presenter
     * instead of building a new one.
     */
    override fun onDocumentChanged() {
        val documentInfo = getDocumentInfo() ?: return
        if (documentInfo.getDocumentKind().name == "PassageList") {
            viewLifecycleOwner.lifecycleScope.launch {
                presenter?.updateDocumentInfo(documentInfo)
            }
        } else {
            throw IllegalStateException("PassageListFragment: documentInfo should not be null")
        }
    }

    /**
     * Builds a new presenter for every call with a PassageList document, replacing the field. It
     * initializes the presenter immediately only when views are interactive; otherwise the next
     * onResume does it.
     */
    override fun onDocumentInfoChanged() {
        val documentInfo = getDocumentInfo() ?: return
        if (documentInfo.getDocumentKind().name == "PassageList") {
            presenter = PassageListPresenter(
                this,
                getDocumentInfo(),
                passageListDao
            )
            if (m_viewsInteractive) {
                viewLifecycleOwner.lifecycleScope.launch {
                    presenter?.initialize()
                }
            }
        } else {
            throw IllegalStateException("PassageListFragment: documentInfo should not be null")
        }
    }

    /**
     * Rebuilding the menu lets the rename and favorites items pick up the current m_documentValid.
     */
    override fun onDocumentInvalidated() {
        invalidTextView.visibility = View.VISIBLE
        invalidTextVisible = true
        onCreatePaneOptionsMenu()
    }

    /**
     * Set by showMessagebar, then hidden and cleared when select mode starts.
     */
    private var messagebar: LogosMessageBar? = null

    /**
     * Maps menu ids to presenter, workspace or navigation calls. It returns true for every item,
     * including unmatched ids, so each click counts as handled.
     */
    private val defaultMenuItemListener =
        Toolbar.OnMenuItemClickListener { item ->
            val id = item.itemId
            if (id == R.id.add_passage) {
                presenter?.onAddPassageClicked()
            } else if (id == R.id.select_items) {
                presenter?.onSelectModeEnter()
            } else if (id == R.id.rename_document_title) {
                renamePassageList()
            } else if (id == R.id.add_to_favorites) {
                addToFavorites()
            } else if (id == R.id.documents_view_settings) {
                // Opens the settings screen with all three SettingsToDisplay flags set to true.
                screenNavigator.navigate(
                    SettingsScreen(SettingsArgs(settingsToDisplay = SettingsToDisplay(true, true, true)))
                )
            } else if (id == R.id.documents_split_tile) {
                workspaceManager.splitWorksheetSection(parent.worksheetSectionId)
            } else if (id == R.id.documents_close_tile) {
                workspaceManager.removeWorksheetSection(parent.worksheetSectionId)
            } else if (id == R.id.change_resource) {
                workspaceManager.changeResource(parent.worksheetSectionId)
            }
            true
        }

    /**
     * Clearing and re-inflating the menu keeps repeated calls, such as those from position changes
     * or select-mode exit, from duplicating items. Rename is enabled only for a valid document
     * whose title is editable, which is always true here. Split shows only when the workspace
     * allows it, and close and change-resource are hidden in normal mode. Every icon gets the same
     * menuItemIconTintColor filter.
     */
    override fun onCreatePaneOptionsMenu() {
        if (view == null) {
            return  // We've been destroyed or the view hierarchy hasn't been initialized yet
        }
        toolbar.menu.clear()
        val inflater = MenuInflater(context)
        inflater.inflate(R.menu.documents_toolbar_menu, toolbar.menu)
        toolbar.menu.findItem(R.id.add_passage).isVisible = true
        val colorFilter = getColorFilter(R.attr.menuItemIconTintColor)
        val renameItem = toolbar.menu.findItem(R.id.rename_document_title)
        renameItem.isEnabled = m_documentValid && isDocumentTitleEditable()
        renameItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val selectModeItem = toolbar.menu.findItem(R.id.select_items)
        selectModeItem.isVisible = true
        selectModeItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val addToFavoritesItem = toolbar.menu.findItem(R.id.add_to_favorites)
        addToFavoritesItem.isEnabled = m_documentValid
        addToFavoritesItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val splitTileItem = toolbar.menu.findItem(R.id.documents_split_tile)
        splitTileItem.isVisible =
            workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
        splitTileItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val closeTileItem = toolbar.menu.findItem(R.id.documents_close_tile)
        closeTileItem.isVisible = !workspaceManager.isNormalMode()
        closeTileItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val viewSettings = toolbar.menu.findItem(R.id.documents_view_settings)
        viewSettings.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        val changeResourceMenuItem = toolbar.menu.findItem(R.id.change_resource)
        changeResourceMenuItem.isVisible = !workspaceManager.isNormalMode()
        changeResourceMenuItem.icon?.let { drawable ->
            drawable.colorFilter = colorFilter
        }
        toolbar.setOnMenuItemClickListener(defaultMenuItemListener)
    }

    /**
     * Each sort action does nothing while the adapter is null; otherwise it launches the matching
     * presenter sort on the view lifecycle scope.
     */
    private val actions: List<PopupAction>
        get() {
            val sortByUserDefined = getString(R.string.passage_list_sort_by_user_defined)
            val userDefined: () -> Unit = {
                if (adapter != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        presenter?.sortByUserDefined()
                    }
                }
            }
            val sortByReference = getString(R.string.passage_list_sort_by_reference)
            val reference: () -> Unit = {
                if (adapter != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        presenter?.sortByReference()
                    }
                }
            }
            return listOf(
                PopupAction(sortByUserDefined, action = userDefined),
                PopupAction(sortByReference, action = reference)
            )
        }

    /**
     * Resolves the theme color attribute and wraps it in a SRC_ATOP filter, so the color replaces
     * the icon's pixels only where the icon is drawn and its shape and alpha are kept.
     */
    private fun getColorFilter(tintAttr: Int): ColorFilter? {
        val listColor = ContextUtility
            .obtainStyledColorAttribute(
                requireContext(),
                tintAttr
            )
        return BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                listColor,
                BlendModeCompat.SRC_ATOP
            )
    }

    /**
     * The !! throws NullPointerException when documentId is null, before the parent's
     * closeDocumentPanel is reached.
     */
    override fun closeDocumentPanel(documentId: String?) {
        super.closeDocumentPanel(documentId!!)
    }

    /**
     * Clears the menu and shows a close icon that asks the presenter to leave select mode. It
     * disables the mode and sort buttons, selects the given item (which may be null), redraws the
     * rows, shows the selection bar, dismisses any message bar and makes the controls visible.
     */
    override fun enterSelectMode(item: PassageData?) {
        toolbar.menu.clear()
        toolbar.setNavigationIcon(R.drawable.ic_menu_x)
        toolbar.setNavigationOnClickListener {
            presenter?.onSelectModeExit()
        }
        modeButton.isEnabled = false
        sortButton.isEnabled = false
        adapter?.select(item)
        adapter?.notifyDataSetChanged()
        selectionOptions.visibility = View.VISIBLE
        messagebar?.let {
            it.hide()
            messagebar = null
        }
        controlService.show()
    }

    /**
     * Undoes enterSelectMode: removes the navigation icon, re-inflates the normal menu, re-enables
     * mode and sort, redraws the rows and hides the selection bar.
     */
    override fun exitSelectMode() {
        toolbar.setNavigationIcon(null)
        onCreatePaneOptionsMenu()
        modeButton.isEnabled = true
        sortButton.isEnabled = true
        adapter?.notifyDataSetChanged()
        selectionOptions.visibility = View.GONE
    }

    override fun getReadingPanelKind(): ReadingPanelKind {
        return ReadingPanelKind.PASSAGE_LIST_DOCUMENT
    }

    /**
     * The dialog is prefilled with the current toolbar title, and the entered name goes through
     * setDocumentTitleCore to the presenter.
     */
    private fun renamePassageList() {
        val renameDialog = RenameDocumentDialog(requireContext())
        val title = getString(R.string.passage_list_rename)
        renameDialog.createPopupDialog(title, toolbar.title.toString()) { newTitle ->
            setDocumentTitleCore(newTitle)
        }
    }

    /**
     * While select mode is on, a tap only shows the controls and returns before the controller's
     * single-tap handling for this section.
     */
    private fun sendSingleTap() {
        if (presenter?.isInSelect() == true) {
            controlService.show()
            return
        }
        controlService.sendSingleTap(parent.worksheetSectionId)
    }

    override fun isDocumentTitleEditable(): Boolean = true

    override fun getLocalizedDocumentKind(): String =
        getString(R.string.passage_list)

    override fun onPassageCellClicked() {
        sendSingleTap()
    }

    /**
     * Collapsed groups are read from the old adapter before it is replaced, handed to the new one,
     * and then every group the new adapter reports as expanded is expanded, so expand state
     * survives a rebuild. With a null adapter only the field is cleared, and the list view keeps
     * its current adapter.
     */
    override fun setAdapter(adapter: PassageListAdapter?) {
        val collapsedGroups = this.adapter?.getCollapsedGroups() ?: listOf()
        this.adapter = adapter
        adapter?.let {
            listView.setAdapter(it)
            it.setCollapsedGroups(collapsedGroups)
            for (groupPosition in it.getExpandedGroupPositions()) {
                listView.expandGroup(groupPosition)
            }
        }
    }

    override fun setDocumentTitle(title: String) {
        toolbar.title = title
    }

    override fun setDocumentTitleCore(newTitle: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.setDocumentTitleCore(newTitle)
        }
    }

    /**
     * Swaps the mode icon, then notifies the adapter so the rows redraw in the new layout mode.
     */
    override fun setListMode(mode: PassageListMode) {
        when (mode) {
            PassageListMode.COMPACT ->
                modeButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_view_compact
                    )
                )

            PassageListMode.MEDIUM ->
                modeButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_view_medium_alt
                    )
                )
        }
        adapter?.notifyDataSetChanged()
    }

    override fun setPassagesCount(count: String) {
        passagesCountTextView.text = count
    }

    override fun setTranslationTitle(translation: String) {
        translationText.text = translation
    }

    /**
     * The cancel button has no listener, so it only dismisses the dialog; the positive button runs
     * the presenter's listener.
     */
    override fun showDownloadDialog(positiveListener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(context)
        builder.setPositiveButton(R.string.download, positiveListener)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setMessage(
            getString(R.string.passage_list_translation_download_dialog_message)
        )
        builder.setTitle(
            getString(R.string.passage_list_translation_download_dialog_title)
        )
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Shows nothing unless the fragment view is a ViewGroup and a context exists. The bar is kept
     * so that enterSelectMode can hide it.
     */
    override fun showMessagebar(title: CharSequence) {
        val view: ViewGroup? = this.view as? ViewGroup
        val context: Context? = getContext()
        if (view != null && context != null) {
            val messagebar = LogosMessageBar.makeToast(view, context, title, parent.worksheetSectionId)
            messagebar.setOnClickListener {
                presenter?.onMessagebarTextClicked()
            }
            messagebar.show()
            this.messagebar = messagebar
        }
    }

    /**
     * The picked translation is passed to the presenter on the fragment's lifecycleScope, not the
     * view lifecycle scope used elsewhere.
     */
    override fun showTranslationSelector(resourceId: String) {
        val resultReceiver: (ResourcePickerResult) -> Unit =
            { result ->
                lifecycleScope.launch {
                    presenter?.onTranslationSelected(result)
                }
            }
        screenNavigator.navigateForResult(
            PassageListTranslationScreen(resourceId),
            resultReceiver
        )
    }

    /**
     * The picker returns a URI string, which is resolved through the data type manager. A result
     * that does not load as an IBibleReference is dropped without any message.
     */
    override fun showBibleReferencePicker(resourceId: String?) {
        val dateRefPrompt = getString(R.string.passage_list_add_passage)
        val resultReceiver: (String) -> Unit =
            receiver@{ uri: String ->
                val manager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                val reference = manager.tryLoadReference(uri)
                val dataTypeReference = reference as? IBibleReference
                if (dataTypeReference == null) {
                    return@receiver
                }
                lifecycleScope.launch {
                    presenter?.onBibleReferenceSelected(dataTypeReference)
                }
            }
        screenNavigator.navigateForResult(
            BibleReferencePickerScreen(dateRefPrompt, resourceId),
            resultReceiver
        )
    }

    /**
     * Registered in onViewCreated and removed and cleared in onDestroyView.
     */
    private var digitalLibrarySettingChanged: ResourceDisplaySettings.OnDigitalLibrarySettingChanged? = null

    companion object {
        /**
         * Returns a fragment with no arguments; the document is supplied later through the
         * document callbacks.
         */
        @JvmStatic
        fun newInstance(): PassageListFragment {
            return PassageListFragment()
        }
    }
}

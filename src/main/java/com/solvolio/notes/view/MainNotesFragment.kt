/*
 * Runs the Notes tool inside one workspace worksheet section: it swaps a child fragment for each
 * notes screen into one container and slides editors such as tags, styles, notebook and filters
 * into a second, modal container. Screen changes go through navigateToNotesScreen to
 * replaceFragment, which records the screen in NotesScreenSettings, writes the resulting history
 * string to the workspace settings and, for a single note, to panel history before
 * BackStackManager swaps the fragment. Child fragments call back through INotesParentFragment to
 * open modals, hand back picked values, and read or change filter, search and collapsed-group
 * state keyed by currentScreen. While resumed, a sync-status broadcast receiver and a
 * section-position observer are registered, and onPause removes both. onDestroyView saves the
 * screen settings, and onCreate needs the arguments that newInstance puts in.
 */
package com.solvolio.notes.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.IPanelHistorySettingsRestorer
import com.solvolio.commonlogos.app.IUpdatableSettings
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.versepicker.BibleReferencePickerScreen
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.model.NoteDao
import com.solvolio.notes.model.NotesScreenSettings
import com.solvolio.notes.model.NotesScreenSettingsModel
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.MainNotesHistoryPresenter
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.BackStackManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt fills the injected fields through the generated base class, so they must not be read before
 * the fragment is attached.
 */
@AndroidEntryPoint
class MainNotesFragment : Hilt_MainNotesFragment(), INotesParentFragment, IUpdatableSettings,
    IPanelHistorySettingsRestorer, IBackButtonListener, DragTarget {

    @Inject lateinit var workspaceController: WorkspaceController
    @Inject lateinit var historyRepository: HistoryRepository
    @Inject lateinit var historyItemLoaderManager: IHistoryItemLoaderManager
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var noteDao: NoteDao

    /**
     * Starts null and receives the collapsible toolbar once the view exists, so drag handling
     * targets the toolbar rather than the whole fragment.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    /**
     * setSyncingIcon ORs this flag with the notes tool manager's own syncing state, so either
     * source keeps the spinning sync icon shown.
     */
    var isSyncing = false

    /**
     * Set in onResume and cleared in onPause. onReceive checks it for null so that a broadcast
     * arriving after unregistration does nothing.
     */
    private var receiver: BroadcastReceiver? = null
    private var sectionBackNavigation: SectionBackNavigation? = null
    private var collapsibleToolbar: CollapsibleToolbar? = null
    private var toolbarSubscription: Subscription? = null
    private var navigationHeader: View? = null
    private var navigationButton: ComposeView? = null
    /**
     * Holds the in-tool back step while the back header is shown. onBackPressed runs it in
     * preference to section history, and onDestroyView drops it with the view.
     */
    private var notesBackAction: (() -> Unit)? = null
    /**
     * Compose state, so assigning this and navigationButtonEnabled in setBackNavigation recomposes
     * the navigation button without touching the view.
     */
    private var navigationButtonTitle by mutableStateOf("")
    private var navigationButtonEnabled by mutableStateOf(false)
    private var backStackManager: BackStackManager? = null
    /**
     * Empty until onCreate reads the required argument, and used as the key for every workspace
     * and settings call.
     */
    private var worksheetSectionId = ""
    private var restoredFromPanelHistory = false
    private var historyPresenter: MainNotesHistoryPresenter? = null
    /**
     * Key for the per-screen model in getModel and the update methods. Only replaceFragment
     * changes it, so it always names the screen last swapped in.
     */
    private var currentScreen = NotesScreenType.MAIN_CATEGORIES
    /**
     * Caches the toolbar title each screen last showed, so the back button can name the screen it
     * returns to; updateSettings clears it when the history is replaced.
     */
    private val screenTitles = mutableMapOf<NotesScreenType, String>()
    private var screenSettings = NotesScreenSettings()

    /**
     * Holds only subscriptions made in onResume; onPause empties it with unsubscribeAll.
     */
    private val subscriptions = mutableListOf<Subscription>()

    /**
     * Uses replace, so at most one modal sits in notes_modal at a time. The toolbar stays disabled
     * until closeModal re-enables it, and the view must already exist because of the non-null
     * assertion.
     */
    private fun openModal(fragment: Fragment) {
        collapsibleToolbar!!.isEnabled = false
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
        transaction.replace(R.id.notes_modal, fragment)
        transaction.commit()
    }

    /**
     * Returns early when no modal is present, leaving the workspace and toolbar untouched.
     * Otherwise it removes the modal with the same slide animation, shows the workspace again and
     * re-enables the toolbar that openModal disabled.
     */
    override fun closeModal() {
        val fragment = childFragmentManager.findFragmentById(R.id.notes_modal) ?: return
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
        transaction.remove(fragment)
        transaction.commit()

        workspaceController.show()
        collapsibleToolbar!!.isEnabled = true
    }

    /**
     * The fragment's root view, which is null before onCreateView and after onDestroyView.
     */
    override val dragShadowView: View?
        get() = view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackerUtility.sendView("/notes")
        // requireArguments throws when there are no arguments, and the assertion throws when
        // WorksheetSectionId is absent, so creation must go through newInstance.
        worksheetSectionId = requireArguments().getString("WorksheetSectionId", null)!!
        restoredFromPanelHistory = requireArguments().getBoolean("RestoredFromPanelHistory")
        // Built once per fragment instance and used by onBackPressed when no in-tool back action
        // is set.
        sectionBackNavigation =
            SectionBackNavigation(worksheetSectionId, workspaceManager, historyRepository, historyItemLoaderManager)
        historyPresenter =
            MainNotesHistoryPresenter(worksheetSectionId, workspaceManager, historyRepository)

        // Handle the onboarding.
        if (LogosServices.getNotesToolManager().isSyncing &&
            LogosServices.getNotesToolManager().noteCount() == 0 &&
            FeatureOnboardingDialogUtility.canShowOnboardingForFeature(
                "NotesTool",
                CommonLogosServices.getProductConfiguration()
            )
        ) {
            // The dialog appears only while the notes tool is syncing, it holds zero notes, and
            // the onboarding gate allows the NotesTool feature.
            val title = resources.getString(R.string.onboarding_notes_tool_title)
            val body = resources.getString(R.string.onboarding_notes_tool_body)
            FeatureOnboardingDialogUtility.showOnboardingDialog(
                childFragmentManager,
                "NotesTool",
                R.drawable.ic_menu_notes,
                title,
                body
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout supplies the toolbar, the navigation header and button, and the
        // notes_fragment_container and notes_modal containers that the rest of the class looks up.
        val view = inflater.inflate(R.layout.notes_main, container, false)
        collapsibleToolbar = view.findViewById(R.id.toolbar)
        navigationHeader = view.findViewById(R.id.notes_navigation_header)
        navigationButton = view.findViewById(R.id.notes_navigation_button)
        navigationButton!!.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // for a fragment view is its view lifecycle, so it is not torn down on a mere window
            // detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // The content reads the Compose state fields, so setBackNavigation updates show at
            // once. The click lambda reads notesBackAction when clicked, so it always runs the
            // latest action, or nothing once the action is cleared.
            setContent {
                Theme {
                    NotesNavigationButton(
                        title = navigationButtonTitle,
                        enabled = navigationButtonEnabled,
                        onClick = { notesBackAction?.invoke() }
                    )
                }
            }
        }

        // A tap on the toolbar is forwarded to the workspace as a single tap on this section.
        collapsibleToolbar!!.setOnClickListener { workspaceController.sendSingleTap(worksheetSectionId) }
        // The returned subscription is released in onDestroyView, which binds the toolbar
        // attachment to the view's lifetime.
        toolbarSubscription = workspaceController.attachCollapsibleToolbar(collapsibleToolbar!!)
        // Emitting on the view lifecycle scope ties the update to this view instance; a StateFlow
        // keeps only the latest toolbar.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(collapsibleToolbar)
        }
        // Recreated with each view and bound to childFragmentManager, which owns both containers.
        backStackManager = BackStackManager(childFragmentManager)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collapsibleToolbar!!.enableBackForwardNavigation(worksheetSectionId, AppFeature.NOTES.telemetryName)
        val worksheetSection = workspaceManager.getWorksheetSectionForId(worksheetSectionId)
        // The section's settings string carries the screen history under NotesScreenHistory and
        // the open note under NotesId.
        val params = ParametersDictionary(worksheetSection?.settings)
        val screenHistoryString = params["NotesScreenHistory"]
        val noteId = params["NotesId"]

        // Order matters: the settings are loaded for the section, then the stored history is
        // applied, and only then is its current screen opened.
        screenSettings.setupScreenSettings(worksheetSectionId)
        screenSettings.setScreenHistory(screenHistoryString)
        navigateToNotesScreen(
            screenSettings.getCurrentScreen(),
            noteId,
            recordNoteHistory = savedInstanceState == null && !restoredFromPanelHistory
        )
        attachViewToBottomNav(worksheetSectionId)
    }

    override fun onResume() {
        super.onResume()
        // Only the NotesToolSyncStatusChanged action reaches the receiver.
        val filter = IntentFilter()
        filter.addAction("NotesToolSyncStatusChanged")
        // A fresh receiver is made on each resume, so the one from the last resume is never reused
        // after unregistering.
        receiver = createBroadcastReceiver()
        DeprecatedBroadcastManager.registerReceiver(receiver!!, filter)

        val observer = WorksheetSectionPositionChangeObserver()
        // Re-attaches the view to the bottom navigation whenever this section's position changes.
        // A null subscription means nothing is tracked.
        val subscription = observer.subscribe(worksheetSectionId) { attachViewToBottomNav(worksheetSectionId) }
        subscription?.addTo(subscriptions)
    }

    override fun onPause() {
        super.onPause()

        // Assumes onResume registered a receiver, since onPause always follows a matching
        // onResume.
        val receiver = receiver!!
        DeprecatedBroadcastManager.unregisterReceiver(receiver)
        this.receiver = null
        subscriptions.unsubscribeAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving on view destruction keeps the screen history and per-screen filters for the next
        // view of this section.
        screenSettings.saveScreenSettings(worksheetSectionId)
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        notesBackAction = null
    }

    override fun onDestroy() {
        // Background work of the history presenter is cancelled before the fragment is torn down.
        historyPresenter!!.cancelJobs()
        super.onDestroy()
    }

    override fun getToolbar(): Toolbar {
        return collapsibleToolbar!!
    }

    /**
     * Entry point for child fragments, which uses the default and so always records note history
     * when the target is a single note.
     */
    override fun goToNotesScreen(notesScreen: NotesScreenType?, id: String?) {
        navigateToNotesScreen(notesScreen, id)
    }

    private fun navigateToNotesScreen(
        type: NotesScreenType?,
        id: String?,
        recordNoteHistory: Boolean = true
    ) {
        // A null or unmatched type only logs and changes neither the screen nor the settings. Only
        // NOTE passes recordNoteHistory on, so other screens never add panel history.
        when (type) {
            NotesScreenType.MAIN_CATEGORIES -> replaceFragment(createMainCategoriesFragment(), type)
            NotesScreenType.ALL_NOTES -> replaceFragment(createAllNotesListFragment(), type)
            NotesScreenType.NOTEBOOKS -> replaceFragment(createNotebooksFragment(), type)
            NotesScreenType.GROUPS -> println("Open Groups")
            NotesScreenType.TRASH -> replaceFragment(createTrashFragment(), type)
            NotesScreenType.TRASH_NOTES -> replaceFragment(createNotesTrashedFragment(), type)
            NotesScreenType.TRASH_NOTEBOOKS -> replaceFragment(createNotebooksTrashedFragment(), type)
            // For a notebook list the id is the notebook id, used both for the list and as the
            // back-stack key.
            NotesScreenType.NOTES_FOR_NOTEBOOK -> replaceFragment(createNotebookNotesListFragment(id), type, id)
            NotesScreenType.NOTE -> replaceFragment(
                createNoteFragment(id),
                type,
                id,
                recordNoteHistory = recordNoteHistory
            )
            else -> println("NotesScreenType $type cannot be opened")
        }
    }

    override fun setBackNavigation(
        showBackNavigation: Boolean,
        previousScreen: NotesScreenType?,
        onClickAction: () -> Unit
    ) {
        // Caches the toolbar's current title under currentScreen before the header changes. A null
        // or blank title leaves any earlier entry in place.
        collapsibleToolbar!!
            .title
            ?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.let { screenTitles[currentScreen] = it }

        // The header shows only when back navigation is asked for and there is a screen to return
        // to.
        val shouldShowBackNavigation = showBackNavigation && previousScreen != null
        navigationHeader!!.visibility =
            if (shouldShowBackNavigation) View.VISIBLE else View.GONE
        navigationButtonEnabled = shouldShowBackNavigation
        if (shouldShowBackNavigation) {
            notesBackAction = onClickAction
            // A cached title wins. Otherwise the screen's default resource title is used, for
            // example the notebooks title for NOTEBOOKS.
            navigationButtonTitle = screenTitles[previousScreen] ?: getDefaultScreenTitle(previousScreen)
        } else {
            notesBackAction = null
            navigationButtonTitle = ""
        }
    }

    override fun openNotebookModal(notebookId: String?) {
        openModal(
            SelectNotebookFragment.newInstance(
                notebookId,
                getString(R.string.notes_set_notebook_title),
                getString(R.string.notes_search_notebooks_hint),
                worksheetSectionId
            )
        )
    }

    override fun openNoteStyleModal(noteId: String) {
        openModal(
            NoteStyleFragment.newInstance(
                noteId,
                getString(R.string.notes_style_toolbar_title),
                worksheetSectionId
            )
        )
    }

    override fun openAddAnchorsModal() {
        val title = getString(R.string.notes_add_anchor_title)
        // The picked reference is applied only if the main container still holds a NoteFragment,
        // otherwise the result is dropped.
        screenNavigator.navigateForResult(BibleReferencePickerScreen(title)) { result: String ->
            (childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteFragment)
                ?.addAnchorToNote(result)
        }
    }

    override fun openEditTagsModal(noteIds: List<String>) {
        // Exactly one id opens the single-note tag editor. Any other count, including an empty
        // list, opens the multi-note editor.
        val tagsFragment = if (noteIds.size == 1) {
            val title = getString(R.string.notes_tags_title)
            TagsFragment.newInstance(
                noteIds[0],
                title,
                worksheetSectionId
            )
        } else {
            val title = getString(R.string.notes_tags_title)
            MultipleTagsFragment.newInstance(
                noteIds,
                title,
                worksheetSectionId
            )
        }
        openModal(tagsFragment)
    }

    override fun openHighlightStyleModal(noteId: String) {
        openModal(
            HighlightStyleFragment.newInstance(
                noteId,
                getString(R.string.notes_highlight_toolbar_title),
                worksheetSectionId
            )
        )
    }

    override fun openFilterModal(searchTerm: String?, notebookId: String?, trashed: Boolean) {
        // Blank and null inputs both become null, so the filter screen gets no empty notebook or
        // tag value.
        val notebook = if (notebookId.isNullOrBlank()) null else notebookId
        val tagValue = if (searchTerm.isNullOrBlank()) null else searchTerm
        val title = getString(R.string.notes_filter_toolbar_title)
        openModal(
            FilterFragment.newInstance(
                title,
                tagValue,
                notebook,
                trashed,
            )
        )
    }

    /**
     * The pick is applied only when a NoteFragment is showing, but the modal closes either way;
     * the two style callbacks below behave the same.
     */
    override fun newNotebookSelected(notebookId: String?) {
        (childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteFragment)
            ?.setNoteToNewNotebook(notebookId)
        closeModal()
    }

    override fun newNoteIconStyle(noteIndicator: NoteIndicator, noteColor: NoteColor) {
        (childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteFragment)
            ?.setNoteIconStyle(noteIndicator, noteColor)
        closeModal()
    }

    override fun newNoteHighlightStyle(newStyle: String, highlightStyle: NoteHighlight) {
        (childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteFragment)
            ?.setNoteHighlightStyle(newStyle, highlightStyle)
        closeModal()
    }

    override fun getModel(): NotesScreenSettingsModel? {
        // May be null, in which case the caller has no stored settings for this screen.
        return screenSettings.settingsForScreen(currentScreen)
    }

    override fun updateModelList(filtersList: List<FilterItemModel>) {
        screenSettings.updateFilterList(currentScreen, filtersList)
    }

    override fun updateCollapsedGroups(groupIdList: List<Long>) {
        screenSettings.updateCollapsedGroups(currentScreen, groupIdList)
    }

    override fun updateSearchText(searchText: String) {
        screenSettings.updateSearchText(currentScreen, searchText)
    }

    /**
     * Only a list fragment re-queries. Any other fragment in the container ignores the change.
     */
    override fun notifyModelListChanged() {
        (childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteListFragment)
            ?.newFiltersApplied()
    }

    override fun createNewNote(noteId: String?) {
        // Skips navigateToNotesScreen but takes the same replaceFragment path, so the new note
        // screen records history like any other note.
        replaceFragment(createNoteFragment(noteId), NotesScreenType.NOTE, noteId)
    }

    override fun currentlyVisible(): Boolean {
        return workspaceManager.isWorksheetSectionShown(worksheetSectionId)
    }

    /**
     * Updates the toolbar to show syncing UI.
     */
    override fun setSyncingIcon() {
        // Either sync source being active shows the spinning icon, and only when both are idle is
        // it stopped and hidden.
        if (isSyncing || LogosServices.getNotesToolManager().isSyncing) {
            updateSyncStatus(syncing = true)
        } else {
            updateSyncStatus(syncing = false)
        }
    }

    override fun isInTopWorksheetSection(): Boolean {
        return workspaceManager.isWorksheetSectionOnTop(worksheetSectionId)
    }

    override fun showViewSettings() {
        TrackerUtility.sendEvent("Reading Action", "Display Settings")
        val settingsToDisplay = SettingsToDisplay(true, false, false, true)
        screenNavigator.navigate(SettingsScreen(SettingsArgs(false, settingsToDisplay, null)))
    }

    override fun canSplitTile(): Boolean {
        return workspaceManager.canSplitWorksheetTile(worksheetSectionId)
    }

    override fun splitTile() {
        workspaceManager.splitWorksheetSection(worksheetSectionId)
    }

    override fun canCloseTile(): Boolean {
        // Closing the tile, like changing the resource below, is offered only outside the
        // workspace's normal mode.
        return !workspaceManager.isNormalMode()
    }

    override fun closeTile() {
        workspaceManager.removeWorksheetSection(worksheetSectionId)
    }

    override fun canChangeResource(): Boolean {
        return !workspaceManager.isNormalMode()
    }

    override fun changeResource() {
        workspaceManager.changeResource(worksheetSectionId)
    }

    override fun updateSettings(settings: String) {
        return updateSettings(
            settings = settings,
            // this will be false when this comes from history
            recordNoteHistory = true
        )
    }

    override fun restoreSettingsFromPanelHistory(settings: String) {
        return updateSettings(
            settings = settings,
            // we do not need to record note history when restoring from panel history
            recordNoteHistory = false
        )
    }

    private fun updateSettings(settings: String, recordNoteHistory: Boolean) {
        // Example: a NotesScreenHistory of "MAIN_CATEGORIES,NOTEBOOKS,NOTES_FOR_NOTEBOOK" opens
        // NOTES_FOR_NOTEBOOK. The key must be present, and its last entry must be an exact
        // NotesScreenType name, or valueOf throws.
        val params = ParametersDictionary(settings)
        val screenHistoryString = params["NotesScreenHistory"]
        val stringType = screenHistoryString?.split(",")?.last()
        val noteId = params["NotesId"]
        val type = categoryType(stringType!!)

        // Titles, settings and history are reset before navigating, because replaceFragment then
        // adds the target screen to the history just set.
        screenTitles.clear()
        screenSettings.resetSettings(worksheetSectionId)
        screenSettings.setScreenHistory(screenHistoryString)
        navigateToNotesScreen(type, noteId, recordNoteHistory)
    }

    override fun onBackPressed(): CompletableFuture<Boolean> {
        // An in-tool back step takes precedence and reports handled at once. Otherwise the result
        // is true only when section history found an entry to return to.
        if (notesBackAction != null) {
            notesBackAction!!.invoke()
            return CompletableFuture.completedFuture(true)
        }
        return sectionBackNavigation!!.goBackInSectionAsync().thenApply { result ->
            result?.historyEntry != null
        }
    }

    override fun onBackLongPressed(): Boolean {
        // Long press always opens this section's history screen and reports the event as consumed.
        screenNavigator.navigate(HistoryScreen(worksheetSectionId))
        return true
    }

    override fun getReadingPanelKind(): ReadingPanelKind {
        return ReadingPanelKind.NOTES_TNG
    }

    override fun getWorksheetSectionId(): String {
        return worksheetSectionId
    }

    private fun createBroadcastReceiver(): BroadcastReceiver {
        // The handler is launched on the view lifecycle scope, so it runs on the main thread and
        // is cancelled with the view.
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (receiver == null) {
                    return
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    handleSyncStatusIntent(this@MainNotesFragment, intent)
                }
            }
        }
    }

    /**
     * Each call inflates the action view afresh and makes the item visible. Syncing starts a
     * rotation, while idle stops it, hides the item and, only when notify is true, tells the child
     * fragment. setSyncingIcon calls it without notify.
     */
    fun updateSyncStatus(syncing: Boolean, notify: Boolean = false) {
        // Update the toolbar sync icon based on if the note content handler is currently syncing
        val menu = collapsibleToolbar!!.menu

        if (menu != null) {
            val item = menu.findItem(R.id.notes_syncing)
            if (item != null) {
                item.isVisible = true
                item.setActionView(R.layout.notes_toolbar_sync)
                val view = item.actionView

                if (view != null) {
                    val icon = view.findViewById<ImageView>(R.id.sync_icon)
                    if (icon != null) {
                        if (syncing) {
                            // Add the animation to rotate the sync icon
                            val rotate: RotateAnimation = RotateAnimation(
                                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            )
                            // One turn every 1000 ms repeats until clearAnimation, and a linear
                            // interpolator keeps the speed steady.
                            rotate.duration = 1000
                            rotate.repeatCount = Animation.INFINITE
                            rotate.interpolator = LinearInterpolator()
                            // add the animation to the sync icon ImageView
                            icon.startAnimation(rotate)
                        } else {
                            icon.clearAnimation()
                            if (notify) {
                                notifyDoneSyncing()
                            }
                            item.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun notifyDoneSyncing() {
        // Only list and categories fragments receive the sync-complete call; a single note, for
        // one, is not told.
        when (val fragment = childFragmentManager
            .findFragmentById(R.id.notes_fragment_container)) {
            is NoteListFragment -> {
                fragment.syncingComplete()
            }
            is NotesCategoriesFragment -> {
                fragment.syncingComplete()
            }
        }
    }

    private fun categoryType(stringType: String): NotesScreenType {
        // Enum valueOf throws IllegalArgumentException for any name that is not an exact constant.
        return NotesScreenType.valueOf(stringType)
    }

    private fun getDefaultScreenTitle(notesScreen: NotesScreenType): String {
        // There is no else branch, so adding a NotesScreenType constant fails to compile until it
        // gets a title here.
        return when (notesScreen) {
            NotesScreenType.MAIN_CATEGORIES -> getString(R.string.notes_title)
            NotesScreenType.ALL_NOTES -> getString(R.string.notes_all_notes)
            NotesScreenType.NOTEBOOKS -> getString(R.string.notes_notebooks_title)
            NotesScreenType.GROUPS -> getString(R.string.notes)
            NotesScreenType.TRASH -> getString(R.string.notes_trash_title)
            NotesScreenType.TRASH_NOTES -> getString(R.string.notes_all_trashed_notes)
            NotesScreenType.TRASH_NOTEBOOKS -> getString(R.string.notes_notebooks_trashed_title)
            NotesScreenType.NOTES_FOR_NOTEBOOK -> getString(R.string.notes_notebook_title)
            NotesScreenType.NOTE -> getString(R.string.notes_individual_note_title)
        }
    }

    private fun replaceFragment(
        fragment: Fragment,
        notesType: NotesScreenType,
        noteId: String? = null,
        recordNoteHistory: Boolean = true
    ) {
        // Steps run in order: set the current screen, extend the screen history, persist it with
        // the note id in the section settings, add panel history for note screens, then swap the
        // fragment in, keyed by screen type and id.
        currentScreen = notesType
        screenSettings.updateScreenNavigationHistory(notesType)
        val newHistory = screenSettings.getScreenHistoryString()
        workspaceManager.updateNotesSettings(worksheetSectionId, newHistory, noteId)

        if (notesType == NotesScreenType.NOTE && recordNoteHistory) {
            historyPresenter!!.updateHistory(noteId, newHistory)
        }
        backStackManager!!.replaceFragment(
            notesType,
            noteId,
            R.id.notes_fragment_container,
            notesType == NotesScreenType.NOTE
        ) { fragment }
    }

    private fun createMainCategoriesFragment(): Fragment {
        // A null previous screen means the top categories screen offers no in-tool back step.
        return NotesCategoriesFragment.newInstance(
            fragmentTitle = getString(R.string.notes_title),
            searchHint = "",
            previousScreen = null,
            currentScreen = NotesScreenType.MAIN_CATEGORIES
        )
    }

    private fun createNotebooksFragment(): Fragment {
        return NotesCategoriesFragment.newInstance(
            fragmentTitle = getString(R.string.notes_notebooks_title),
            searchHint = getString(R.string.notes_search_notebooks_hint),
            previousScreen = NotesScreenType.MAIN_CATEGORIES,
            currentScreen = NotesScreenType.NOTEBOOKS
        )
    }

    private fun createTrashFragment(): Fragment {
        return NotesCategoriesFragment.newInstance(
            fragmentTitle = getString(R.string.notes_trash_title),
            searchHint = "",
            previousScreen = NotesScreenType.MAIN_CATEGORIES,
            currentScreen = NotesScreenType.TRASH
        )
    }

    private fun createNotesTrashedFragment(): Fragment {
        // Trashed notes and trashed notebooks both step back to TRASH, while the trash screen
        // itself steps back to the main categories.
        return NoteListFragment.newInstance(
            listId = null,
            fragmentTitle = getString(R.string.notes_all_trashed_notes),
            searchHint = getString(R.string.notes_all_notes_search_hint),
            previousScreen = NotesScreenType.TRASH,
            currentScreen = NotesScreenType.TRASH_NOTES
        )
    }

    private fun createNotebooksTrashedFragment(): Fragment {
        return NotesCategoriesFragment.newInstance(
            fragmentTitle = getString(R.string.notes_notebooks_trashed_title),
            searchHint = getString(R.string.notes_search_notebooks_hint),
            previousScreen = NotesScreenType.TRASH,
            currentScreen = NotesScreenType.TRASH_NOTEBOOKS
        )
    }

    private fun createAllNotesListFragment(): Fragment {
        return NoteListFragment.newInstance(
            listId = null,
            fragmentTitle = getString(R.string.notes_all_notes),
            searchHint = getString(R.string.notes_all_notes_search_hint),
            previousScreen = NotesScreenType.MAIN_CATEGORIES,
            currentScreen = NotesScreenType.ALL_NOTES
        )
    }

    private fun createNotebookNotesListFragment(notebookId: String?): Fragment {
        val title = getString(R.string.notes_notebook_title)
        // The search hint is formatted with the generic notebook title string.
        val hint = getString(
            R.string.notes_notebook_search_hint,
            getString(R.string.notes_notebook_title)
        )
        return NoteListFragment.newInstance(
            listId = notebookId,
            fragmentTitle = title,
            searchHint = hint,
            previousScreen = NotesScreenType.NOTEBOOKS,
            currentScreen = NotesScreenType.NOTES_FOR_NOTEBOOK
        )
    }

    private fun createNoteFragment(noteId: String?): Fragment {
        // The previous screen comes from history first, then from the current screen. Example:
        // opening a note from ALL_NOTES with no history entry returns to ALL_NOTES, and a note
        // replaced while already on NOTE with no history returns to MAIN_CATEGORIES.
        val previous = screenSettings.getPreviousScreen(NotesScreenType.NOTE)
        return if (previous != null) {
            NoteFragment.newInstance(noteId, getString(R.string.notes_note_title), previous)
        } else if (currentScreen != NotesScreenType.NOTE) {
            // If close button is pressed, current screen will be still be note
            NoteFragment.newInstance(noteId, getString(R.string.notes_note_title), currentScreen)
        } else {
            NoteFragment.newInstance(
                noteId,
                getString(R.string.notes_note_title),
                NotesScreenType.MAIN_CATEGORIES
            )
        }
    }

    /**
     * This fragment is never a modal itself, so the modal-close hook does nothing and isModal
     * reports false.
     */
    override fun closeModalFragment() {}

    override fun isModal(): Boolean {
        return false
    }

    companion object {
        fun newInstance(
            worksheetSectionId: String,
            restoredFromPanelHistory: Boolean
        ): MainNotesFragment {
            // These keys are exactly the ones onCreate reads; WorksheetSectionId must be present
            // or onCreate throws.
            val args = Bundle()
            args.putString("WorksheetSectionId", worksheetSectionId)
            args.putBoolean("RestoredFromPanelHistory", restoredFromPanelHistory)
            val fragment = MainNotesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * A notes sync status broadcast refreshes the toolbar's sync icon from the current sync state.
 */
@Suppress("UNUSED_PARAMETER")
private fun handleSyncStatusIntent(fragment: MainNotesFragment, intent: Intent) {
    fragment.setSyncingIcon()
}

/*
 * Shows a paged, searchable and filterable list of notes for one of three screens: all notes, one
 * notebook's notes, or trash. It must be hosted by a parent fragment that implements
 * INotesParentFragment; that parent supplies the search query, the filters, the toolbar and
 * navigation, and every call to it is skipped when no such parent exists. onCreateView reads the
 * arguments and wires the views, and setUpContent then calls loadNotes, which sends a page request
 * to the presenter for the current screen. The presenter answers through load(), and the scroll
 * listener asks for the next page while nextNoteKey is set and no request is in flight. Selection
 * mode swaps the toolbar menu and shows a bottom options bar; cancelSelection reverses both.
 */
package com.solvolio.notes.view

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexboxLayout
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.model.Note
import com.solvolio.notes.viewinterface.INoteClickListener
import com.solvolio.notes.viewinterface.INoteListView
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.NoteListPresenter
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem
import com.solvolio.utility.view.facetfilter.view.ChipView
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver

import javax.inject.Inject

import kotlinx.coroutines.launch

class NoteListFragment : Hilt_NoteListFragment(), INoteListView, INoteClickListener {

    @Inject lateinit var workspaceController: WorkspaceController

    private val contentInsetsViewModel : ContentInsetsViewModel by activityViewModels()
    private lateinit var listId : String
    private lateinit var previousScreen : NotesScreenType
    private lateinit var currentScreen : NotesScreenType
    private lateinit var searchHint: String
    @Inject lateinit var screenNavigator: ScreenNavigator

    /**
     * Working copy of the applied filters, shown as chips. setUpContent replaces it with a copy of
     * the parent model's list, and resetFilters empties it.
     */
    private var filtersAppliedList: MutableList<FilterItemModel> = ArrayList()
    /**
     * Paging cursor for the next request. null means the next request starts from the first page,
     * or that no further page exists. It is cleared on refresh and on filter reset, and set by
     * load().
     */
    private var nextNoteKey: String? = null

    private lateinit var searchBox : ClearableAutoCompleteTextView
    private lateinit var chipView : ChipView<FilterItemModel>
    private lateinit var fragmentTitle: String
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NoteListAdapter
    private lateinit var notesFilter: ImageView
    private lateinit var selectionOptions: ConstraintLayout
    private lateinit var multiSelectKebab: ImageView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var renameNotebookEditText: EditText
    private lateinit var searchComponent: SearchComponent
    /**
     * Set just before the code writes text into the search box itself. If the search callback
     * fires for that change, it skips the refresh and clears the flag again.
     */
    private var setSearchBoxText = false
    /**
     * True from the end of onCreateView until onDestroyView; isActive() reports it.
     */
    private var active: Boolean = false
    /**
     * True while a page request is in flight, so that scrolling and syncingComplete do not start a
     * second one. Only load() sets it back to false.
     */
    private var loading = false
    private lateinit var numberSelectedView: TextView
    internal var selectionMode = false

    /**
     * Subscriptions tied to the current view; all are released in onDestroyView.
     */
    private val subscriptions: MutableList<Subscription> = mutableListOf()

    @Inject lateinit var workspaceManager: IWorkspaceManager

    @Inject lateinit var presenterFactory: NoteListPresenter.Factory
    /**
     * Created in onCreateView rather than at construction, so onDestroy checks that it is
     * initialized before using it.
     */
    private lateinit var presenter: NoteListPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the bottom-nav animation flag and the audio inset feed into the options bar margin,
        // so a change in either one recomputes it while the view is at least STARTED.
        workspaceController.isAnimatingToShowBottomNav.observeLatestInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED) {
            adjustBottomControlMargin()
        }
        contentInsetsViewModel.audioBottomInset.observeLatestInLifecycle(viewLifecycleOwner, state = Lifecycle.State.STARTED) {
            adjustBottomControlMargin()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        presenter = presenterFactory.create(this)
        val view: View = inflater.inflate(
                R.layout.notes_list, container,
                false /* attachToRoot */
        )
        swipeRefresh = view.findViewById(R.id.swipe_to_refresh_layout)
        recyclerView = view.findViewById(R.id.notes_list)
        workspaceController.attachTapGestureListeners(recyclerView)
        searchBox = view.findViewById(R.id.notes_search)

        // Renders the filters as chips in the flexbox. Removing a chip calls back into
        // onChipRemoved.
        chipView = ChipView(view.findViewById<FlexboxLayout>(R.id.filters_applied), { item -> onChipRemoved(item) }, context)

        notesFilter = view.findViewById(R.id.notes_filter)
        selectionOptions = view.findViewById(R.id.selection_options)
        numberSelectedView = view.findViewById(R.id.number_selected)
        multiSelectKebab = view.findViewById(R.id.multi_select_options)
        loadingProgress = view.findViewById(R.id.loading_progress)
        // The key is absent when newInstance got a null or empty id; listId then falls back to the
        // empty string.
        if (requireArguments().containsKey(ARGS_LIST_ID)) {
            listId = requireArguments().getString(ARGS_LIST_ID)!!
        } else {
            listId = ""
        }
        searchComponent = SearchComponent()
        // The filter modal receives the current search text, the list id, and whether this is the
        // trash screen.
        notesFilter.setOnClickListener {
            val isTrash = currentScreen == NotesScreenType.TRASH_NOTES
            getNotesParentFragment()?.openFilterModal(searchBox.text?.toString() ?: "", listId, isTrash)
        }
        multiSelectKebab.setOnClickListener {
            showBottomSheetDialog(adapter.selectedNoteIds)
        }
        // Title, hint and both screen types must be present; otherwise !! throws. Below API 33 the
        // deprecated lookup uses a safe cast, so a value of the wrong type becomes null and also
        // fails at !!.
        with (requireArguments()) {
            fragmentTitle = getString(ARGS_FRAGMENT_TITLE)!!
            searchHint = getString(ARGS_SEARCH_HINT)!!
            currentScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARGS_CURRENT_SCREEN, NotesScreenType::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                getSerializable(ARGS_CURRENT_SCREEN) as? NotesScreenType
            }!!
            previousScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARGS_PREVIOUS_SCREEN, NotesScreenType::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                getSerializable(ARGS_PREVIOUS_SCREEN) as? NotesScreenType
            }!!
        }
        // A pull hides the spinner at once, clears the cursor so paging starts from the first page
        // again, and leaves the reload to the presenter.
        swipeRefresh.setOnRefreshListener {
            loading = true
            swipeRefresh.isRefreshing = false
            nextNoteKey = null
            presenter.refreshItems()
        }

        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        // Only downward scrolls are checked. loading is set before loadNotes runs, so the many
        // scroll events near the end trigger just one page request.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // Scrolling down.
                    if (nextNoteKey != null && !loading && recyclerView.isNearingEnd()) {
                        loading = true
                        loadNotes()
                    }
                }
            }
        })

        val dividerItemDecoration = DividerItemDecoration(
                recyclerView.context,
                linearLayoutManager.orientation
        )

        recyclerView.addItemDecoration(dividerItemDecoration)
        // The adapter is created in onCreate, so it outlives the view and keeps its items when the
        // view is rebuilt.
        recyclerView.adapter = adapter
        active = true

        setUpToolbar(fragmentTitle)
        setNotesSearchHint(searchHint)

        // Returns true when the back press is handled. A parent that is missing or not visible
        // lets the press through. Otherwise selection mode is cancelled first, and only outside
        // selection mode does a modal screen go back.
        lifecycle.addObserver(BackButtonLifecycleObserver(activity, { true }) {
            val notesParent = getNotesParentFragment()
            when {
                notesParent == null || !notesParent.currentlyVisible() -> false
                (selectionMode) -> {
                    cancelSelection()
                    true
                }
                isModal() -> {
                    goToPreviousScreen()
                    true
                }
                else -> false
            }
        })

        // An empty adapter means nothing has been loaded yet, so the first page is fetched. A
        // rebuilt view instead keeps its items, restores the chips from the retained filter list
        // and reloads only the notebook title.
        if (adapter.itemCount == 0) {
            setUpContent()
        } else {
            chipView.addAllChips(filtersAppliedList)
            if (currentScreen == NotesScreenType.NOTES_FOR_NOTEBOOK) {
                presenter.loadNotebookTitle(listId)
            }
        }

        // Redraws the toolbar when this worksheet section changes position, but only while the
        // fragment is visible. subscribe may return null, in which case nothing is tracked.
        WorksheetSectionPositionChangeObserver().apply {
            subscribe(getNotesParentFragment()?.getWorksheetSectionId()) {
                if (isVisible) {
                    setUpToolbar(fragmentTitle)
                }
            }?.addTo(subscriptions)
        }

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Cleared before attaching so that a stale flag cannot swallow the first text change the
        // user makes.
        setSearchBoxText = false
        // A search change made by the user is pushed to the parent's model and then triggers a
        // refresh.
        searchComponent.attach(requireActivity(), searchBox) {
            if (!setSearchBoxText) {
                getNotesParentFragment()?.updateSearchText(searchBox.text.toString())
                presenter.refreshItems()
            }
            setSearchBoxText = false
        }

        // Listens for "NoteUpdated" broadcasts; the receiver is unregistered in onDestroy.
        DeprecatedBroadcastManager.registerReceiver(noteUpdatedReceiver, IntentFilter("NoteUpdated"))
    }

    private fun setNotesSearchHint(searchHint: String) {
        searchBox.hint = searchHint
    }

    /**
     * A count of zero disables and greys the kebab and hides the counter. A positive count
     * re-enables the kebab only while the counter is still hidden. For example, going from 0 to 1
     * enables it, while going from 1 to 2 changes only the text.
     */
    override fun updateSelectionCount(count: Int) {
        numberSelectedView.text = getString(R.string.notes_selected_count, count)
        if (count == 0) {
            multiSelectKebab.isEnabled = false
            val tintColor = ContextCompat.getColor(requireContext(), R.color.disabled_color)
            multiSelectKebab.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            numberSelectedView.visibility = View.GONE
        } else if (count > 0 && numberSelectedView.visibility != View.VISIBLE) {
            multiSelectKebab.isEnabled = true
            multiSelectKebab.clearColorFilter()
            numberSelectedView.visibility = View.VISIBLE
        }
    }

    /**
     * Pulls the filters and the query from the parent's model, puts the query into the box only if
     * the box is blank, shows the chips and requests the first page.
     */
    private fun setUpContent() {
        val model = getNotesParentFragment()?.getModel()
        filtersAppliedList = model?.filtersList?.toMutableList() ?: mutableListOf()
        val searchImmutable = model?.searchQuery ?: ""
        if (searchBox.text.isBlank() && searchImmutable.isNotEmpty()) {
            setSearchBoxText = true
            searchBox.setText(searchImmutable)
        }
        chipView.addAllChips(filtersAppliedList)
        loadNotes()
    }

    private fun loadNotes() {
        loading = true
        val model = getNotesParentFragment()?.getModel()
        // The parent's query wins, and the box text is used only when there is no parent or no
        // query. For example, with a parent query "tax" and an empty box, the box is filled with
        // "tax" and "tax" is searched.
        val searchImmutable = model?.searchQuery ?: (searchBox.text?.toString() ?: "")
        if (searchBox.text.isBlank() && searchImmutable.isNotBlank()) {
            setSearchBoxText = true
            searchBox.setText(searchImmutable)
        }
        // The trash request takes the search text before the cursor, unlike the other two
        // requests.
        when (currentScreen) {
            NotesScreenType.ALL_NOTES -> {
                presenter.loadNotes(nextNoteKey, searchImmutable, filtersAppliedList)
            }
            NotesScreenType.NOTES_FOR_NOTEBOOK -> {
                presenter.loadNotebookNotes(listId, nextNoteKey, searchImmutable, filtersAppliedList)
            }
            NotesScreenType.TRASH_NOTES -> {
                presenter.loadTrashedNotes(searchImmutable, nextNoteKey, filtersAppliedList)
            }
            else -> {
                // No request is made for any other screen type.
                Log.e(TAG, "Screen ${currentScreen}not supported for this fragment.")
            }
        }
    }

    /**
     * setUpContent re-reads the filters from the parent's model, so the shortened list is pushed
     * to the parent before the reset.
     */
    private fun onChipRemoved(filterItemModel: FilterItemModel) {
        filtersAppliedList.remove(filterItemModel)
        getNotesParentFragment()?.updateModelList(filtersAppliedList)
        resetFilters()
    }

    /**
     * Empties the adapter, the chips, the local filters and the cursor, then rebuilds everything
     * from the parent's model and loads the first page.
     */
    private fun resetFilters() {
        adapter.clearItems()
        chipView.clear()
        filtersAppliedList.clear()
        nextNoteKey = null
        setUpContent()
    }

    fun newFiltersApplied() {
        resetFilters()
    }

    /**
     * The adapter exists only after onCreate, hence the check. A reload happens only if the list
     * is empty and no request is already in flight.
     */
    fun syncingComplete() {
        if (::adapter.isInitialized) {
            if (adapter.itemCount == 0 && !loading) {
                loadNotes()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = NoteListAdapter(this)
    }

    /**
     * Cutting the subscriptions and detaching the search component here stops callbacks from
     * reaching views that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        active = false
        subscriptions.unsubscribeAll()
        searchComponent.detach()
    }

    override fun isActive(): Boolean {
        return active
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustBottomControlMargin()
    }

    /**
     * The presenter exists only if onCreateView ran, so its jobs are cancelled only when it is
     * initialized. The adapter always exists once onCreate has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        DeprecatedBroadcastManager.unregisterReceiver(noteUpdatedReceiver)

        if (::presenter.isInitialized) {
            presenter.cancelJobs()
        }
        adapter.cancelJobs()
    }

    override fun progressBarVisible(visible: Boolean) {
        if (visible) {
            loadingProgress.visibility = View.VISIBLE
        } else {
            loadingProgress.visibility = View.GONE
        }
    }

    override fun reloadItems() {
        resetFilters()
    }

    /**
     * Unlike notebookTitle, this uses the bare title as the search hint.
     */
    override fun updateNotebookTitle(newNotebookTitle: String) {
        fragmentTitle = newNotebookTitle
        setUpToolbar(fragmentTitle)
        setNotesSearchHint(fragmentTitle)
    }

    private fun goToPreviousScreen() {
        getNotesParentFragment()?.goToNotesScreen(previousScreen)
    }

    override fun updateNote(note: Note) {
        adapter.updateNote(note)
    }

    override fun removeNote(noteId: String) {
        adapter.removeNote(noteId)
    }

    /**
     * Presenter callback for one page. It appends the notes and stores the next cursor; a null
     * cursor stops further paging on scroll.
     */
    override fun load(notes: List<Note>, nextNoteKey: String?) {
        loading = false
        adapter.addItems(notes)
        this.nextNoteKey = nextNoteKey
    }

    /**
     * In selection mode the cancel menu stays in place, so that the full toolbar does not replace
     * it.
     */
    override fun notebookTitle(title: String) {
        searchHint = getString(R.string.notes_notebook_search_hint, title)
        if (!selectionMode) {
            setUpToolbar(title)
        } else {
            setToolbarCancel()
        }
        setNotesSearchHint(searchHint)
    }

    override fun previousScreen() {
        goToPreviousScreen()
    }

    override fun createNewNote(noteId: String?) {
        getNotesParentFragment()?.createNewNote(noteId)
    }

    override fun goToScreen(worksheetIndex: Int, settings: String) {
        workspaceManager.navigateOrAddSection(settings, worksheetIndex)
    }

    /**
     * Entering selection mode turns off swipe refresh, marks the long-pressed note, rebinds every
     * row so each row shows its selection state, swaps in the cancel menu, and shows the options
     * bar with the correct bottom margin.
     */
    override fun selectItems(noteId: String) {
        swipeRefresh.isEnabled = false
        selectionMode = true
        adapter.setSelection(selectionMode, noteId)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        setToolbarCancel()
        selectionOptions.visibility = View.VISIBLE
        adjustBottomControlMargin()
    }

    /**
     * Notes in trash do not open.
     */
    override fun onNoteClick(note: Note) {
        if (currentScreen != NotesScreenType.TRASH_NOTES) {
            getNotesParentFragment()?.goToNotesScreen(note.notesScreenType, note.id)
        }
    }

    override fun onNoteLongClick(note: Note) {
        presenter.selectNotes(note.id)
    }

    /**
     * Launched in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
     */
    override fun onNoteAnchorClicked(noteAnchor: NoteAnchorDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.itemClicked(noteAnchor)
        }
    }

    /**
     * Rebuilds the whole menu from scratch on each call. Rename and trash notebook appear only on
     * the notebook screen, new note is hidden in trash, and the tile and resource items depend on
     * what the parent allows.
     */
    private fun setUpToolbar(title: String) {
        fragmentTitle = title
        getNotesParentFragment()?.let {parent ->
            with (parent.getToolbar()) {
                this.title = title
                parent.setBackNavigation(true, previousScreen) {
                    goToPreviousScreen()
                }
                menu.run {
                    clear()
                    MenuInflater(context).inflate(R.menu.notes_toolbar_menu, this)
                    findItem(R.id.notebook_overflow).isVisible = true
                    val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor), BlendModeCompat.SRC_IN)
                    findItem(R.id.edit_notes).icon?.colorFilter = colorFilter
                    val renameNotebook = findItem(R.id.rename_notebook)
                    renameNotebook.icon?.colorFilter = colorFilter
                    val trashNotebook = findItem(R.id.trash_notebook)
                    trashNotebook.icon?.colorFilter = colorFilter
                    if (currentScreen != NotesScreenType.NOTES_FOR_NOTEBOOK) {
                        renameNotebook.isVisible = false
                        trashNotebook.isVisible = false
                    }
                    if (currentScreen == NotesScreenType.TRASH_NOTES) {
                        findItem(R.id.new_note).isVisible = false
                    }
                    findItem(R.id.notes_view_settings).icon?.colorFilter = colorFilter
                    val splitTile = findItem(R.id.split_tile)
                    splitTile.icon?.colorFilter = colorFilter
                    // Comparing with true treats a missing parent as not allowed.
                    splitTile.isVisible = getNotesParentFragment()?.canSplitTile() == true
                    val closeTile = findItem(R.id.close_tile)
                    closeTile.icon?.colorFilter = colorFilter
                    closeTile.isVisible = getNotesParentFragment()?.canCloseTile() == true
                    val changeResource = findItem(R.id.change_resource)
                    changeResource.icon?.colorFilter = colorFilter
                    changeResource.isVisible = getNotesParentFragment()?.canChangeResource() == true
                }
                parent.setSyncingIcon()
                // Every item click is reported as consumed, including unknown items, which are
                // only printed.
                setOnMenuItemClickListener { item ->
                    when(item.itemId) {
                        R.id.new_note -> {
                            presenter.createNewNote(listId)
                        }
                        R.id.rename_notebook -> {
                            renameNotebook()
                        }
                        R.id.trash_notebook -> {
                            presenter.trashNotebook(listId)
                        }
                        R.id.edit_notes -> {
                            presenter.selectNotes()
                        }
                        R.id.notes_view_settings -> {
                            getNotesParentFragment()?.showViewSettings()
                        }
                        R.id.split_tile -> {
                            getNotesParentFragment()?.splitTile()
                        }
                        R.id.close_tile -> {
                            getNotesParentFragment()?.closeTile()
                        }
                        R.id.change_resource -> {
                            getNotesParentFragment()?.changeResource()
                        }
                        else -> {
                            println("Item title ${item.title}")
                        }
                    }
                    true
                }
            }
        }
    }

    /**
     * Replaces the menu with a single cancel item while selecting; any other item is only printed.
     */
    private fun setToolbarCancel() {
        getNotesParentFragment()?.let {parent ->
            with (parent.getToolbar()) {
                menu.run {
                    clear()
                    MenuInflater(this@NoteListFragment.context).inflate(R.menu.notes_toolbar_menu_cancel, this)
                }
                setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.cancel_menu_item) {
                        cancelSelection()
                    } else {
                        println("Item title ${item.title}")
                    }
                    true
                }
            }
        }
    }

    /**
     * renameNotebookEditText is reassigned for each dialog, and the save listener reads whichever
     * field belongs to the latest dialog. The field is prefilled with the current title, with the
     * cursor placed at its end.
     */
    private fun renameNotebook() {
        val view = LayoutInflater.from(context).inflate(R.layout.rename_document_popup, null)
        renameNotebookEditText = view.findViewById(R.id.new_document_name)
        renameNotebookEditText.setText(fragmentTitle)
        renameNotebookEditText.setSelection(renameNotebookEditText.text.length)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.notes_rename_notebook)
                .setMessage(R.string.notes_rename_notebook_message)
                .setView(view)
                .setPositiveButton(R.string.notes_new_notebook_save, renameNotebook)
                .setNegativeButton(R.string.notes_new_notebook_cancel, null)
        builder.create().show()
    }

    /**
     * A property rather than a method, so that it can be passed straight to setPositiveButton.
     */
    private val renameNotebook = DialogInterface.OnClickListener { _, _ ->
        presenter.renameNotebook(listId, renameNotebookEditText.text.toString())
    }


    /**
     * Broadcasts without a "NoteId" extra, or for notes not currently listed, are ignored.
     */
    private val noteUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("NoteId")?.let {
                val containsNote = adapter.containsNote(it)
                if (containsNote) {
                    presenter.updateNote(it)
                }
            }
        }
    }

    private fun editTags(selectedIds : List<String>) {
        getNotesParentFragment()?.openEditTagsModal(selectedIds)
    }

    /**
     * All four actions are built up front, and each screen type gets its own pair. Nothing is
     * shown when the selection is empty, and permanent delete receives a copy of the ids made with
     * toList.
     */
    private fun showBottomSheetDialog(selectedIds : List<String>) {
        val options = mutableListOf<LansavioBottomSheetItem>()
        val editTags = LansavioBottomSheetItem(R.string.notes_edit_tags_title, onClickAction = {editTags(selectedIds)})
        val restore = LansavioBottomSheetItem(R.string.notes_trash_restore, onClickAction = {presenter.restoreNoteIds(selectedIds)})
        val trash = LansavioBottomSheetItem(R.string.notes_move_to_trash, onClickAction = {presenter.trashNotes(selectedIds)})
        val permanent = LansavioBottomSheetItem(R.string.notes_trash_permanently_delete, onClickAction = {presenter.permanentlyDeleteNoteIds(selectedIds.toList())})
        if (selectedIds.isNotEmpty()) {
            when(currentScreen) {
                NotesScreenType.ALL_NOTES -> {
                    options.add(editTags)
                    options.add(trash)
                }
                NotesScreenType.NOTES_FOR_NOTEBOOK -> {
                    options.add(editTags)
                    options.add(trash)
                }
                NotesScreenType.TRASH_NOTES -> {
                    options.add(restore)
                    options.add(permanent)
                }
                else -> {
                    // The sheet is still shown here, but it has no items.
                    Log.e(TAG, "Multi Select is not supported for $currentScreen screen.")
                }
            }
            LansavioBottomSheetDialog(requireContext(), options).show()
        }
    }

    /**
     * No margin adjustment is needed here because the options bar is hidden.
     */
    private fun cancelSelection() {
        swipeRefresh.isEnabled = true
        selectionMode = false
        adapter.setSelection(selectionMode)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        setUpToolbar(fragmentTitle)
        selectionOptions.visibility = View.GONE
    }

    private fun isModal(): Boolean {
        return (getNotesParentFragment()?.isModal() == true)
    }

    /**
     * Returns null when the host is not an INotesParentFragment, which turns every parent call in
     * this class into a no-op.
     */
    private fun getNotesParentFragment() : INotesParentFragment? {
        val parent = parentFragment
        return (if (parent is INotesParentFragment) {
            parent
        } else {
            null
        })
    }

    /**
     * A bottom margin is used only while the bottom nav animates in and this fragment is not in
     * the top worksheet section. It equals the content inset plus the audio inset minus the nav
     * height, with a floor of 0. For example, 200 + 50 − 160 gives 90, while 100 + 0 − 160 gives
     * 0.
     */
    internal fun adjustBottomControlMargin() {
        val isAnimating = workspaceController.isAnimatingToShowBottomNav.value
        getNotesParentFragment()?.let {
            val isInTopWorksheetSection= it.isInTopWorksheetSection()
            if (selectionOptions.layoutParams is ViewGroup.MarginLayoutParams) {
                val margins = selectionOptions.layoutParams as ViewGroup.MarginLayoutParams
                val bottomMargin =
                        if (isAnimating && !isInTopWorksheetSection) {
                            val bottomNavHeight = resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
                            val audioInset = contentInsetsViewModel.audioBottomInset.value
                            // Since we are showing bottom navigation in animation.
                            val totalInset = contentInsetsViewModel.contentBottomInset.value + audioInset - bottomNavHeight
                            totalInset.coerceAtLeast(0)
                        } else {
                            0
                        }
                margins.bottomMargin = bottomMargin
                // The layout params are assigned again so the new margin is applied.
                selectionOptions.layoutParams = margins
            }
        }
    }

    companion object {

        private const val TAG = "NotesListFragment"
        private const val ARGS_LIST_ID = "ListId"
        private const val ARGS_FRAGMENT_TITLE = "FragmentTitle"
        private const val ARGS_SEARCH_HINT = "SearchHint"
        private const val ARGS_PREVIOUS_SCREEN = "PreviousScreen"
        private const val ARGS_CURRENT_SCREEN = "CurrentScreen"

        /**
         * A null or empty listId is not stored, so onCreateView falls back to the empty string.
         */
        fun newInstance(
                listId: String?,
                fragmentTitle: String,
                searchHint: String,
                previousScreen: NotesScreenType,
                currentScreen: NotesScreenType
        ): NoteListFragment {
            val args = Bundle().apply {
                listId?.let { if (it.isNotEmpty()) { putString(ARGS_LIST_ID, listId) } }
                putString(ARGS_FRAGMENT_TITLE, fragmentTitle)
                putString(ARGS_SEARCH_HINT, searchHint)
                putSerializable(ARGS_PREVIOUS_SCREEN, previousScreen)
                putSerializable(ARGS_CURRENT_SCREEN, currentScreen)
            }
            return NoteListFragment().apply {
                arguments = args
            }
        }
    }
}

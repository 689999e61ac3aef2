/*
 * Shows one list screen of the notes area, picked by the NotesScreenType passed in the fragment
 * arguments: the fixed main categories, the notebooks, a trash summary or the trashed notebooks.
 * The fragment creates a NotesCategoriesPresenter and passes itself in as the view, and the
 * presenter calls back through the INoteCategoriesView methods such as load, loadTrashCount,
 * reloadItems and selectItems. Paging uses nextNotebookKey as a cursor and the loading flag to
 * avoid duplicate requests, and the scroll listener asks for the next page. Long clicks or the
 * edit menu enter selection mode, which swaps the toolbar menu and shows a bottom action bar whose
 * margin follows the workspace and audio insets. The toolbar, back navigation and saved search
 * text come from the parent fragment.
 */
package com.solvolio.notes.view

import android.app.AlertDialog
import android.content.DialogInterface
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.viewinterface.IItemClickListener
import com.solvolio.notes.viewinterface.INoteCategoriesView
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.NotesCategoriesPresenter
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The adapter is created in onCreate, so it and its rows outlive view recreation, while the view
 * fields are rebound in every onCreateView.
 */
@AndroidEntryPoint
class NotesCategoriesFragment : Hilt_NotesCategoriesFragment(), IItemClickListener, INoteCategoriesView {
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
    private lateinit var adapter: CategoryAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var searchBox: ClearableAutoCompleteTextView
    private lateinit var searchComponent: SearchComponent
    private lateinit var selectionOptions: ConstraintLayout
    private lateinit var numberSelectedView: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var multiSelectKebab: ImageView
    private lateinit var fragmentTitle: String
    private lateinit var searchHint: String
    private lateinit var currentScreen: NotesScreenType
    /**
     * Cursor for the next page of notebooks. It is null before the first page, after a refresh,
     * and when the presenter reports no further page, and the scroll listener stops paging while
     * it is null.
     */
    private var nextNotebookKey: String? = null
    /**
     * Set in onCreateView before the adapter is attached, and passed to every presenter call that
     * builds notebook rows.
     */
    private var iconColor = 0
    /**
     * Marks the next search callback as caused by code rather than by the user, so that callback
     * does not write the text back to the parent or trigger a refresh.
     */
    private var setSearchBoxText: Boolean = false;
    private lateinit var newNotebookEditText: EditText
    private lateinit var renameNotebookEditText: EditText

    @Inject
    lateinit var workspaceController: WorkspaceController
    private var previousScreen: NotesScreenType? = null

    private val subscriptions: MutableList<Subscription> = mutableListOf()

    /**
     * True while a page or full load is requested. load() sets it back to false, and the scroll
     * listener and syncingComplete do not start another load while it is set.
     */
    private var loading: Boolean = false
    var selectionMode: Boolean = false;

    /**
     * Built once per fragment instance with this fragment as its view, so it survives view
     * recreation and its jobs are cancelled only in onDestroy.
     */
    private val presenter = NotesCategoriesPresenter(this)

    companion object {
        fun newInstance(
                fragmentTitle: String,
                searchHint: String,
                previousScreen: NotesScreenType?,
                currentScreen: NotesScreenType
        ): NotesCategoriesFragment {
            // The title, hint and current screen are always stored, and onCreateView reads them
            // with non-null assertions. The previous screen is stored only when given, which is
            // why onCreateView checks containsKey before reading it.
            val args = Bundle()
            args.putString("FragmentTitle", fragmentTitle)
            args.putString("SearchHint", searchHint)
            args.putSerializable("CurrentScreen", currentScreen)
            if (previousScreen != null)
                args.putSerializable("PreviousScreen", previousScreen)
            val notesCategoriesFragment = NotesCategoriesFragment()
            notesCategoriesFragment.arguments = args
            return notesCategoriesFragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.notes_categories, container, false)
        swipeRefresh = view.findViewById(R.id.swipe_to_refresh_layout)
        recyclerView = view.findViewById(R.id.notes_categories)
        // The workspace controller gets the list so it can listen for taps on it.
        workspaceController.attachTapGestureListeners(recyclerView)
        searchBox = view.findViewById(R.id.notes_search)
        searchComponent = SearchComponent()
        selectionOptions = view.findViewById(R.id.selection_options)
        numberSelectedView = view.findViewById(R.id.number_selected)
        multiSelectKebab = view.findViewById(R.id.multi_select_options)
        loadingProgress = view.findViewById(R.id.loading_progress)
        // These assertions throw if the fragment was created without newInstance or without these
        // keys.
        fragmentTitle = requireArguments().getString("FragmentTitle")!!
        searchHint = requireArguments().getString("SearchHint")!!
        // On API 33 and later the typed getSerializable overload is used. Older releases need the
        // deprecated untyped call and a cast.
        currentScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable("CurrentScreen", NotesScreenType::class.java)!!
        } else {
            @Suppress("DEPRECATION") requireArguments().getSerializable("CurrentScreen") as NotesScreenType
        }
        if (requireArguments().containsKey("PreviousScreen")) {
            previousScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable("PreviousScreen", NotesScreenType::class.java)!!
            } else {
                @Suppress("DEPRECATION") requireArguments().getSerializable("PreviousScreen") as NotesScreenType
            }
        }
        // The refresh spinner is hidden at once because loadingProgress shows progress instead.
        // The cursor is cleared so the reload starts from the first page.
        swipeRefresh.setOnRefreshListener {
            loading = true
            swipeRefresh.isRefreshing = false
            nextNotebookKey = null
            presenter.refreshItems()
        }
        multiSelectKebab.setOnClickListener {
            // Passes the adapter's current selection. showBottomSheetDialog returns without
            // showing anything when this list is empty.
            showBottomSheetDialog(adapter.selectedNotebookIds)
        }


        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // scrolling down
                if (dy > 0) {
                    if (nextNotebookKey != null && !loading) {
                        if (recyclerView.isNearingEnd()) {
                            loading = true
                            // Only the two notebook screens are paged, and each request carries
                            // the current search text, or an empty string when the box has no
                            // text.
                            when (currentScreen) {
                                NotesScreenType.NOTEBOOKS -> {
                                    presenter.load(nextNotebookKey, iconColor, searchBox.text?.toString() ?: "")
                                }
                                NotesScreenType.TRASH_NOTEBOOKS -> {
                                    presenter.loadTrashedNotebooks(nextNotebookKey, iconColor, searchBox.text?.toString() ?: "")
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        })

        // Every screen except the main categories gets dividers, matching the layout manager's
        // orientation.
        if (currentScreen != NotesScreenType.MAIN_CATEGORIES) {
            recyclerView.context.apply {
                val dividerItemDecoration =
                        DividerItemDecoration(this, (recyclerView.layoutManager as LinearLayoutManager).orientation)
                recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }
        // These two screens are built from fixed rows or counts, so pull-to-refresh is disabled
        // for them.
        if (currentScreen == NotesScreenType.MAIN_CATEGORIES || currentScreen == NotesScreenType.TRASH)
            swipeRefresh.isEnabled = false
        setUpToolbar(fragmentTitle)
        setUpSearchBox(searchHint)

        // The back handler returns true when it consumes the press. Leaving selection mode takes
        // priority over closing a modal screen, and nothing is consumed while the parent reports
        // this tile as not visible.
        lifecycle.addObserver(BackButtonLifecycleObserver(activity, {
            true
        }, {
            // If the current screen is visible within tiled window
            if (getNotesParentFragment()?.currentlyVisible() == true) {
                if(selectionMode) {
                    cancelSelection()
                    true
                }
                else if (isModal()) {
                    goToPreviousScreen()
                    true
                } else {
                    // Propagate to next Current Screen.
                    false
                }
            }
            else {
                // Propagate if the current screen is not visible
                false
            }
        }))
        // The tint must be read before the adapter is attached, because the adapter applies it to
        // its row icons.
        iconColor = ContextCompat.getColor(requireContext(), R.color.editor_item_icon_tint_color)
        adapter.setColorFilterForIcons(iconColor)
        recyclerView.adapter = adapter
        // After view recreation the adapter still holds its rows, so content is requested only
        // when the list is empty.
        if (adapter.itemCount == 0) {
            setUpContent()
        }

        // Reapplies the toolbar when this worksheet section changes position, but only while the
        // fragment is visible. The subscription may be null and is released in onDestroyView.
        WorksheetSectionPositionChangeObserver().subscribe(getNotesParentFragment()?.getWorksheetSectionId()) {
            if (isVisible) {
                setUpToolbar(fragmentTitle)
            }
        }?.addTo(subscriptions)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adjust the bottom margin when switching to audio or bottom navigation.
        val animatingToShowBottomNav = workspaceController.isAnimatingToShowBottomNav
        // Both flows are collected only while the view is at least STARTED. collectLatest drops an
        // older value once a newer one arrives. The margin is recalculated only in selection mode,
        // because the action bar is hidden otherwise.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            animatingToShowBottomNav.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                if (selectionMode) {
                    adjustBottomControlMargin()
                }
            }
        }

        // Adjust the bottom margin to account for launching or hiding the audio bar.
        val audioBottomInset = contentInsetsViewModel.audioBottomInset
        val audioLifecycleOwner = viewLifecycleOwner
        audioLifecycleOwner.lifecycleScope.launch {
            audioBottomInset.flowWithLifecycle(audioLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                if (selectionMode) {
                    adjustBottomControlMargin()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here and not in onCreateView so that loaded rows and the selection survive when
        // the view is destroyed and recreated.
        adapter = CategoryAdapter(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The flag is cleared before the listener is attached, because setUpContent may have set
        // it during onCreateView, before any listener existed.
        setSearchBoxText = false
        searchComponent.attach(requireActivity(), searchBox) {
            // A change made by the user is pushed to the parent and triggers a full refresh. A
            // change made by setUpContent is ignored. The flag is cleared after every callback
            // either way.
            if (!setSearchBoxText) {
                getNotesParentFragment()?.updateSearchText(searchBox.text.toString())
                presenter.refreshItems()
            }
            setSearchBoxText = false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recomputed on every configuration change because the inset sizes and bottom control
        // height can differ in the new configuration.
        adjustBottomControlMargin()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.unsubscribeAll()
        searchComponent.detach()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Presenter work is cancelled only when the fragment itself is destroyed, not when its
        // view goes, because the presenter outlives views.
        presenter.cancelJobs()
    }

    override fun onItemClick(category: NoteCategory) {
        // Rows on the trashed notebooks screen do not open anything. Any other row opens the
        // screen stored in the row, with the row id, which is null for the fixed category rows.
        if (currentScreen != NotesScreenType.TRASH_NOTEBOOKS) {
            getNotesParentFragment()?.goToNotesScreen(category.notesScreenType, category.id)
        }
    }

    override fun onItemLongClick(category: NoteCategory) {
        // Selection by long press is allowed only on the two notebook screens, and only for rows
        // with a non-blank id.
        if (currentScreen != NotesScreenType.TRASH_NOTEBOOKS && currentScreen != NotesScreenType.NOTEBOOKS)
            return
        category.id?.let {
            if (it.isNotBlank()) {
                presenter.selectNotebooks(it)
            }
        }
    }

    override fun updateSelectionCount(count: Int) {
        numberSelectedView.text = getString(R.string.notes_selected_count, count)
        // A count of zero disables and greys out the action button and hides the counter. A
        // positive count enables the button and shows the counter once, and the early return skips
        // this work while the counter is already visible. The counter text itself is updated for
        // every count.
        if (count == 0) {
            multiSelectKebab.isEnabled = false
            val color = ContextCompat.getColor(requireContext(), R.color.disabled_color)
            multiSelectKebab.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            numberSelectedView.visibility = View.GONE
        } else if (count > 0){
            // Do not make the changes again if they have been made.
            if (numberSelectedView.visibility == View.VISIBLE)
                return

            multiSelectKebab.isEnabled = true
            multiSelectKebab.clearColorFilter()
            numberSelectedView.visibility = View.VISIBLE
        }
    }

    override fun progressBarVisible(visible: Boolean) {
        if (visible) {
            loadingProgress.visibility = View.VISIBLE
        } else {
            loadingProgress.visibility = View.GONE
        }
    }

    /**
     * Drops all rows and the cursor, then loads the current screen again from its first page.
     */
    override fun reloadItems() {
        adapter.clearItems()
        nextNotebookKey = null
        setUpContent()
    }

    override fun load(notebooks: List<NoteCategory>, nextNotebookKey: String?) {
        // Every page, from the presenter or built locally, passes through here. Rows are appended
        // rather than replacing the list, and the loading flag is cleared.
        loading = false
        this.nextNotebookKey = nextNotebookKey
        adapter.addItems(notebooks)
    }

    override fun loadTrashCount(numberOfNotebooks: Int, numberOfNotes: Int) {
        // Builds two fixed rows for the trash screen, for trashed notes and trashed notebooks,
        // with the counts from the presenter. Nothing is added while the fragment has no context.
        val categories = mutableListOf<NoteCategory>()
        context?.let {
            categories.add(
                NoteCategory(
                    null,
                    getString(R.string.notes_all_trashed_notes),
                    numberOfNotes,
                    R.drawable.ic_menu_note_box,
                    ContextCompat.getColor(requireContext(), R.color.notes_trashed_note_icon_color),
                    false,
                    NotesScreenType.TRASH_NOTES
                )
            )
            categories.add(
                NoteCategory(
                    null,
                    getString(R.string.notes_notebooks_trashed_title),
                    numberOfNotebooks,
                    R.drawable.ic_menu_notebook,
                    iconColor,
                    false,
                    NotesScreenType.TRASH_NOTEBOOKS
                )
            )
            // The existing cursor is passed through unchanged, since these rows are not paged.
            load(categories, nextNotebookKey)
        }
    }

    override fun loadNewNotebook(notebook: NoteCategory) {
        // Inserts one newly created notebook through the adapter's addNotebooks instead of
        // appending a page.
        adapter.addNotebooks(listOf(notebook))
    }

    override fun createNewNote(noteId: String?) {
        getNotesParentFragment()?.createNewNote(noteId)
    }

    override fun selectItems(notebookId: String) {
        // Pull-to-refresh is disabled while selecting. The given id becomes the first selection,
        // and every row is rebound so it shows its selection state.
        swipeRefresh.isEnabled = false
        selectionMode = true
        adapter.setSelection(selectionMode, notebookId)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        setToolbarCancel()
        selectionOptions.visibility = View.VISIBLE
        adjustBottomControlMargin()
    }

    override fun updateNotebookItem(noteCategory: NoteCategory) {
        adapter.updateItem(noteCategory)
    }

    override fun setNoteNotebook(notebook: NoteCategory?) { }

    fun syncingComplete() {
        // This can run before onCreate has created the adapter, so that is checked first. A load
        // starts only if the list is empty and none is already running.
        if (this::adapter.isInitialized) {
            if (adapter.itemCount == 0 && !loading)
                setUpContent()
        }
    }

    private fun setUpSearchBox(searchHint: String) {
        searchBox.hint = searchHint
        if (!showSearchForScreen())
            searchBox.visibility = View.GONE
    }

    private fun setUpContent() {
        // The loading flag is set before any request so scroll events do not start a second load.
        // On the main screen load() clears it again at once.
        loading = true
        // This cast throws if the parent does not implement INotesParentFragment, unlike the safe
        // cast in getNotesParentFragment.
        val model = (parentFragment as INotesParentFragment).getModel()
        // The parent's saved query wins, and the box text is used only when no query is saved. For
        // example, with a saved query "abc" and a blank box, the box shows "abc", the flag is set,
        // and "abc" is sent to the presenter.
        var searchText = model?.searchQuery
        if (searchText == null) {
            searchText = searchBox.text?.toString() ?: ""
        }
        if (searchBox.text.isBlank()) {
            setSearchBoxText = true
            searchBox.setText(searchText)
        }
        if (currentScreen == NotesScreenType.MAIN_CATEGORIES || currentScreen == NotesScreenType.TRASH)
            swipeRefresh.isEnabled = false

        // The main categories are built locally, the trash screen asks only for counts, and the
        // two notebook screens load one page from the current cursor. Any other screen type is
        // logged and loads nothing.
        when (currentScreen) {
            NotesScreenType.MAIN_CATEGORIES -> {
                mainCategoriesItems()
            }

            NotesScreenType.NOTEBOOKS -> {
                presenter.load(nextNotebookKey, iconColor, searchText)
            }

            NotesScreenType.TRASH -> {
                presenter.loadTrashCount()
            }

            NotesScreenType.TRASH_NOTEBOOKS-> {
                presenter.loadTrashedNotebooks(nextNotebookKey, iconColor, searchText)
            }
            else -> { Log.e("NotesCategoriesFragment", "Screen ${currentScreen}not" +
                    " supported for this fragment.") }
        }
    }

    private fun goToPreviousScreen() {
        // Does nothing when there is no previous screen or the parent cannot navigate.
        if (parentFragment is INotesParentFragment) {
            previousScreen?.let {
                (parentFragment as INotesParentFragment).goToNotesScreen(it)
            }
        }
    }

    private fun mainCategoriesItems() {
        // Builds the three fixed entry rows for all notes, notebooks and trash. They have no ids
        // and no counts, and each leads to its own screen type.
        val categories = mutableListOf<NoteCategory>()
        categories.add(
                NoteCategory(
                        null,
                        getString(R.string.notes_categories_all_notes),
                        null,
                        R.drawable.ic_menu_notes,
                        iconColor,
                        false,
                        NotesScreenType.ALL_NOTES
                )
        )
        categories.add(
                NoteCategory(
                        null,
                        getString(R.string.notes_categories_notebooks),
                        null,
                        R.drawable.ic_menu_notebook,
                        iconColor,
                        false,
                        NotesScreenType.NOTEBOOKS
                )
        )
        categories.add(
                NoteCategory(
                        null,
                        getString(R.string.notes_categories_trash),
                        null,
                        R.drawable.ic_menu_trash,
                        iconColor,
                        false,
                        NotesScreenType.TRASH
                )
        )
        load(categories, nextNotebookKey)
    }

    private fun setUpToolbar(title: String) {
        // Without a parent there is no toolbar, so nothing is set up.
        val notesParentFragment = getNotesParentFragment() ?: return
        val toolbar = notesParentFragment.getToolbar()
        toolbar.title = title
        // The main categories screen has no back arrow. Every other screen goes back to
        // previousScreen, which may be null, and then goToPreviousScreen does nothing.
        if (currentScreen == NotesScreenType.MAIN_CATEGORIES) {
            notesParentFragment.setBackNavigation(false, null) {}
        }
        else {
            notesParentFragment.setBackNavigation(true, previousScreen) {
                goToPreviousScreen()
            }
        }
        val menu = toolbar.menu
        // The menu is cleared and inflated again on every call, which also removes the cancel menu
        // left by selection mode.
        menu.clear()
        MenuInflater(context).inflate(R.menu.categories_toolbar_menu, menu)
        // The new-notebook item is hidden on every screen except the notebooks list.
        if (currentScreen != NotesScreenType.NOTEBOOKS)
            menu.findItem(R.id.new_notebook).isVisible = false
        val color = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor)
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
                BlendModeCompat.SRC_IN
        )

        // The edit item, which starts selection, is shown only on the two notebook screens.
        if (currentScreen == NotesScreenType.TRASH_NOTEBOOKS || currentScreen == NotesScreenType.NOTEBOOKS) {
            menu.findItem(R.id.edit_notebooks).apply {
                isVisible = true
                this.icon?.colorFilter = colorFilter
            }
        }
        // Creating a note is hidden on both trash screens.
        if (currentScreen == NotesScreenType.TRASH)
            menu.findItem(R.id.new_note).isVisible = false
        else if (currentScreen == NotesScreenType.TRASH_NOTEBOOKS)
            menu.findItem(R.id.new_note).isVisible = false
        menu.findItem(R.id.notes_view_settings).apply {
            this.icon?.colorFilter = colorFilter
        }
        // Each tile action is shown only when the parent allows it, and a missing parent hides it.
        menu.findItem(R.id.split_tile).apply {
            icon?.colorFilter = colorFilter
            isVisible = getNotesParentFragment()?.canSplitTile() == true
        }
        menu.findItem(R.id.close_tile).apply {
            icon?.colorFilter = colorFilter
            isVisible = getNotesParentFragment()?.canCloseTile() == true
        }
        menu.findItem(R.id.change_resource).apply {
            icon?.colorFilter = colorFilter
            isVisible = getNotesParentFragment()?.canChangeResource() == true
        }

        notesParentFragment.setSyncingIcon()

        // The listener returns true for every item, including unknown ones that are only printed.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.new_note -> {
                    presenter.createNewNote()
                }
                R.id.new_notebook -> {
                    createNewNotebook()
                }
                R.id.edit_notebooks -> {
                    presenter.selectNotebooks()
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
                else -> println("Item title ${it.title}")
            }
            true
        }
    }

    private fun setToolbarCancel() {
        val notesParentFragment = getNotesParentFragment() ?: return
        val toolbar = notesParentFragment.getToolbar()
        val menu = toolbar.menu
        menu.clear()
        // In selection mode the toolbar shows only the cancel item, which leaves selection.
        MenuInflater(context).inflate(R.menu.notes_toolbar_menu_cancel, menu)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.cancel_menu_item -> {
                    cancelSelection()
                }
                else -> println("Item title ${it.title}")
            }
            true
        }
    }

    private fun cancelSelection() {
        // Reverses selectItems: refresh is enabled again, every selection is cleared, all rows are
        // rebound, the normal toolbar is restored and the action bar is hidden.
        swipeRefresh.isEnabled = true
        selectionMode = false
        adapter.setSelection(selectionMode)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        setUpToolbar(fragmentTitle)
        selectionOptions.visibility = View.GONE
    }

    internal fun adjustBottomControlMargin() {
        // The bar keeps a zero margin unless the bottom navigation is animating into view and this
        // tile is not in the top worksheet section. In that case the margin lifts it above the
        // bottom navigation plus the audio bar, less the workspace control height. For example, 56
        // + 48 − 64 gives 40. A negative result becomes 0. The inset values are truncated to whole
        // numbers.
        val notesParentFragment = getNotesParentFragment() ?: return
        val animatingToShowBottomNav = workspaceController.isAnimatingToShowBottomNav.value
        val inTopWorksheetSection: Boolean = notesParentFragment.isInTopWorksheetSection()
        val layoutParams = selectionOptions.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            var newMargin = 0
            if (animatingToShowBottomNav && !inTopWorksheetSection) {
                val kebabBottom = resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
                val audioBarHeight = contentInsetsViewModel.audioBottomInset.value.toInt()
                val bottomNavHeight = contentInsetsViewModel.contentBottomInset.value.toInt()
                newMargin = (bottomNavHeight + audioBarHeight - kebabBottom).coerceAtLeast(0)
            }

            layoutParams.bottomMargin = newMargin
            // Setting the layout params again requests a new layout with the changed margin.
            selectionOptions.setLayoutParams(layoutParams)
        }
    }

    private fun createNewNotebook() {
        // The edit text is kept in a field because createNotebook reads it when Save is pressed.
        val view = LayoutInflater.from(context).inflate(R.layout.new_notebook_popup, null)
        newNotebookEditText = view.findViewById(R.id.new_document_name)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.notes_new_notebook)
                .setMessage(R.string.notes_new_notebook_message)
                .setView(view)
                .setPositiveButton(R.string.notes_new_notebook_save, createNotebook)
                .setNegativeButton(R.string.notes_new_notebook_cancel, null)
        builder.create().show()
    }

    private val createNotebook = DialogInterface.OnClickListener { _, _ ->
            presenter.createNotebook(newNotebookEditText.text.toString(), iconColor)
    }

    private fun renameNotebook(notebookId: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.rename_document_popup, null)
        renameNotebookEditText = view.findViewById(R.id.new_document_name)
        // The field is filled with the current title, and the cursor is placed at its end.
        val currentName = adapter.getTitleForNotebook(notebookId)
        renameNotebookEditText.setText(currentName)
        renameNotebookEditText.setSelection(renameNotebookEditText.text.length)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.notes_rename_notebook)
                .setMessage(R.string.notes_rename_notebook_message)
                .setView(view)
                .setPositiveButton(R.string.notes_new_notebook_save, renameNotebook)
                .setNegativeButton(R.string.notes_new_notebook_cancel, null)
        builder.create().show()
    }

    private val renameNotebook = DialogInterface.OnClickListener { _, _ ->
        val selectedIds = adapter.selectedNotebookIds
        presenter.renameNotebook(selectedIds[0], renameNotebookEditText.text.toString() , iconColor)
    }

    private fun showBottomSheetDialog(selectedIds: List<String>) {
        val actionList = mutableListOf<LansavioBottomSheetItem>()
        // The actions are built before the empty check, but they run only when tapped. Rename is
        // offered only when exactly one notebook is selected, so selectedIds[0] exists.
        val renameAction = LansavioBottomSheetItem(R.string.notes_rename) { renameNotebook(selectedIds[0]) }
        val trashRestoreAction = LansavioBottomSheetItem(R.string.notes_trash_restore) { presenter.restoreNotebookIds(selectedIds) }
        val moveToTrashAction = LansavioBottomSheetItem(R.string.notes_move_to_trash) { presenter.trashNotebooks(selectedIds) }
        val deletePermanentlyAction = LansavioBottomSheetItem(R.string.notes_trash_permanently_delete) { presenter.permanentlyDeleteNotebookIds(selectedIds) }
        if (selectedIds.isEmpty())
            return
        // For example, three notebooks selected on the notebooks screen offer only Move to trash.
        // The trashed notebooks screen always offers restore and permanent delete. Any other
        // screen logs an error and adds no actions.
        when (currentScreen) {
            NotesScreenType.NOTEBOOKS -> {
                if (selectedIds.size == 1) {
                    // To avoid Rename for multiple selections.
                    actionList.add(renameAction)
                }
                actionList.add(moveToTrashAction)
            }

            NotesScreenType.TRASH_NOTEBOOKS -> {
                actionList.add(trashRestoreAction)
                actionList.add(deletePermanentlyAction)
            }
            else -> {
                Log.e("NotesCategoriesFragment", "Multi Select is not supported for $currentScreen" +
                        " screen.")
            }
        }

        LansavioBottomSheetDialog(requireContext(), actionList).show()
    }

    private fun showSearchForScreen(): Boolean {
        // Search is hidden on the two screens made of fixed rows.
        return !(currentScreen == NotesScreenType.MAIN_CATEGORIES || currentScreen == NotesScreenType.TRASH)
    }

    private fun isModal(): Boolean {
        // When there is no parent, the screen is treated as not modal, so back presses are passed
        // on.
        return getNotesParentFragment()?.isModal() ?: false
    }

    private fun getNotesParentFragment(): INotesParentFragment? {
        // Returns null instead of throwing when the parent is missing or does not implement the
        // interface.
        return parentFragment as? INotesParentFragment
    }
}

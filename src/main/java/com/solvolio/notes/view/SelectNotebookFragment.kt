/*
 * Shows a searchable, paged list of notebooks with a fixed "no notebook" entry on top, lets the
 * user mark one, create a new one, and report the choice to the parent fragment. onCreateView
 * reads the arguments, builds the views, seeds the adapter with the "no notebook" entry and asks
 * the presenter for the first page. The presenter answers through the INoteCategoriesView
 * callbacks. load appends each page, keeps the key for the next one and, once per load cycle, asks
 * for the current notebook, which setNoteNotebook then marks. The fields loading, nextNotebookKey,
 * currentNotebookSet and selectedNotebook are shared between the scroll listener, the swipe
 * refresh, the callbacks and the Done menu action.
 */
package com.solvolio.notes.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvolio.commonlogos.R
import com.solvolio.notes.model.NoteCategory
import com.solvolio.notes.viewinterface.IItemClickListener
import com.solvolio.notes.viewinterface.INoteCategoriesView
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.NotesCategoriesPresenter
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectNotebookFragment : Hilt_SelectNotebookFragment(), IItemClickListener, INoteCategoriesView {

    companion object {
        /**
         * NotebookId is stored only when it is neither null nor empty, and onCreateView falls back
         * to "". SectionId is stored only when it is non-null.
         */
        fun newInstance(
            notebookId: String?, fragmentTitle: String, searchHint: String, sectionId: String? = null
        ): SelectNotebookFragment {
            val bundle = Bundle()
            if (!notebookId.isNullOrEmpty()) {
                bundle.putString("NotebookId", notebookId)
            }
            bundle.putString("FragmentTitle", fragmentTitle)
            bundle.putString("SearchHint", searchHint)
            if (sectionId != null) {
                bundle.putString("SectionId", sectionId)
            }
            val frag = SelectNotebookFragment()
            frag.arguments = bundle
            return frag
        }
    }

    @Inject
    lateinit var workspaceController: WorkspaceController

    private lateinit var loadingProgress: ProgressBar
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CategoryAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var newNotebook: ImageView
    private lateinit var searchBox: ClearableAutoCompleteTextView
    private lateinit var searchComponent: SearchComponent

    private var loading = false
    private var nextNotebookKey: String? = null
    private lateinit var fragmentTitle: String
    private lateinit var searchHint: String
    private lateinit var notebookId: String

    /**
     * Built when the field is initialised, with this fragment as its view, so its results come
     * back through the INoteCategoriesView overrides below.
     */
    private val presenter: NotesCategoriesPresenter = NotesCategoriesPresenter(this)

    /**
     * Stays false until the current notebook has been requested in this load cycle. A swipe
     * refresh resets it.
     */
    private var currentNotebookSet = false
    /**
     * Tint resolved in onCreateView and passed to the presenter with each load and create request.
     */
    private var color = 0
    private lateinit var noNotebook: NoteCategory
    private lateinit var selectedNotebook: NoteCategory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.notebook_list, container, false)
        color = ContextCompat.getColor(requireContext(), R.color.editor_item_icon_tint_color)
        toolbar = v.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            goBack()
        }
        swipeRefresh = v.findViewById(R.id.swipe_to_refresh_layout)
        recyclerView = v.findViewById(R.id.notes_categories)
        searchBox = v.findViewById(R.id.notebooks_search)
        searchComponent = SearchComponent()
        loadingProgress = v.findViewById(R.id.loading_progress)
        newNotebook = v.findViewById(R.id.new_notebook)

        // Attach tap gesture listeners to toolbar and recycler view.
        workspaceController.attachTapGestureListeners(toolbar, recyclerView)

        // Refresh the list whenever the search text changes
        searchComponent.attach(requireActivity(), searchBox) {
            presenter.refreshItems()
        }

        newNotebook.setOnClickListener {
            createNewNotebook()
        }

        // An empty string here means no notebook was passed in. It is still handed to
        // getCurrentNotebook after the first page.
        notebookId = if (requireArguments().containsKey("NotebookId")) {
            requireArguments().getString("NotebookId")!!
        } else {
            ""
        }
        // newInstance always puts both keys, so the !! only throws if the fragment is built with
        // other arguments.
        fragmentTitle = requireArguments().getString("FragmentTitle")!!
        searchHint = requireArguments().getString("SearchHint")!!

        swipeRefresh.setOnRefreshListener {
            // Setting loading makes load() stop the refresh spinner and blocks paging meanwhile.
            // Clearing currentNotebookSet makes the current notebook be requested again after the
            // first page.
            loading = true
            currentNotebookSet = false
            presenter.refreshItems()
        }

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // When scrolling down near the end of the list,
        // trigger a fetch of the next page of notebooks.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    // A null key means the last page was reached. The loading flag keeps a second
                    // request from starting while one page is still pending.
                    if (nextNotebookKey != null && !loading && recyclerView.isNearingEnd()) {
                        loading = true
                        // The current search text goes with the request so later pages match the
                        // same filter. A null text is sent as "".
                        presenter.load(nextNotebookKey, color, searchBox.text?.toString() ?: "")
                    }
                }
            }
        })

        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            (recyclerView.layoutManager as LinearLayoutManager).orientation
        )
        recyclerView.addItemDecoration(dividerItemDecoration)

        setUpToolbar(fragmentTitle)
        setNotesSearchHint(searchHint)

        val name = getString(R.string.notes_no_notebook)
        // Built once per view and put back at the top on every reload.
        noNotebook = NoteCategory(null, name, null, R.drawable.ic_menu_no_notebook, color, false, null)
        adapter = CategoryAdapter(this)
        adapter.addItems(listOf(noNotebook))

        // change the icons of categories to check marks
        val categoryIconColor = ContextCompat.getColor(requireContext(), R.color.editor_item_icon_tint_color)
        val checkMarkColor = ContextCompat.getColor(requireContext(), R.color.notes_checkmark_color)
        adapter.changeIconToCheck(categoryIconColor, checkMarkColor, R.drawable.ic_menu_checkmark)

        recyclerView.adapter = adapter
        // nextNotebookKey is still null here, so this requests the first page.
        setUpContent()

        return v
    }

    override fun onDestroyView() {
        // Detached before the view goes away, so search changes stop calling refreshItems on a
        // dead view.
        searchComponent.detach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter work is cancelled only when the fragment itself is destroyed, not on every
        // view teardown.
        presenter.cancelJobs()
    }

    private fun goBack(): Boolean {
        // Close self
        (parentFragment as? INotesParentFragment)?.closeModal()

        return true
    }

    //////////////////////////////// Interface IItemClickListener /////////////////////////////////

    override fun onItemClick(category: NoteCategory) {
        // Marks the tapped row and keeps it, so Done and later pages use this choice.
        adapter.updateSelectedNotebook(category.id)
        selectedNotebook = category
    }

    override fun onItemLongClick(category: NoteCategory) {
    }

    override fun updateSelectionCount(count: Int) {
    }

    ///////////////////////////////// Interface INoteCategoriesView ///////////////////////////////

    override fun progressBarVisible(visible: Boolean) {
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun reloadItems() {
        // Resets the list to the single "no notebook" entry and the first page, using the current
        // search text. currentNotebookSet is not cleared here, so later pages re-mark the existing
        // selection instead of asking the presenter again.
        adapter.clearItems()
        adapter.addItems(listOf(noNotebook))
        nextNotebookKey = null
        setUpContent()
    }

    override fun load(notebooks: List<NoteCategory>, nextNotebookKey: String?) {
        // The spinner is stopped only when a swipe or scroll load was flagged. The flag is then
        // cleared for every page.
        if (loading) swipeRefresh.isRefreshing = false
        loading = false

        // A null key stops the scroll listener from asking for more pages.
        this.nextNotebookKey = nextNotebookKey

        // Add the notebooks from this query.
        adapter.addItems(notebooks)

        // The current notebook is requested only once, after the first page following a start
        // or a swipe refresh. Later pages only mark the notebook already selected again, in case
        // it is on them, so a choice the user made is kept.
        if (!currentNotebookSet) {
            presenter.getCurrentNotebook(notebookId, color)
            currentNotebookSet = true
        } else if (this::selectedNotebook.isInitialized) {
            adapter.updateSelectedNotebook(selectedNotebook.id)
        }
    }

    override fun setNoteNotebook(notebook: NoteCategory?) {
        // A null answer from the presenter selects the "no notebook" entry.
        val nbk = notebook ?: noNotebook
        adapter.updateSelectedNotebook(nbk.id)
        selectedNotebook = nbk
    }

    override fun loadNewNotebook(notebook: NoteCategory) {
        // Uses the adapter's addNotebooks, not addItems, for a notebook created from the dialog.
        adapter.addNotebooks(listOf(notebook))
    }

    override fun selectItems(notebookId: String) {
    }

    override fun createNewNote(noteId: String?) {
    }

    override fun loadTrashCount(numberOfNotebooks: Int, numberOfNotes: Int) {
    }

    override fun updateNotebookItem(noteCategory: NoteCategory) {
    }

    // Private

    private fun setNotesSearchHint(hint: String) {
        searchBox.hint = hint
    }

    /**
     * Load a page of notebooks.
     */
    private fun setUpContent() {
        // With a null key this fetches the first page. Otherwise it continues from the stored key.
        presenter.load(nextNotebookKey, color, searchBox.text?.toString() ?: "")
    }

    private fun setUpToolbar(title: String) {
        toolbar.title = title
        val menu: Menu = toolbar.menu
        // Cleared before inflating so that repeated calls do not add the menu items twice.
        menu.clear()
        val inflater = MenuInflater(context)
        inflater.inflate(R.menu.set_notebook_toolbar, menu)
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.notebook_done) {
                // Done forwards the current selection. Any other item is only logged, and the
                // listener consumes every click by returning true.
                setNewNotebook()
            } else {
                println("Item title ${item.title}")
            }
            true
        }
    }

    private fun setNewNotebook() {
        (parentFragment as INotesParentFragment).newNotebookSelected(selectedNotebook.id)
    }

    /**
     * Reassigned each time the dialog is built. createNotebook reads it only when the Save button
     * is pressed, so it always uses the most recent dialog's field.
     */
    private lateinit var newNotebookEditText: EditText

    private val createNotebook: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
        // Create the new notebook
        val name = newNotebookEditText.text.toString()
        // The typed name is passed as entered, even when it is empty.
        presenter.createNotebook(name, color)
    }

    private fun createNewNotebook() {
        // Inflate the "new notebook" popup view
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.new_notebook_popup, null)

        // The dialog is inflated without a parent because AlertDialog places the view itself.
        newNotebookEditText = dialogView.findViewById(R.id.new_document_name)

        val dialogBuilder = AlertDialog.Builder(context)
            .setTitle(R.string.notes_new_notebook)
            .setMessage(R.string.notes_new_notebook_message)
            .setView(dialogView)
            .setPositiveButton(R.string.notes_new_notebook_save, createNotebook)
            .setNegativeButton(R.string.notes_new_notebook_cancel, null)
        val newNotebookDialog = dialogBuilder.create()
        newNotebookDialog.show()
    }
}

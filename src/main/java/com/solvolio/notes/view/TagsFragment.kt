/*
 * Shows the tags applied to one note as removable chips above a searchable, expandable list of
 * other tags, and lets the user apply, create or remove tags. User actions go to TagsPresenter,
 * which reports back through the ITagsView overrides here. onCreateView wires the views, shows the
 * progress bar, sets the reloading flag and calls initialization, which builds the chip view and
 * asks the presenter to load the note's tags. setUpTagsList later hides the progress bar and
 * clears the flag. Until then, list clicks do nothing. The open methods let a subclass change how
 * tags are loaded, added or created.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar
import com.google.android.flexbox.FlexboxLayout
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteTagDto
import com.solvolio.notes.model.ChipNoteTag
import com.solvolio.notes.model.NoteTagCount
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewinterface.ITagsView
import com.solvolio.notes.viewpresenter.TagsPresenter
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.facetfilter.view.ChipView
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class TagsFragment : Hilt_TagsFragment(), ITagsView {

    @Inject
    lateinit var workspaceController: WorkspaceController

    private lateinit var fragmentTitle: String
    private lateinit var noteId: String
    /**
     * Assigned in initialization rather than onCreateView, so an override of initialization must
     * assign it before the key listener or setUpAppliedTags use it.
     */
    protected lateinit var tagsApplied: ChipView<ChipNoteTag>
    protected lateinit var presenter: TagsPresenter
    protected lateinit var flexbox: FlexboxLayout
    private lateinit var tagsSearch: ClearableAutoCompleteTextView
    private lateinit var tagsExpandableListView: ExpandableListView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var searchComponent: SearchComponent
    /**
     * True from onCreateView until setUpTagsList runs; while true, child clicks in the list are
     * consumed without effect.
     */
    private var reloading: Boolean = false
    /**
     * Set only when a SectionId argument exists, and released in onDestroyView.
     */
    private var toolbarSubscription: Subscription? = null

    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var tagsListAdapter: TagsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created once per fragment instance, and each new list view made in
        // onCreateView is bound to it.
        tagsListAdapter = TagsListAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.note_edit_tags, container, false)

        // Only whether this is null matters; its value is not used here.
        val fromParent = requireArguments().getString("SectionId")

        presenter = TagsPresenter(this)

        toolbar = view.findViewById(R.id.toolbar)
        if (fromParent != null) {
            toolbarSubscription = workspaceController.attachCollapsibleToolbar(toolbar)
        }
        workspaceController.attachTapGestureListeners(toolbar)
        toolbar.setNavigationOnClickListener { goBack() }

        flexbox = view.findViewById(R.id.tags_applied)
        tagsSearch = view.findViewById(R.id.tags_search)
        tagsExpandableListView = view.findViewById(R.id.tags_expandable_list)
        loadingProgress = view.findViewById(R.id.tags_loading_progress)

        tagsExpandableListView.setAdapter(tagsListAdapter)

        // Returning true consumes every child click, even ignored ones. A "more" prompt row asks
        // the adapter to show more of that group instead of applying a tag.
        tagsExpandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (!reloading) {
                if (tagsListAdapter.isMorePromptRow(groupPosition, childPosition)) {
                    tagsListAdapter.moreRequested(groupPosition)
                } else {
                    addTag(tagsListAdapter.getChild(groupPosition, childPosition))
                }
            }
            true
        }

        searchComponent = SearchComponent()

        // Creates a tag from the typed text unless it is blank or already applied
        tagsSearch.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_SOFT_RIGHT,
                    -> {
                        // For example, "   " is blank, so no tag is created, but the field is
                        // still cleared below.
                        val tagText = tagsSearch.text?.toString() ?: ""
                        // Typing a tag already shown as a chip does not create a duplicate.
                        val tagApplied = tagsApplied.isTagApplied(tagText)
                        if (!tagText.isBlank() && !tagApplied) {
                            createTag(tagText)
                        }

                        // The field is cleared whether or not a tag was created.
                        tagsSearch.text.clear()

                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }

        // Throws if the argument is missing; newInstance always supplies it.
        fragmentTitle = requireArguments().getString("FragmentTitle")!!
        setUpToolbar(fragmentTitle)

        loadingProgress.visibility = View.VISIBLE
        reloading = true

        initialization()

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val activity = requireActivity()
        // Each time SearchComponent invokes the callback, the list is refiltered by the current
        // text.
        searchComponent.attach(activity, tagsSearch) {
            updateAutoComplete()
        }
    }

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // presenter is only set in onCreateView, so this guard avoids an
        // UninitializedPropertyAccessException when no view was ever created.
        if (::presenter.isInitialized) {
            presenter.cancelJobs()
        }
    }

    private fun goBack(): Boolean {
        val parentFragment = parentFragment as? INotesParentFragment

        // If the parent is not an INotesParentFragment, nothing closes, but the click still
        // reports as handled.
        parentFragment?.closeModal()

        return true
    }

    override fun setUpAppliedTags(noteTagsList: List<ChipNoteTag>) {
        tagsApplied.addAllChips(noteTagsList)
    }

    override fun setUpTagsList(noteTagsList: List<NoteTagCount>) {
        loadingProgress.visibility = View.GONE
        tagsListAdapter.setItems(noteTagsList)

        // Every group is expanded after the items are replaced.
        for (i in 0 until tagsListAdapter.groupCount) {
            tagsExpandableListView.expandGroup(i)
        }
        reloading = false
    }

    override fun allTagsList(noteTagsList: List<NoteTagCount>) {
        tagsListAdapter.setAllItems(noteTagsList)
    }

    override fun addAppliedTag(chipNoteTag: ChipNoteTag) {
        tagsApplied.addChips(listOf(chipNoteTag))
    }

    override fun removeExpandableItemView(noteTag: NoteTagCount) {
        tagsListAdapter.removeTag(noteTag)
    }

    override fun addExpandableItemView(noteTag: NoteTagDto) {
        val searchText = tagsSearch.text?.toString() ?: ""
        // A blank search shows the new tag. With search "wo", "work" is shown, but "Work" is
        // hidden because startsWith is case-sensitive. A null text also hides it.
        val isVisible = if (searchText.isBlank() || noteTag.plain?.text?.startsWith(searchText) == true) true else false
        tagsListAdapter.addItem(noteTag, isVisible)
        resetExpandableList()
    }

    open fun initialization() {
        tagsApplied = ChipView(flexbox, { onChipRemoved(it.noteTag) }, context)

        // This single id is wrapped in a one-element list for each presenter call made by addTag,
        // createTag and onChipRemoved.
        noteId = requireArguments().getString("NoteId")!!

        presenter.loadNoteTags(noteId)
    }

    open fun addTag(noteTagCount: NoteTagCount) {
        presenter.addTag(listOf(noteId), noteTagCount)
    }

    open fun createTag(tagText: String) {
        presenter.createTag(listOf(noteId), tagText)
    }

    private fun setUpToolbar(title: String) {
        toolbar.setTitle(title)
        // Removes any menu items so the toolbar shows only the title and navigation.
        toolbar.menu.clear()
    }

    private fun updateAutoComplete() {
        val queryText = tagsSearch.text?.toString() ?: ""

        tagsListAdapter.searchTextFilter(queryText)
        resetExpandableList()
    }

    private fun onChipRemoved(noteTag: NoteTagDto) {
        presenter.removeTag(listOf(noteId), noteTag)
    }

    private fun resetExpandableList() {
        // Scrolls to the first group, skipped when the adapter has no groups.
        if (!tagsListAdapter.isEmpty) {
            tagsExpandableListView.setSelectedGroup(0)
        }
        // Re-expands the groups the adapter reports as expanded, since changing the items can
        // collapse them.
        tagsListAdapter.getExpandedGroupPositions().forEach { tagsExpandableListView.expandGroup(it) }
    }

    companion object {
        /**
         * SectionId is stored only when given, so without it the fragment does not attach the
         * collapsible toolbar.
         */
        fun newInstance(noteId: String, fragmentTitle: String, sectionId: String? = null): TagsFragment {
            val args = Bundle()
            args.putString("NoteId", noteId)
            args.putString("FragmentTitle", fragmentTitle)
            if (sectionId != null) {
                args.putString("SectionId", sectionId)
            }

            val fragment = TagsFragment()
            fragment.arguments = args

            return fragment
        }
    }
}

/*
 * Lets the user narrow notes by facet values. Title, search term, notebook id and trashed flag
 * come from the arguments, applied filters are shown as chips, and available facets appear in an
 * expandable list. Each change to the applied list (child click, chip removal, clear all, search
 * text) goes through reloadFilters, which sets reloading and asks the presenter for facets.
 * loadFacets, part of the IFilter interface handed to the presenter, installs the results and
 * clears reloading. The applied list and collapsed groups start from the parent fragment's model
 * and are written back in goBack before the modal closes.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetResponseDto
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.viewinterface.IFilter
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.FilterPresenter
import com.solvolio.utility.view.facetfilter.view.ChipView
import com.solvolio.utility.view.facetfilter.view.FacetFilterCommon
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView

class FilterFragment: Fragment(), IFilter {
    companion object {
        /**
         * Search term and notebook id are stored only when non-null, so onCreateView's containsKey
         * checks leave those fields null when they were not given.
         */
        fun newInstance(
            fragmentTitle: String,
            searchTerm: String?,
            notebookId: String?,
            trashed: Boolean
        ): FilterFragment {
            val args = Bundle().apply {
                putString(FRAGMENT_TITLE, fragmentTitle)
                if (searchTerm != null) {
                    putString(SEARCH_TERM, searchTerm)
                }
                if (notebookId != null) {
                    putString(NOTEBOOK_ID, notebookId)
                }
                putBoolean(TRASHED, trashed)
            }
            return FilterFragment().apply {
                arguments = args
            }
        }

        private const val FRAGMENT_TITLE = "FragmentTitle"
        private const val SEARCH_TERM = "SearchTerm"
        private const val NOTEBOOK_ID = "NotebookId"
        private const val TRASHED = "Trashed"
    }

    private lateinit var chipView: ChipView<FilterItemModel>
    private lateinit var expandableListView: ExpandableListView
    private lateinit var expandableListAdapter: ExpandableListFilterAdapter
    private lateinit var searchComponent: SearchComponent
    private lateinit var searchBox: ClearableAutoCompleteTextView
    private lateinit var facetFilterCommon: FacetFilterCommon
    private lateinit var loadingProgress: ProgressBar
    private var filtersAppliedList: MutableList<FilterItemModel> = mutableListOf()
    private var searchTerm: String? = null
    private var notebookId: String? = null
    private var trashed = false
    /**
     * True from reloadFilters until loadFacets receives results, and child clicks are ignored
     * while it is set. This keeps a selection from being made against a facet list that is about
     * to be replaced.
     */
    private var reloading = false

    private lateinit var presenter: FilterPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.filter_facets, container, false)

        facetFilterCommon = FacetFilterCommon(requireContext())

        presenter = FilterPresenter(this)
        chipView = ChipView(
            view.findViewById(R.id.filters_applied),
            this::onChipRemoved,
            context
        )
        loadingProgress = view.findViewById(R.id.loading_progress)

        // newInstance always stores the title, but a fragment given arguments without it throws
        // here.
        val fragmentTitle = requireArguments().getString(FRAGMENT_TITLE)!!
        if (requireArguments().containsKey(SEARCH_TERM)) {
            searchTerm = requireArguments().getString(SEARCH_TERM)
        }
        if (requireArguments().containsKey(NOTEBOOK_ID)) {
            notebookId = requireArguments().getString(NOTEBOOK_ID)
        }
        trashed = requireArguments().getBoolean(TRASHED)

        facetFilterCommon.setupToolbar(
            view.findViewById(R.id.toolbar),
            fragmentTitle,
            this::goBack,
            this::clearAllFilters)

        searchBox = view.findViewById(R.id.filters_search)
        searchComponent = SearchComponent()

        expandableListAdapter = ExpandableListFilterAdapter(requireContext())
        expandableListView = view.findViewById(R.id.filters_list)
        expandableListView.setAdapter(expandableListAdapter)
        expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (!reloading) {
                // user selected either a regular facet value or the "more" prompt row.
                if (expandableListAdapter.isMorePromptRow(groupPosition, childPosition)) {
                    // user wants the full list for this category.
                    expandableListAdapter.moreRequested(groupPosition)
                }
                else {
                    // user selected a regular facet value.
                    val item = expandableListAdapter.getChild(groupPosition, childPosition)
                    // The filter pairs the group's field with the child's value, and the label
                    // must be non-null or the !! throws.
                    val filter = NoteFacetFilterDto(expandableListAdapter.getGroup(groupPosition).field, item.value)
                    filtersAppliedList.add(FilterItemModel(filter, item.label!!))
                    updateToolbar()
                    reloadFilters()
                    chipView.addAllChips(filtersAppliedList)
                }
            }
            // Returning true marks every child click as handled, including clicks ignored during a
            // reload.
            true
        }

        // The `as` cast throws if the parent does not implement INotesParentFragment. A null model
        // gives an empty applied list and no collapsed groups.
        val model = (parentFragment as INotesParentFragment).getModel()
        // toMutableList makes a new list, so edits here do not reach the model until goBack writes
        // them back.
        filtersAppliedList = (model?.filtersList ?: listOf()).toMutableList()
        updateToolbar()
        chipView.addAllChips(filtersAppliedList)

        // Collapsed groups are restored before the first reload so the incoming facets keep the
        // saved layout.
        expandableListAdapter.setCollapsedGroups(model?.collapsedGroups ?: listOf())
        reloadFilters()

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Search is attached after view state is restored and reloads facets through
        // reloadFilters, and onDestroyView's detach pairs with this.
        searchComponent.attach(requireActivity(), searchBox, this::reloadFilters)
    }

    override fun onPause() {
        super.onPause()
        val groups = expandableListAdapter.getCollapsedGroups()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchComponent.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is set only in onCreateView, so without this guard destroying a fragment
        // that never built its view would throw UninitializedPropertyAccessException.
        if (::presenter.isInitialized) {
            presenter.cancelJobs()
        }
    }

    internal fun goBack(): Boolean {
        val model = (parentFragment as INotesParentFragment).getModel()
        // != compares the lists element by element. For example, a model [a] and applied [a] are
        // equal, so the parent is neither updated nor notified. Collapsed groups are saved in
        // every case.
        if (model?.filtersList != filtersAppliedList) {
            (parentFragment as INotesParentFragment).updateModelList(filtersAppliedList)
            (parentFragment as INotesParentFragment).notifyModelListChanged()
        }
        (parentFragment as INotesParentFragment).updateCollapsedGroups(expandableListAdapter.getCollapsedGroups())
        goToPreviousScreen()
        return true
    }

    override fun progressBarVisible(visible: Boolean)  {
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun loadFacets(facets: List<NoteFacetResponseDto>) {
        if (facets != null) {
            // remove facets without results.
            expandableListAdapter.setItems(facets.filter { !it.terms.isNullOrEmpty() })
            // Only this line clears reloading, so child clicks stay blocked until results arrive.
            reloading = false
        }
    }

    override fun resetExpandableList() {
        // Selecting group 0 runs only when the adapter has items, and the groups the adapter
        // reports as expanded are then expanded again.
        if (!expandableListAdapter.isEmpty()) {
            expandableListView.setSelectedGroup(0)
        }
        expandableListAdapter.getExpandedGroupPositions().forEach {
            expandableListView.expandGroup(it)
        }
    }

    private fun reloadFilters() {
        // A null box text becomes an empty string. The argument search term and the typed text are
        // sent to the presenter as separate values.
        val searchText = searchBox.text?.toString() ?: ""
        val filters: MutableList<NoteFacetFilterDto> = mutableListOf()
        filtersAppliedList.forEach {
            filters.add(it.noteFacetFilter)
        }
        // The flag is set before the request so clicks are blocked for the whole load.
        reloading = true
        presenter.loadFilters(searchTerm, searchText, notebookId, trashed, filters)
    }

    private fun goToPreviousScreen() {
        // Unlike the other parent casts, this one is checked with `is`, so the modal closes only
        // when the parent implements the interface.
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).closeModal()
        }
    }

    private fun updateToolbar() {
        // Clear-all is enabled only while at least one filter is applied.
        facetFilterCommon.enableClearAll(filtersAppliedList.isNotEmpty())
    }

    private fun onChipRemoved(filterItem: FilterItemModel) {
        // remove drops the first item equal to the chip's filter.
        filtersAppliedList.remove(filterItem)
        updateToolbar()
        reloadFilters()
    }

    internal fun clearAllFilters() {
        // The list and chips are emptied and the toolbar updated before the reload, so the request
        // carries no filters.
        filtersAppliedList.clear()
        updateToolbar()
        chipView.clear()
        reloadFilters()
    }
}

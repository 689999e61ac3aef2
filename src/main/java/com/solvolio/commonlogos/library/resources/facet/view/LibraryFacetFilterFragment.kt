/*
 * A dialog fragment lets the user narrow library search results by picking facet terms and hands
 * the chosen terms back to its caller. onCreate reads the query, resource types, audio flag,
 * screen name and filter lists from the arguments, and onCreateView needs those fields to build
 * the toolbar, chip row and expandable facet list. Each selection, chip removal or clear-all edits
 * filterTermsAppliedList, refreshes the clear-all button and asks the presenter for new facets,
 * which come back through loadFacets, progressBarVisible and resetExpandableList. Collapsed groups
 * and search text are saved per screen name when the view is destroyed and restored when it is
 * rebuilt.
 */
package com.solvolio.commonlogos.library.resources.facet.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult
import com.google.android.flexbox.FlexboxLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.facet.model.FacetCategoryTerms
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermList
import com.solvolio.commonlogos.library.resources.facet.presenter.LibraryFacetFilterPresenter
import com.solvolio.commonlogos.library.resources.facet.presenter.StateSaver
import com.solvolio.commonlogos.library.resources.facet.viewinterface.ILibraryFacetFilter
import com.solvolio.core.android.bundle.getParcelableArrayListCompat
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.utility.view.LargeDialogFragmentBase
import com.solvolio.utility.view.facetfilter.view.ChipView
import com.solvolio.utility.view.facetfilter.view.FacetFilterCommon
import com.solvolio.utility.view.facetfilter.view.SearchComponent
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import java.util.EnumSet

/**
 * A large, modal, dialog-style fragment that allows filtering of library search results
 *
 *
 * Filters that should not be shown as chips can be specified using 'hiddenFilters'.
 *
 *
 * This fragment communicates back to the parent using Fragment Result API
 */
class LibraryFacetFilterFragment : LargeDialogFragmentBase(), ILibraryFacetFilter {

    private lateinit var searchBox: ClearableAutoCompleteTextView
    private lateinit var expandableListView: ExpandableListView
    private lateinit var expandableListAdapter: ExpandableListFilterAdapter

    /**
     * Set to true when a reload or text filter starts and cleared in loadFacets; while true, list
     * clicks are ignored so nothing is selected from a list about to be replaced.
     */
    private var reloading = false

    /**
     * Built when the field is initialised, with this fragment as its view; its jobs are cancelled
     * only in onDestroy, not when the view goes away.
     */
    private var presenter = LibraryFacetFilterPresenter(this)

    private lateinit var stateSaver: StateSaver
    private lateinit var searchComponent: SearchComponent
    private lateinit var facetFilterCommon: FacetFilterCommon

    private lateinit var loadingProgress: ProgressBar
    private lateinit var chipView: ChipView<FacetTerm>

    private var fullScreen = true
    private lateinit var searchQuery: String
    private lateinit var resourceTypes: List<CommonResourceType>
    private var audioOnly = false
    private lateinit var screenName: String
    private lateinit var initialFilters: List<FacetTerm>
    private lateinit var hiddenFilters: List<FacetTerm>
    /**
     * Holds the applied filters, hidden ones included, and is what gets returned to the caller; it
     * starts empty and is replaced from initialFilters in onCreateView.
     */
    private var filterTermsAppliedList = FacetTermList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.filter_facets, container, false)

        facetFilterCommon = FacetFilterCommon(requireContext())

        // The chip row calls onChipRemoved when the user removes a chip.
        chipView = ChipView(view.findViewById<FlexboxLayout>(R.id.filters_applied), this::onChipRemoved, context)

        loadingProgress = view.findViewById(R.id.loading_progress)

        val headerTitle = resources.getString(R.string.notes_filter_toolbar_title)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // Back navigation returns the current filters, and the clear-all action empties them.
        facetFilterCommon.setupToolbar(
            toolbar = toolbar,
            title = headerTitle,
            onBack = this::goBackWithNewFilters,
            clearAllFilters = this::clearAllFilters
        )

        searchBox = view.findViewById(R.id.filters_search)
        searchComponent = SearchComponent()
        expandableListAdapter = ExpandableListFilterAdapter(requireContext())
        expandableListView = view.findViewById(R.id.filters_list)
        expandableListView.setAdapter(expandableListAdapter)

        expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            if (!reloading) {
                // The "more" prompt row asks the adapter to show more terms in that group instead
                // of selecting a term.
                if (expandableListAdapter.isMorePromptRow(groupPosition, childPosition)) {
                    expandableListAdapter.moreRequested(groupPosition)
                } else {
                    val selectedFacetTerm = expandableListAdapter.getChild(groupPosition, childPosition).facetTerm
                    // The chosen term goes into the applied list, and the toolbar, the facet list
                    // and the chips are then refreshed from that list.
                    filterTermsAppliedList.addOrReplace(selectedFacetTerm)
                    updateToolbar()
                    reloadFacets()
                    // All visible applied terms are passed, not just the new one, so hidden
                    // filters stay out of the chip row.
                    chipView.addAllChips(getFilterTermsToShow())
                }
            }
            // The click is always reported as handled, even when it is ignored during a reload.
            true
        }

        // The applied list is rebuilt from the initialFilters argument each time the view is
        // created.
        filterTermsAppliedList = FacetTermList(initialFilters)
        updateToolbar()
        chipView.addAllChips(getFilterTermsToShow())

        // Restores the collapsed groups and search text saved under this screen name before the
        // first reload, so that reload already uses the restored search text.
        expandableListAdapter.setCollapsedGroups(stateSaver.getRestoredCollapsedGroupList())
        searchBox.setText(stateSaver.getRestoredFacetSearchFilter())

        reloadFacets()

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to these defaults: an empty query, no audio-only limit and
        // full screen.
        searchQuery = requireArguments().getString(ARG_SEARCH_QUERY, "")

        // Types are passed as names; names that getByTypeName cannot map are dropped by
        // mapNotNull, and a missing list gives no types.
        resourceTypes = requireArguments()
            .getStringArrayList(ARG_RESOURCE_TYPES)
            ?.mapNotNull { CommonResourceType.getByTypeName(it) }
            ?: emptyList()

        audioOnly = requireArguments().getBoolean(ARG_AUDIO, false)

        fullScreen = requireArguments().getBoolean(ARG_FULL_SCREEN, true)

        // The screen name keys the saved state, so callers that give no name share the
        // "UnknownScreenName" slot.
        screenName = requireArguments().getString(ARG_SCREEN_NAME, "UnknownScreenName")
        stateSaver = StateSaver(screenName)

        // A missing list becomes empty, and toList turns each argument list into a read-only list.
        initialFilters = requireArguments().getParcelableArrayListCompat(ARG_INITIAL_FILTERS, FacetTerm::class.java)?.toList() ?: emptyList()
        hiddenFilters = requireArguments().getParcelableArrayListCompat(ARG_HIDDEN_FILTERS, FacetTerm::class.java)?.toList() ?: emptyList()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // From here on, search box input reaches filterFacets; detach in onDestroyView undoes this
        // for each view.
        searchComponent.attach(requireActivity(), searchBox, this::filterFacets)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Captures the collapsed groups and the current search text so the next view for the same
        // screen name can restore them.
        val collapsedGroupList = expandableListAdapter.collapsedGroups.toList()
        val facetSearchFilter = getFacetSearchFilter()
        stateSaver.saveState(collapsedGroupList, facetSearchFilter)

        searchComponent.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.cancelJobs()
    }

    override fun progressBarVisible(visible: Boolean) {
        if (visible) {
            loadingProgress.visibility = View.VISIBLE
        } else {
            loadingProgress.visibility = View.GONE
        }
    }

    /**
     * A null result keeps the current items, yet still ends the reload. Categories with no terms
     * are dropped, so if category A has 3 terms and B has 0, only A is shown.
     */
    override fun loadFacets(facets: List<FacetCategoryTerms>?) {
        if (facets != null) {
            val filteredFacetCategories = facets.filter { it.terms.isNotEmpty() }
            expandableListAdapter.setItems(filteredFacetCategories)
        }
        reloading = false
    }

    override fun resetExpandableList() {
        // Scrolls to the first group only when there is one, then re-expands every group the
        // adapter reports as expanded.
        if (!expandableListAdapter.isEmpty) {
            expandableListView.setSelectedGroup(0)
        }

        expandableListAdapter.getExpandedGroupPositions().forEach {
            expandableListView.expandGroup(it)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismissing by cancel also returns the current filters, the same as the toolbar back
        // action.
        goBackWithNewFilters()
    }

    private fun reloadFacets() {
        reloading = true

        // The presenter gets the arguments from onCreate plus the current search text and applied
        // filters together.
        val facetCriteria = FacetContext(
            searchQuery,
            resourceTypes,
            audioOnly,
            getFacetSearchFilter(),
            filterTermsAppliedList,
        )
        presenter.loadFilters(facetCriteria)
    }

    /**
     * Gets the filter terms that should be visible,
     * filtering out terms that should be hidden
     */
    private fun getFilterTermsToShow(): List<FacetTerm> {
        // Terms are matched to hidden filters by label, not by equality; with applied [Audio,
        // Bible] and hidden [Audio] the result is [Bible].
        val termsToShow = mutableListOf<FacetTerm>()
        for (filterTerm in filterTermsAppliedList) {
            val shouldHide = hiddenFilters.any { it.label == filterTerm.label }
            if (!shouldHide) {
                termsToShow.add(filterTerm)
            }
        }
        return termsToShow
    }

    private fun getFacetSearchFilter(): String {
        return searchBox.text.toString()
    }

    private fun filterFacets() {
        reloading = true

        val facetFilter = getFacetSearchFilter()
        // Only the search text is passed here, not the full context that reloadFacets builds.
        presenter.filterFacets(facetFilter)
    }

    private fun updateToolbar() {
        // Called after every change to the applied list, so clear-all is enabled exactly while
        // filters are applied.
        val enableClearAll = !filterTermsAppliedList.isEmpty()
        facetFilterCommon.enableClearAll(enableClearAll)
    }

    private fun goBackWithNewFilters() {
        val requestCode = requireArguments().getString(ARG_REQUEST_CODE)
        // Without a request code no result is sent, but the dialog is still dismissed.
        if (requestCode != null) {
            val result = Bundle()
            // The full applied list is returned, including terms hidden from the chip row.
            result.putParcelableArrayList(FRG_RESULT, filterTermsAppliedList)
            setFragmentResult(requestCode, result)
        }
        dismiss()

    }

    /**
     * Chips are not rebuilt here, unlike after a selection; only the list, toolbar and facets are
     * updated.
     */
    private fun onChipRemoved(filterItem: FacetTerm) {
        filterTermsAppliedList.remove(filterItem)

        updateToolbar()

        reloadFacets()
    }

    private fun clearAllFilters() {
        filterTermsAppliedList.clear()

        updateToolbar()

        // Chips are cleared directly because the list is now empty and nothing is left to show.
        chipView.clear()

        reloadFacets()
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in onCreate and goBackWithNewFilters.
         */
        private const val ARG_SEARCH_QUERY = "SearchQuery"
        private const val ARG_RESOURCE_TYPES = "ResourceTypes"
        private const val ARG_AUDIO = "Audio"
        private const val ARG_FULL_SCREEN = "FullScreen"
        private const val ARG_SCREEN_NAME = "ScreenName"
        private const val ARG_INITIAL_FILTERS = "InitialFilters"
        private const val ARG_HIDDEN_FILTERS = "HiddenFilters"
        private const val ARG_REQUEST_CODE = "RequestCode"

        /**
         * Result key shared by goBackWithNewFilters, which writes it, and getResultingFilters,
         * which reads it.
         */
        private const val FRG_RESULT = "Result"

        /**
         * @param searchQuery The search query the user has entered
         * @param resourceTypes The resource types that we want to search
         * @param audio True if we want only audio resources in the search query
         * @param fullScreen True if the screen should be presented full screen or as a
         * floating modal
         * @param screenName The screen this facet filter is shown, used to save and restore filter state
         * @param initialFilters The default filter list to apply
         * @param hiddenFilters The filters that should not appear as chips
         * @param requestCode A string so the caller can receive the result via FragmentResult API
         * @return a new instance of [LibraryFacetFilterFragment]
         */
        fun newInstance(
            searchQuery: String,
            resourceTypes: EnumSet<CommonResourceType>,
            audio: Boolean,
            fullScreen: Boolean,
            screenName: String,
            initialFilters: List<FacetTerm>,
            hiddenFilters: List<FacetTerm>,
            requestCode: String,
        ): LibraryFacetFilterFragment {
            val bundle = Bundle()
            bundle.putString(ARG_SEARCH_QUERY, searchQuery)
            // Each type is stored as its toString text, which onCreate maps back with
            // getByTypeName.
            bundle.putStringArrayList(ARG_RESOURCE_TYPES, ArrayList(resourceTypes.map { it.toString() }))
            bundle.putBoolean(ARG_AUDIO, audio)
            bundle.putBoolean(ARG_FULL_SCREEN, fullScreen)
            bundle.putString(ARG_SCREEN_NAME, screenName)
            // Copied into ArrayList because the Bundle API takes ArrayList for parcelable lists.
            bundle.putParcelableArrayList(ARG_INITIAL_FILTERS, ArrayList(initialFilters))
            bundle.putParcelableArrayList(ARG_HIDDEN_FILTERS, ArrayList(hiddenFilters))
            bundle.putString(ARG_REQUEST_CODE, requestCode)

            return LibraryFacetFilterFragment().apply {
                arguments = bundle
            }
        }

        /**
         * This method should be used in the client's FragmentResultListener callback
         * to retrieve the values given as a result from the fragment
         */
        fun getResultingFilters(bundle: Bundle): List<FacetTerm>? {
            // Returns null when the bundle holds no list under the result key.
            return bundle.getParcelableArrayListCompat(FRG_RESULT, FacetTerm::class.java)
        }
    }

}

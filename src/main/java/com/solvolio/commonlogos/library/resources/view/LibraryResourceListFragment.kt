/*
 * Lists the user's library resources in a scrolling list filled by a cursor loader, with a store
 * search banner after it. onViewCreated reads the search text, filters and selection presenter
 * from the parent fragment. It then starts the loader with FilterText and FacetClauses arguments
 * and collects several flows that update padding, reload results, redraw rows or feed the banner.
 * refreshResults restarts the same loader with fresh arguments. onLoadFinished swaps the new
 * cursor into the adapter and reports the row count back to the parent, while the presenter reads
 * count and allResourceIds through the list view interface this fragment registers.
 */
package com.solvolio.commonlogos.library.resources.view

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.facet.model.sql.combineTermClauses
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.tracking.ampli.StorefrontOpenSearch
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.store.StoreScreen
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.MaxWidthDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LibraryResourceListFragment : Hilt_LibraryResourceListFragment(),
    LibrarySelectionPresenter.IResourceListView {
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
    private val storeBannerViewModel: LibraryStoreBannerViewModel by viewModels()

    @Inject lateinit var storefrontTelemetry: StorefrontTelemetry
    @Inject lateinit var screenNavigator: ScreenNavigator

    /**
     * Cast again on every access, so any use throws if the fragment is not hosted by a parent that
     * implements ILibraryParentFragment.
     */
    private val libraryParentFragment: ILibraryParentFragment
        get() = parentFragment as ILibraryParentFragment

    /**
     * Built from the activity in onCreate; onCreateView inflates with this field rather than the
     * inflater it is handed.
     */
    private lateinit var inflater: LayoutInflater

    private lateinit var recyclerView: RecyclerView
    private lateinit var selectionPresenter: LibrarySelectionPresenter

    private lateinit var adapter: LibraryItemAdapter
    private lateinit var storeBannerAdapter: LibraryStoreBannerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.library_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Allow the inset listener below to control bottom padding instead of this call
        recyclerView.clipToPadding = false
        // Each new inset value replaces only the bottom padding. Collection pauses below STARTED
        // and restarts when the view is started again.
        val bottomInsetFlow = contentInsetsViewModel.contentBottomInset
        viewLifecycleOwner.lifecycleScope.launch {
            bottomInsetFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collectLatest {
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    it
                )
            }
        }

        // Add the dividers to the list
        var divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_shape)
        // With no drawable, the list simply shows no dividers.
        if (divider != null) {
            val maxDividerWidth = resources.getDimensionPixelSize(R.dimen.view_max_width)
            val inset = resources.getDimensionPixelOffset(R.dimen.divider_inset)
            recyclerView.addItemDecoration(MaxWidthDividerItemDecoration(divider, maxDividerWidth, inset))
        }

        // The presenter is owned by the parent; registering this fragment lets it query count and
        // allResourceIds.
        selectionPresenter = libraryParentFragment.selectionPresenter
        selectionPresenter.resourceListView = this

        // Set up the library list adapter and the store banner shown after it.
        adapter = LibraryItemAdapter(requireActivity(), libraryParentFragment)
        storeBannerAdapter = LibraryStoreBannerAdapter(
            onVisible = storeBannerViewModel::load,
            onClick = ::openStoreSearch,
        )
        // Library rows come first and banner rows follow, so adapter.itemCount, and with it count,
        // excludes the banner.
        recyclerView.adapter = ConcatAdapter(adapter, storeBannerAdapter)

        // Register the loader
        val searchQueryFull = libraryParentFragment.searchText.orEmpty()
        // Strips leading and trailing characters at or below a space, control characters included,
        // so "  greek\n" becomes "greek".
        val searchQuery = searchQueryFull.trim { it <= ' ' }.toString()
        val showStoreSearchBanner = libraryParentFragment.showStoreSearchBanner
        // When the parent hides the banner, the view model receives an empty query instead of the
        // search text.
        val bannerQuery = if (showStoreSearchBanner) searchQuery else null
        storeBannerViewModel.setQuery(bannerQuery ?: "")

        // All active filters are folded into one clause string that the loader receives as
        // FacetClauses.
        val facetQuery = combineTermClauses(libraryParentFragment.getFilters())

        val args = Bundle().apply {
            putString("FilterText", searchQuery)
            putString("FacetClauses", facetQuery)
        }
        // initLoader reuses an existing loader with this id, for example after the view is
        // recreated, and its args are then ignored; later changes go through restartLoader in
        // refreshResults.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, args, loaderCallbacks)

        /*
         * Register a shared flow that will let us know when we need to refresh the list
         */
        val needsRefreshFlow = libraryParentFragment.needsRefresh
        // Each emission carries whether to scroll to the top. Emissions that arrive while the
        // fragment is started but not resumed are dropped, and onResume redraws the rows instead.
        viewLifecycleOwner.lifecycleScope.launch {
            needsRefreshFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collectLatest { scrollToTop ->
                if (isResumed) {
                    refreshResults(scrollToTop)
                }
            }
        }

        val selectStateFlow = selectionPresenter.selectStateChanged
        viewLifecycleOwner.lifecycleScope.launch {
            selectStateFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collectLatest {
                if (isResumed) {
                    // Any change in selection mode redraws every row, because the adapter has no
                    // per-item change information here.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Banner state from the view model is pushed to the banner adapter, which decides what the
        // trailing rows show.
        val bannerStateFlow = storeBannerViewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            bannerStateFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).collectLatest { state ->
                storeBannerAdapter.submitState(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater = LayoutInflater.from(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to the container.
        return this.inflater.inflate(R.layout.fragment_library_resource_list, container, false /* attachToRoot */)
    }

    /**
     * Rebuilds the same arguments as onViewCreated, but restartLoader drops the current loader and
     * calls onCreateLoader again, so new search text and filters take effect. Must run on the UI
     * thread.
     */
    private fun refreshResults(scrollToTop: Boolean) {
        ThreadUtility.verifyThreadIsUIThread()

        val searchQueryFull = libraryParentFragment.searchText.orEmpty()
        val searchQuery = searchQueryFull.trim { it <= ' ' }.toString()
        val showStoreSearchBanner = libraryParentFragment.showStoreSearchBanner
        val bannerQuery = if (showStoreSearchBanner) searchQuery else null
        storeBannerViewModel.setQuery(bannerQuery ?: "")

        val facetQuery = combineTermClauses(libraryParentFragment.getFilters())
        if (scrollToTop) {
            // The scroll happens before the reload, so the list is at the top when the new cursor
            // arrives.
            recyclerView.layoutManager?.scrollToPosition(0)
        }

        val args = Bundle().apply {
            putString("FilterText", searchQuery)
            putString("FacetClauses", facetQuery)
        }
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, args, loaderCallbacks)
    }

    override fun onResume() {
        super.onResume()
        // Covers refresh and selection changes skipped while the fragment was not resumed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Looks up the info dialog by the class's canonical name as its tag in the activity's fragment
     * manager; when none is shown the lookup is null and nothing happens.
     */
    override fun onPause() {
        super.onPause()
        // Dismiss any open resource info dialog.
        val dataDownloadDialog = requireActivity().supportFragmentManager
            .findFragmentByTag(ResourceInfoFragment::class.java.canonicalName) as DialogFragment?
        dataDownloadDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onViewCreated having assigned the list, so the guard avoids an
        // uninitialized property error.
        if (::recyclerView.isInitialized) {
            recyclerView.adapter = null
        }
    }

    /**
     * Records the open-search event and needs a non-null telemetry id from it, otherwise
     * requireNotNull throws. The parent gets the first chance to handle the search; if it returns
     * false, all dialogs are dismissed and the store opens with the query, excluding products the
     * user already owns.
     */
    private fun openStoreSearch(query: String) {
        val currentSource = StorefrontOpenSearch.Source.LIBRARY_SEARCH
        val parentSource = currentSource.value
        val telemetry = requireNotNull(
            storefrontTelemetry.trackOpenSearch(
                source = currentSource,
                persistedSource = parentSource,
            )
        )
        if (!libraryParentFragment.openStoreSearch(query, telemetry)) {
            screenNavigator.dismissAllDialogs()
            screenNavigator.navigate(StoreScreen(StoreQuery(query = query, excludeOwnedProducts = true), telemetryOwnerId = telemetry))
        }
    }

    /**
     * Counts library rows only, with zero before any cursor has been swapped in.
     */
    override val count: Int get() {
        return adapter.itemCount
    }

    /**
     * Walks the whole cursor and then restores its previous position, so the adapter's cursor is
     * left where it was. A null or empty cursor yields an empty list.
     */
    override val allResourceIds: List<String> get() {
        val results = ArrayList<String>()
        val cursor: Cursor? = adapter.cursor
        if (cursor != null) {
            val pos = cursor.position

            val index = cursor.getColumnIndex("ResourceId")
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                results.add(cursor.getString(index))
                cursor.moveToNext()
            }

            cursor.moveToPosition(pos)
        }
        return results
    }

    /** [LoaderManager.LoaderCallbacks] object for running the library query.  */
    private val loaderCallbacks = object : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // Missing arguments fall back to empty strings, so the loader always gets non-null
            // filter and facet text.
            val filterText = if (args != null && args.containsKey("FilterText")) {
                args.getString("FilterText", "")
            } else {
                ""
            }
            val facetClauses = if (args != null && args.containsKey("FacetClauses")) {
                args.getString("FacetClauses", "")
            } else {
                ""
            }
            // Apart from the two strings, every query input is read from the parent at the time
            // the loader is created: sort column, resource types, trait text, audio flag and
            // whether unlicensed resources are included.
            return libraryParentFragment.run {
                LibraryLoader(
                    requireActivity(),
                    filterText,
                    RESOURCE_FIELDS,
                    sortPreferences.getLibraryCatalogQuerySortColumn(),
                    requestedResourceTypes,
                    traitText.orEmpty(),
                    isAudio,
                    includeUnlicensed,
                    facetClauses
                )
            }
        }

        // Only LOADER_ID is ever registered, so any other id is treated as an error.
        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
            when (loader.id) {
                LOADER_ID -> {
                    adapter.swapCursor(data)

                    // Update the number of resources found
                    libraryParentFragment.updateResourceCount(count)
                }

                else -> throw IllegalStateException("onLoadFinished called with invalid loader id:" + loader.id)
            }
        }

        // Clearing the cursor keeps the adapter from reading a cursor the loader is releasing.
        override fun onLoaderReset(loader: Loader<Cursor>) {
            adapter.swapCursor(null /* cursor */)
        }
    }

    companion object {

        /**
         * Columns the loader fetches for each row; both the adapter and allResourceIds read from
         * this cursor.
         */
        @JvmField
        val RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION, ResourceField.TITLE, ResourceField.ABBREVIATED_TITLE,
            ResourceField.AUTHORS, ResourceField.DOWNLOAD_STATE, ResourceField.TRAITS,
            ResourceField.CUSTOM_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE, ResourceField.USER_RATING,
            ResourceField.USER_SERIES_TITLE, ResourceField.USER_TAGS,
            ResourceField.SORT_TITLE, ResourceField.TYPE, ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE, ResourceField.IN_PRINT_LIBRARY)

        /**
         * Shared by initLoader and restartLoader, so a refresh replaces the same loader rather
         * than adding a second one.
         */
        private const val LOADER_ID = 5

        /**
         * Attaches an empty arguments bundle, because the fragment takes all its query state from
         * its parent.
         */
        fun newInstance(): LibraryResourceListFragment {
            val fragment = LibraryResourceListFragment()

            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}

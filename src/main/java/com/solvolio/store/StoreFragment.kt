/*
 * Hosts the store screen and switches between a feed child fragment and a search results child
 * fragment, tracking which one is active in activeFragment and saving the choice in
 * showSearchResults. It runs either as a tab, when created by createForTab, or as a standalone
 * screen, and that mode changes toolbar, back and telemetry handling. View model flows drive the
 * offline display and the subscription prompt. A telemetry owner id is opened when the tab becomes
 * visible and closed when it is hidden or destroyed. openSearch may be called before the view
 * exists, in which case onViewCreated runs the query later.
 */
package com.solvolio.store

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.TextWatcherAdapter
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.tracking.ampli.StorefrontOpenSearch
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.main.StaleTabHelper
import com.solvolio.store.feed.StoreFeedFragment
import com.solvolio.store.feed.StoreFeedViewModel
import com.solvolio.store.search.StoreSearchResultsFragment
import com.solvolio.store.search.StoreSearchViewModel
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.keyvalue.KeyValueStore
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Fragment that shows the store feed and store search results. */
@AndroidEntryPoint
class StoreFragment : Hilt_StoreFragment() {
    /** The current search results fragment or feed fragment */
    private var activeFragment: Fragment? = null

    /**
     * Set true only when the menu becomes visible after CREATED; in tab mode it gates the
     * subscription prompt and close tracking.
     */
    var isStoreTabOpen = false

    /**
     * Registered on the fragment lifecycle rather than the view lifecycle, so it is removed
     * explicitly in onDestroyView and when hidden.
     */
    private var backObserver: BackButtonLifecycleObserver? = null

    private var toolbarManager: ToolbarManager? = null

    @Inject
    lateinit var storefrontTelemetry: StorefrontTelemetry

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Query handed to openSearch before the view existed; onViewCreated runs it once and clears
     * it.
     */
    private var pendingSearchQuery: String? = null

    /**
     * Saved across recreation so onViewCreated restores search results rather than the feed.
     */
    private var showSearchResults = false

    /**
     * Passed to every storefront open and close call; trackLibraryStoreOpen may replace it with
     * the id it returns.
     */
    private var storefrontTelemetryOwnerId: String? = null

    /** view model that searches store products. */
    private val storeSearchViewModel: StoreSearchViewModel by viewModels()

    override val allowSelecting = false

    override val showLibraryProgress = false

    override val screenName: String
        get() = StoreFragment::class.java.name

    override fun getScreenTitle(isConnected: Boolean): String = getString(R.string.store)

    /**
     * Every edit of the search field starts a search; setSearchQuery detaches this listener while
     * writing text programmatically.
     */
    override val queryListener: TextWatcherAdapter =
        TextWatcherAdapter { query -> storeSearchViewModel.searchProducts(query) }

    override fun createResourceListFragment(): Fragment? = null

    override fun searchHint(): String = getString(R.string.store_search_hint)

    override val searchAutofillFilters: Array<String> = arrayOf()

    private val storeFeedViewModel: StoreFeedViewModel by viewModels()

    /**
     * Marked inactive on stop or hide; a stale result on start or show triggers reload.
     */
    private val staleTabHelper = StaleTabHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSearchResults = savedInstanceState?.getBoolean(SHOW_SEARCH_RESULTS_KEY) ?: false
        // Saved state wins, then the screen argument, then a fresh id, so recreation keeps the
        // same owner for open and close tracking.
        storefrontTelemetryOwnerId =
            savedInstanceState?.getString("StorefrontTelemetryOwnerId")
                ?: StoreScreen.fromArgs(arguments ?: Bundle.EMPTY).telemetryOwnerId
                ?: storefrontTelemetry.newOwnerId()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SHOW_SEARCH_RESULTS_KEY, showSearchResults)
        outState.putString(
            "StorefrontTelemetryOwnerId",
            storefrontTelemetryOwnerId,
        )
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        staleTabHelper.markInactive()
    }

    override fun onStart() {
        super.onStart()
        if (staleTabHelper.isStale()) {
            reload()
        }
    }

    /**
     * Only handled outside tab mode. Hiding drops the back observer so a hidden store does not
     * take back presses, and showing counts an open and adds an observer that always claims back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isTabMode()) {
            if (hidden) {
                staleTabHelper.markInactive()

                backObserver?.let { lifecycle.removeObserver(it) }
                backObserver = null
            } else {
                if (staleTabHelper.isStale()) {
                    reload()
                }
                storeOpened()

                activity?.let {
                    backObserver =
                        BackButtonLifecycleObserver(it, canGoBack = { true }, goBack = { doGoBack() })
                            .also { lifecycle.addObserver(it) }
                }
            }
        }
    }

    private fun reload() {
        // reload in case data is stale
        storeFeedViewModel.getFeedItems()
        // Reruns the current field text so the results match what the user sees.
        storeSearchViewModel.searchProducts(searchText)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // Visibility can change before onCreate has set the owner id; the guard keeps
            // requireNotNull from failing.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                storeOpened()
                storefrontTelemetryOwnerId =
                    storefrontTelemetry.trackLibraryStoreOpen(requireNotNull(storefrontTelemetryOwnerId))
                isStoreTabOpen = true
                checkShowSubscription()
            }
        } else if (isStoreTabOpen) {
            isStoreTabOpen = false
            storefrontTelemetryOwnerId?.let {
                storefrontTelemetry.trackClose(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a query argument, search whatever is currently in the search field instead.
        val query = StoreScreen.fromArgs(arguments ?: Bundle.EMPTY).query
        // Without a query argument, the saved flag picks the child, without reporting a search
        // open.
        if (query == null) {
            storeSearchViewModel.searchProducts(searchText)
            if (showSearchResults) {
                showSearch(reportAction = false)
            } else {
                showFeed()
            }
        } else {
            // The field is filled without triggering the listener, and the full StoreQuery is then
            // searched directly.
            setSearchQuery(query.query ?: "")
            storeSearchViewModel.searchProducts(query)
            showSearch(reportAction = false)
        }

        // Runs after the initial child is chosen, so a deferred openSearch call overrides the
        // argument or saved state.
        this.pendingSearchQuery?.let {
            this.pendingSearchQuery = null
            openSearch(it)
        }

        // turn off library list settings which don't apply here
        binding.inYourLibrary.isVisible = false
        binding.sortImage.isVisible = false
        binding.resourceCount.isVisible = false
        binding.facetFilter.isVisible = false

        // in tab mode, store opens are counted when the tab becomes visible
        if (!isTabMode()) {
            // In tab mode, opens are counted when the tab becomes visible instead.
            storeOpened()
        }

        storeFeedViewModel.subscription.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).onEach {
            // In tab mode the prompt is shown only while the tab is open, so a background tab does
            // not navigate.
            if (it != null && (!isTabMode() || isStoreTabOpen)) {
                screenNavigator.navigate(
                    SubscriptionScreen(
                        StorefrontShowSubscription.Source.STORE,
                        it.marketingInfos,
                    ),
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        progressBar.isIndeterminate = true

        storeSearchViewModel.dismissKeyboardSignal.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).onEach {
            dismissKeyboard()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // An empty result may mean offline, so the connectivity check decides whether to show the
        // offline display.
        storeSearchViewModel.searchResults.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).onEach { searchModel ->
            if (searchModel.products.isEmpty()) {
                checkInternetConnection()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        storeFeedViewModel.feedItems.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).onEach { feedItems ->
            if (feedItems.isEmpty()) {
                // An empty feed likely means offline; a non-empty feed is the point at which the
                // subscription prompt is considered.
                checkInternetConnection()
            } else {
                checkShowSubscription()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // In tab mode toolbarManager stays null, so later toolbar calls do nothing.
        binding.toolbar.isVisible = !isTabMode()
        if (!isTabMode()) {
            toolbarManager = ToolbarManager(binding.toolbar, requireActivity())
        }

        activity?.let {
            // In tab mode back is claimed only while search results are shown; standalone, back is
            // always claimed.
            backObserver =
                BackButtonLifecycleObserver(it, canGoBack = { activeFragment is StoreSearchResultsFragment || !isTabMode() }, goBack = { doGoBack() })
                    .also { lifecycle.addObserver(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        toolbarManager?.setTitle(getScreenTitle())
        updateToolbarNavigation()
    }

    override fun onDestroyView() {
        // Cleared so that, after the view is recreated, showFeed and showSearch create a new child
        // instead of returning early.
        activeFragment = null
        toolbarManager = null

        backObserver?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Configuration changes recreate the fragment and restore the same owner id, so close is
        // tracked only on a real destroy of an open tab or a standalone screen.
        if (activity?.isChangingConfigurations != true && (isStoreTabOpen || !isTabMode())) {
            storefrontTelemetryOwnerId?.let {
                storefrontTelemetry.trackClose(it)
            }
        }
        isStoreTabOpen = false
        super.onDestroy()
    }

    override fun onBackPressed(): CompletableFuture<Boolean> {
        return CompletableFuture.completedFuture(doGoBack())
    }

    /**
     * Returns true if handled: search results go back to the feed, tab mode hands back to the
     * host, and standalone defers to the navigator's result.
     */
    private fun doGoBack(): Boolean {
        return if (activeFragment is StoreSearchResultsFragment) {
            showFeed()

            // The offline display may have been shown for an empty search; the feed manages its
            // own check.
            offlineDisplay.root.visibility = View.GONE

            true
        } else if (isTabMode()) {
            // back is not handled here in tab mode
            false
        } else {
            screenNavigator.goBack()
        }
    }

    override fun onSearchFocused() {
        showSearch()
    }

    fun openSearch(query: String, telemetryOwnerId: String? = null) {
        setTelemetryOwnerId(telemetryOwnerId)
        // Without a view there is no field or child container yet, so the query waits for
        // onViewCreated.
        if (view == null) {
            this.pendingSearchQuery = query
            return
        }
        setSearchQuery(query)
        storeSearchViewModel.searchProducts(StoreQuery(query))
        showSearch(reportAction = false)
    }

    fun setTelemetryOwnerId(telemetryOwnerId: String?) {
        // A null id keeps the current owner, so callers without an id do not reset telemetry.
        telemetryOwnerId?.let { storefrontTelemetryOwnerId = it }
    }


    override fun onInternetConnectionRefreshedClicked() {
        offlineDisplay.root.visibility = View.GONE

        // Try to load or reload data
        storeFeedViewModel.getFeedItems()
        storeSearchViewModel.searchProducts(searchText)
    }

    private fun showFeed() {
        // Set before the early return so the saved state is correct even when the feed is already
        // shown.
        showSearchResults = false
        if (activeFragment is StoreFeedFragment) {
            return
        }

        val fragment = StoreFeedFragment()
        activeFragment = fragment
        updateToolbarNavigation()
        // The keyboard is hidden only when leaving search; showSearch leaves it up for typing.
        hideKeyboard()
        showChildFragment(fragment)
    }

    /**
     * Reports a search-bar open by default, which is the user focus path; programmatic opens pass
     * false.
     */
    private fun showSearch(reportAction: Boolean = true) {
        showSearchResults = true
        if (activeFragment is StoreSearchResultsFragment) {
            return
        }

        val fragment = StoreSearchResultsFragment()
        activeFragment = fragment
        updateToolbarNavigation()
        showChildFragment(fragment)
        if (reportAction) {
            storefrontTelemetry.trackOpenSearch(StorefrontOpenSearch.Source.SEARCH_BAR)
        }
    }

    /**
     * Show the offline display when there is no internet connection.
     */
    internal fun checkInternetConnection() {
        offlineDisplay.root.visibility =
            if (ConnectivityUtility.isConnectedAndInternet()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * The finally block reattaches the listener even if setText throws, so typing keeps triggering
     * searches.
     */
    private fun setSearchQuery(query: String) {
        binding.libraryListFilter.removeTextChangedListener(queryListener)
        try {
            binding.libraryListFilter.setText(query)
        } finally {
            binding.libraryListFilter.addTextChangedListener(queryListener)
        }
    }

    internal fun checkShowSubscription() {
        // In tab mode nothing is checked until the tab is open.
        if (isTabMode() && !isStoreTabOpen) {
            return
        }
        // The view model decides from the open count and subscriptionOpened flag whether to emit
        // the subscription that onViewCreated turns into navigation.
        storeFeedViewModel.checkShowSubscription(
            keyValueStore.storeOpenedCount,
            keyValueStore.subscriptionOpened,
        )
    }

    private fun storeOpened() {
        // Persisted in the key-value store, so the count grows across sessions.
        keyValueStore.storeOpenedCount++
    }

    private fun updateToolbarNavigation() {
        // Up is shown on search results, or when there is an earlier navigation entry. For
        // example, a tab feed with no earlier entry shows no Up.
        val canGoBack = activeFragment is StoreSearchResultsFragment ||
            findNavController().previousBackStackEntry != null
        toolbarManager?.showHomeAsUp(
            homeAsUp = canGoBack,
            navigateUp = { onBackPressed() },
        )
        toolbarManager?.setTitle(getScreenTitle())
    }

    /**
     * False when arguments are missing or lack the flag, which makes a plain instance a standalone
     * screen.
     */
    internal fun isTabMode() = arguments?.getBoolean(IS_TAB_MODE) ?: false

    companion object {
        private const val IS_TAB_MODE = "IS_TAB_MODE"
        private const val SHOW_SEARCH_RESULTS_KEY = "SHOW_SEARCH_RESULTS"
        /**
         * The only place the tab flag is set; every other instance is standalone.
         */
        fun createForTab() = StoreFragment().apply {
            arguments = bundleOf(IS_TAB_MODE to true)
        }
    }
}

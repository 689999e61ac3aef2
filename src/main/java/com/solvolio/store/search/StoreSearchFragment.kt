/*
 * Runs the store product search screen on a library-style list base class, and sends every change
 * to the filter text to StoreSearchViewModel.searchProducts. When the view is created, it takes
 * the query from the screen arguments, or builds one from the current search text. It writes that
 * query into the filter field without firing the listener, then runs the search once directly. It
 * hides library-only controls, dismisses the keyboard when the view model signals while the view
 * is started, and sets up the toolbar. The telemetry owner id read in onCreate is used on destroy
 * to report a close.
 */
package com.solvolio.store.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.TextWatcherAdapter
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.store.StorefrontTelemetry
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoreSearchFragment : Hilt_StoreSearchFragment() {

    @Inject
    lateinit var storefrontTelemetry: StorefrontTelemetry

    private val storeSearchViewModel: StoreSearchViewModel by viewModels()

    private var telemetryOwnerId: String? = null

    override val allowSelecting = false
    override val showLibraryProgress = false
    override val screenName = this::class.java.name
    override val queryListener = TextWatcherAdapter { storeSearchViewModel.searchProducts(it) }
    override val searchAutofillFilters = emptyArray<String>()
    override fun searchHint() = getString(R.string.store_search_hint)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onViewCreated, so onDestroy can report even if no view was
        // created; null means no close is tracked.
        telemetryOwnerId = requireArguments().getString("TelemetryOwnerId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        val query = StoreSearchScreen.fromArgs(arguments).query
            ?: StoreQuery(
                query = searchText
            )

        // The listener is detached so this programmatic setText doesn't start a second search;
        // finally reattaches it even if setText throws.
        binding.libraryListFilter.removeTextChangedListener(queryListener)
        try {
            binding.libraryListFilter.setText(query.query ?: searchText)
        } finally {
            binding.libraryListFilter.addTextChangedListener(queryListener)
        }
        storeSearchViewModel.searchProducts(query)

        binding.inYourLibrary.isVisible = false
        binding.sortImage.isVisible = false
        binding.resourceCount.isVisible = false
        binding.facetFilter.isVisible = false
        progressBar.isIndeterminate = true

        viewLifecycleOwner.lifecycleScope.launch {
            storeSearchViewModel.dismissKeyboardSignal
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { dismissKeyboard() }
        }

        // Looks the toolbar up only when the base class hasn't set one, and makes the found
        // toolbar visible.
        if (!isToolbarInitialized()) {
            val toolbarId = R.id.toolbar
            view.findViewById<Toolbar>(toolbarId)?.isVisible = true
            toolbar = view.findViewById(toolbarId)
        }

        toolbar?.title = getScreenTitle()
        toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
    }

    override fun onDestroy() {
        // Skips the close event when the activity is only being recreated, for example on
        // rotation, since the screen comes back.
        if (activity?.isChangingConfigurations() != true) {
            telemetryOwnerId?.let { storefrontTelemetry.trackClose(it) }
        }

        super.onDestroy()
    }

    override fun createResourceListFragment(): Fragment = StoreSearchResultsFragment()

    /**
     * Ignores isConnected: the title argument is used, with the store string as the fallback.
     */
    override fun getScreenTitle(isConnected: Boolean): String =
        StoreSearchScreen.fromArgs(requireArguments()).title ?: getString(R.string.store)

    companion object
}

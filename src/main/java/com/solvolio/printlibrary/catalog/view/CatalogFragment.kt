/*
 * Shows a paged, searchable list of catalog items from CatalogViewModel and lets the user open an
 * item's details or add it to or remove it from the print library. Data moves one way: the
 * fragment asks the view model to load, search or change items, and collects the view model's
 * flows to update the adapter, the count heading and individual rows. A network callback toggles
 * an offline banner. It is registered in onViewCreated and unregistered in onDestroyView. Binding
 * and adapter exist only between onCreateView and onDestroyView.
 */
package com.solvolio.printlibrary.catalog.view

import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.CatalogFragmentBinding
import com.solvolio.commonlogos.reading.actionbar.input.DebouncedInputHandler
import com.solvolio.commonlogos.resourceinfo.model.BookInfo
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.notes.view.isNearingEnd
import com.solvolio.printlibrary.catalog.model.CatalogItem
import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CatalogFragment: Hilt_CatalogFragment() {
    @Inject lateinit var catalogViewModelProvider: Provider<CatalogViewModel>

    /**
     * The view model is scoped to this fragment, so it outlives view recreation. Work launched in
     * its viewModelScope keeps running after the view is destroyed.
     */
    private val viewModel: CatalogViewModel by viewModels { CatalogViewModel.provideFactory(catalogViewModelProvider) }
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that can run after the view is gone
     * reads it with ?. rather than !!.
     */
    private var binding: CatalogFragmentBinding? = null
    private var catalogItemAdapter: CatalogItemAdapter? = null

    /**
     * Created once per fragment instance, not per view, so one instance serves every search field
     * this fragment inflates.
     */
    private val debouncedInputHandler = DebouncedInputHandler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CatalogFragmentBinding.inflate(inflater, container, false)
        val context = binding!!.root.context

        // Set up RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding!!.catalogRecords.layoutManager = layoutManager
        // A LinearLayoutManager built this way is vertical, so dividers are drawn between rows.
        val dividerItemDecoration = DividerItemDecoration(this@CatalogFragment.context, layoutManager.orientation)
        binding!!.catalogRecords.addItemDecoration(dividerItemDecoration)
        binding!!.catalogRecords.setHasFixedSize(true)
        binding!!.catalogRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls trigger paging. Every qualifying scroll event launches its
                // own getResources call, so several can start while the user keeps scrolling near
                // the end.
                if (dy > 0 && recyclerView.isNearingEnd()) {
                    viewModel.viewModelScope.launch {
                        viewModel.getResources()
                    }
                }
            }
        })
        // The three listener properties are declared below but initialised when the fragment is
        // constructed, so they are already set when onCreateView runs.
        catalogItemAdapter = CatalogItemAdapter(catalogItemClickListener, addToPrintLibraryClickListener, removeFromPrintLibraryClickListener, viewLifecycleOwner.lifecycleScope)
        binding!!.catalogRecords.adapter = catalogItemAdapter

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Register network callback to listen to internet connection
        val connectivityManager = ContextCompat.getSystemService(view.context, ConnectivityManager::class.java)
        // Connectivity callbacks arrive off the main thread, which is why the callback below hops
        // onto lifecycleScope before touching views.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)

        // Observe results
        val recordResults = viewModel.recordResults
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on return. collectLatest cancels an
            // unfinished block when a newer list arrives.
            recordResults.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                catalogItemAdapter?.submitList(it)
            }
        }

        // Observe results count
        val resultsCount = viewModel.resultsCount
        viewLifecycleOwner.lifecycleScope.launch {
            // Formats the count with the default locale's grouping; for example, 12345 becomes
            // "12,345" in a US locale.
            resultsCount.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { count ->
                binding?.headingCount?.text = NumberFormat.getNumberInstance().format(count)
            }
        }

        // Observe any resource IDs that have been updated
        val resourceIdsUpdated = viewModel.resourceIdsUpdated
        viewLifecycleOwner.lifecycleScope.launch {
            // A null emission is treated as no IDs. Clearing afterwards empties the view model's
            // set, so the same IDs are not refreshed again when collection restarts.
            resourceIdsUpdated.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { updatedResources ->
                for (resourceId in updatedResources.orEmpty()) {
                    catalogItemAdapter?.updateItem(resourceId)
                }
                // Clear updated resources
                viewModel.clearUpdatedResourceIds()
            }
        }

        // Show the appropriate status for connectivity and offline mode availability
        binding?.offlineText?.visibility = if (ConnectivityUtility.isConnectedAndInternet()) View.GONE else View.VISIBLE

        // Create a listener for library catalog call
        viewModel.setupLibraryCatalogListener()

        // Create a text listener for the search bar
        binding?.searchCatalog?.addTextChangedListener(object :  TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here
            }

            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // Only the text is forwarded; the handler's second callback argument is ignored.
                // Each debounced query runs in viewModelScope.
                debouncedInputHandler.handleUserInput(query) { text, _ ->
                    viewModel.viewModelScope.launch {
                        viewModel.queryTextChanged(text)
                    }
                }
            }
        })

        // Collect initial results
        viewModel.viewModelScope.launch {
            // Runs after setupLibraryCatalogListener, so the listener exists before the first
            // load. It runs every time the view is recreated.
            viewModel.getResources()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregister internet callback
        context?.let { currentContext ->
            val connectivityManager = ContextCompat.getSystemService(currentContext, ConnectivityManager::class.java)
            // The same callback object that was registered is passed here. If the fragment has no
            // context at this point, unregistering is skipped.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }

        // Clean up binding if Fragment no longer showing UI
        binding = null
        // Dropping these lets the destroyed view hierarchy be collected while the fragment itself
        // stays alive on the back stack.
        catalogItemAdapter = null
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Together with onLost, this keeps the offline banner in step with the default network
        // after onViewCreated sets its first state from ConnectivityUtility.
        override fun onAvailable(network: Network) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding?.offlineText?.visibility = View.GONE
            }
        }

        override fun onLost(network: Network) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding?.offlineText?.visibility = View.VISIBLE
            }
        }
    }

    // Catalog item click listener
    private val catalogItemClickListener = { catalogItem: CatalogItem ->
        val bookInfo = BookInfo(resourceId = catalogItem.resourceId,
            title = catalogItem.title,
            authors = catalogItem.authors,
            description = catalogItem.descriptionRichText,
            version = catalogItem.metadataVersion,
            traits = catalogItem.traits)
        // show resource info dialog
        ResourceInfoFragment.newInstance(bookInfo)
            .show(requireActivity().supportFragmentManager, CatalogFragment::class.java.name)
    }

    /**
     * Items with a null title are ignored. Otherwise the ID and title are passed to the view
     * model.
     */
    private val addToPrintLibraryClickListener = { catalogItem: CatalogItem ->
        val resourceId = catalogItem.resourceId
        val title = catalogItem.title
        // Add to Print Library
        if (title != null) {
            viewModel.viewModelScope.launch {
                viewModel.addToPrintLibrary(resourceId, title)
            }
        }

    }

    /**
     * Like the add listener, this does nothing for an item with a null title, even though only the
     * resource ID is passed on.
     */
    private val removeFromPrintLibraryClickListener = { catalogItem: CatalogItem ->
        val title = catalogItem.title
        // Remove From Print Library
        if (title != null) {
            viewModel.viewModelScope.launch {
                viewModel.removeFromPrintLibrary(catalogItem.resourceId)
            }
        }
    }
}

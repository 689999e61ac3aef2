/*
 * Lets the user choose a search kind, editing a SearchKindSelectionData passed in through the
 * arguments and handing it back as a fragment result. onCreateView wires the views, creates the
 * presenter with this fragment as its view, and starts the load; the presenter answers through
 * loadSearchKinds or the two dialog methods. Adapter taps and the collection or resource
 * sub-dialogs all update the shared selectionData. goBack publishes that object under the caller's
 * request code and dismisses, and callers read it back with getResult.
 */
package com.solvolio.commonlogos.search.searchkind

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SearchKindBinding
import com.solvolio.commonlogos.library.resources.navigation.LibraryDialogScreen
import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.searchkind.usercollection.UserCollectionFragment
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.ToolbarView
import javax.inject.Inject

class SearchKindFragment : Hilt_SearchKindFragment(), ISearchKindView {
    /**
     * Its callback replaces selectionData with each tapped item's data.
     */
    private lateinit var adapter: SearchKindAdapter
    private var loadingProgress: ProgressBar? = null
    private lateinit var recycler: RecyclerView
    /**
     * Set from the arguments in onCreateView, then replaced by adapter taps or changed in place by
     * sub-dialog results; goBack sends whatever it holds at that moment.
     */
    private lateinit var selectionData: SearchKindSelectionData

    @Inject
    lateinit var presenterFactory: SearchKindPresenter.Factory

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    lateinit var presenter: SearchKindPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = SearchKindBinding.inflate(inflater, container, false)
        loadingProgress = binding.progressBar
        recycler = binding.recycler
        // Passing this fragment as the view is how loaded items and dialog requests reach it.
        presenter = presenterFactory.create(this)
        // The spinner stays visible until the presenter delivers items to loadSearchKinds.
        progressBarVisible(true)
        val toolbar: ToolbarView = binding.toolbar
        setupToolbar(toolbar)
        // When the flag is true the choice is complete, so the result is sent at once; otherwise
        // the data is only recorded.
        adapter = SearchKindAdapter { searchKindSelectionData, doneWithSearchKinds ->
            selectionData = searchKindSelectionData
            if (doneWithSearchKinds) goBack()
        }
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // newInstance always stores this value, so a missing one throws IllegalArgumentException
        // instead of continuing with no selection.
        selectionData = requireNotNull(
            requireArguments().getParcelableCompat(
                SEARCH_KIND_SELECTION_DATA_KEY,
                SearchKindSelectionData::class.java,
            ),
        )
        // getBoolean gives false if the key is absent.
        presenter.loadSearchKinds(
            selectionData,
            limitBiblesToSmartSearchable = requireArguments().getBoolean(LIMIT_BIBLES_TO_SMART_SEARCHABLE)
        )
        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling (back press or tapping outside) closes the dialog without sending any result.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's scope so an unfinished load cannot call back into a destroyed
        // fragment.
        presenter.cancelJobs()
    }

    override fun loadSearchKinds(kinds: List<SearchKindItem>) {
        adapter.loadSearchKinds(kinds)
        progressBarVisible(false)
    }

    override fun showUserCollectionSelectionDialog(
        searchKind: SearchKind,
        selectedCollectionId: String?
    ) {
        val userCollectionFragment =
            UserCollectionFragment.newInstance(
                searchKind,
                selectedCollectionId,
                SEARCH_KIND_USER_COLLECTION_REQUEST_CODE
            )

        userCollectionFragment.show(
            requireActivity().supportFragmentManager,
            SEARCH_KIND_USER_COLLECTION_FRAGMENT_TAG
        )
        // A null result means nothing was chosen; selectionData is left unchanged and this dialog
        // stays open.
        userCollectionFragment.setFragmentResultListener(SEARCH_KIND_USER_COLLECTION_REQUEST_CODE)
        { _, bundle ->
            val selectedCollectionId = UserCollectionFragment.getResult(bundle)
            selectedCollectionId?.let {
                // Picking a collection switches the list type to COLLECTION, stores its id, and
                // returns the whole selection at once.
                selectionData.resourceListType = ResourceListType.COLLECTION
                selectionData.collectionId = it
                goBack()
            }
        }
    }

    override fun showResourceSelectionDialog(resourceTypes: List<CommonResourceType>) {
        // If this request key arrives on the parent manager, the picker closes without a result;
        // the listener is tied to the view lifecycle, so it is dropped when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            OPEN_STORE_SEARCH_REQUEST,
            viewLifecycleOwner
        ) { _, _ -> dismiss() }

        val libraryDialogScreen = LibraryDialogScreen(resourceTypes)
        // As with collections, a null resource id leaves the selection unchanged; a real id
        // switches to SINGLE and returns.
        screenNavigator.navigateForResult<Bundle>(libraryDialogScreen) { result ->
            val resourceId = LibraryFragment.getSelectedResourceId(result)
            resourceId?.let {
                selectionData.resourceListType = ResourceListType.SINGLE
                selectionData.resourceId = it
                goBack()
            }
        }
    }

    private fun progressBarVisible(visible: Boolean) {
        // GONE removes the bar from the layout, not just from view.
        loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = resources.getString(R.string.search)
        // The navigation icon returns the current selection rather than discarding it.
        toolbar.setNavigationOnClickListener { goBack() }
    }

    private fun goBack() {
        // newInstance accepts a null request code; in that case no result is sent and the dialog
        // stays open.
        val requestCode = requireArguments().getString(REQUEST_CODE_KEY) ?: return
        val bundle = Bundle()
        bundle.putParcelable(SEARCH_KIND_SELECTION_DATA_KEY, selectionData)
        // The caller listens under requestCode and reads the bundle with getResult.
        setFragmentResult(requestCode, bundle)
        dismiss()
    }

    companion object {
        /**
         * Shared by newInstance, onCreateView, goBack and getResult, so these must stay in step.
         */
        private const val SEARCH_KIND_SELECTION_DATA_KEY = "SEARCH_KIND_SELECTION_DATA_KEY"
        private const val LIMIT_BIBLES_TO_SMART_SEARCHABLE =
            "LIMIT_BIBLES_TO_SMART_SEARCHABLE"
        private const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"
        private const val SEARCH_KIND_USER_COLLECTION_REQUEST_CODE = "CollectionFragmentRequest"
        private const val SEARCH_KIND_USER_COLLECTION_FRAGMENT_TAG = "UserCollectionDialog"
        private const val OPEN_STORE_SEARCH_REQUEST = "LibraryFragment.OpenStoreSearchRequest"

        /**
         * Pass a null requestCode only if no result is wanted, since goBack then does nothing.
         */
        fun newInstance(
            selectionData: SearchKindSelectionData,
            limitBiblesToSmartSearchable: Boolean,
            requestCode: String?
        ): SearchKindFragment {
            return SearchKindFragment().apply {
                arguments = bundleOf(
                    SEARCH_KIND_SELECTION_DATA_KEY to selectionData,
                    LIMIT_BIBLES_TO_SMART_SEARCHABLE to limitBiblesToSmartSearchable,
                    REQUEST_CODE_KEY to requestCode
                )
            }
        }

        /**
         * Returns null if the bundle lacks the selection key.
         */
        fun getResult(bundle: Bundle): SearchKindSelectionData? {
            return bundle.getParcelableCompat(
                SEARCH_KIND_SELECTION_DATA_KEY,
                SearchKindSelectionData::class.java,
            )
        }
    }
}

/*
 * Shows a large dialog that lists resource collections for a search kind and returns the tapped
 * collection id through the fragment result API. Callers build it with newInstance, which packs
 * the search kind, the current selection and the request key into the arguments. onCreateView
 * unpacks them, asks UserCollectionPresenter to load, and wires up the adapter. The presenter
 * sends data back through the IUserCollectionView methods, which forward to the adapter and the
 * progress bar. onDestroyView nulls those view references, so later callbacks do nothing. Callers
 * read the chosen id with getResult.
 */
package com.solvolio.commonlogos.search.searchkind.usercollection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.UserCollectionFragmentBinding
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.LargeDialogFragmentBase

class UserCollectionFragment: LargeDialogFragmentBase(), IUserCollectionView {

    /**
     * Created with the fragment itself, so it outlives view recreation, unlike the view fields
     * below.
     */
    private val presenter = UserCollectionPresenter(this)
    private var adapter: UserCollectionAdapter? = null
    private var loadingProgress: ProgressBar? = null
    private var recycler: RecyclerView? = null

    // - Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UserCollectionFragmentBinding.inflate(inflater, container, false)
        loadingProgress = binding.progressBar
        recycler = binding.recycler

        val toolbar: CollapsibleToolbar = binding.standardToolbar.toolbar
        setupToolbar(toolbar)

        // Null when nothing is selected. It is passed on so the matching row shows its checkmark.
        val selectedCollectionId: String? = requireArguments().getString(COLLECTION_ID_KEY)

        // A missing search kind fails here at once. valueOf also throws if the stored name matches
        // no constant.
        val searchKindName = requireArguments().getString(SEARCH_KIND_KEY) ?: throw IllegalArgumentException("Required value was null.")
        val searchKind = SearchKind.valueOf(searchKindName)

        presenter.loadCollections(searchKind, selectedCollectionId)

        // Tapping a row closes the dialog with that row's id as the result.
        adapter = UserCollectionAdapter { goBackWith(it) }
        recycler?.layoutManager = LinearLayoutManager(context)
        recycler?.adapter = adapter
        recycler?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        loadingProgress = null
        recycler = null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    // - IUserCollectionView

    override fun loadCollections(collections: List<ResourceCollectionInfo>, selectedCollectionId: String?) {
        adapter?.loadCollections(collections, selectedCollectionId)
    }

    override fun showProgressBar(visible: Boolean) {
        loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // =====
    // - UserCollectionFragment

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = resources.getString(R.string.collections)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun goBackWith(selectedId: String) {
        // Without a request key, a tap posts no result and the dialog stays open. The caller must
        // listen on the same key it passed to newInstance.
        requireArguments().getString(REQUEST_CODE_KEY)?.let {
            val bundle = Bundle()
            bundle.putString(COLLECTION_ID_KEY, selectedId)
            setFragmentResult(it, bundle)
            dismiss()
        }
    }

    // =====
    // - Companion

    companion object {
        private const val SEARCH_KIND_KEY = "SEARCH_KIND_KEY"
        private const val COLLECTION_ID_KEY = "COLLECTION_ID_KEY"
        private const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"

        /**
         * A null selection or request code leaves that key out of the arguments, and the readers
         * treat a missing key as absent.
         */
        fun newInstance(searchKind: SearchKind, selectedCollectionId: String?, requestCode: String?): UserCollectionFragment {
            val frag = UserCollectionFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_KIND_KEY, searchKind.name)
            selectedCollectionId?.let {
                bundle.putString(COLLECTION_ID_KEY, it)}
            requestCode?.let {
                bundle.putString(REQUEST_CODE_KEY, it)
            }
            frag.arguments = bundle
            return frag
        }

        /**
         * Reads the id that goBackWith posted. COLLECTION_ID_KEY is used both for this result and
         * for the incoming selection argument.
         */
        fun getResult(bundle: Bundle): String? {
            return bundle.getString(COLLECTION_ID_KEY)
        }
    }
}

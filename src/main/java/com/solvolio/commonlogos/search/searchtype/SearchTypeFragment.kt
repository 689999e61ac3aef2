/*
 * Shows a large dialog for choosing a search type from a list, starting from the type passed to
 * newInstance. The chosen type is handed to the SearchTypePresenter and the dialog is dismissed,
 * whether the user taps a row, taps the toolbar's navigation icon or cancels. Cancel and
 * navigation read the lateinit adapter, so onCreateView must run before either.
 */
package com.solvolio.commonlogos.search.searchtype

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.utility.view.LargeDialogFragmentBase
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SearchTypeFragmentBinding
import com.solvolio.digitallibrary.search.SearchType
import com.solvolio.utility.android.LengthUtility

class SearchTypeFragment : LargeDialogFragmentBase() {
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: SearchTypeAdapter
    private lateinit var searchType: SearchType
    val presenter = SearchTypePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The type arrives in its toString form from newInstance; requireArguments throws if the
        // fragment was built without that bundle.
        searchType = SearchType.parse(requireArguments().getString(SEARCH_TYPE_KEY))

        val binding = SearchTypeFragmentBinding.inflate(inflater, container, false)
        val toolbar = binding.searchTypeToolbar.toolbar
        setupToolbar(toolbar)

        // Row taps go straight to goBackWith, so picking any row, even the already selected one,
        // ends the dialog.
        adapter = SearchTypeAdapter(searchType, ::goBackWith)

        recycler = binding.searchTypeRecycler
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling still reports a type: the adapter's selectedSearchType, which nothing here
        // changes, so it is the type the dialog opened with.
        goBackWithCurrentAdapterSelection()
    }

    private fun goBackWithCurrentAdapterSelection() {
        goBackWith(adapter.selectedSearchType)
    }

    private fun goBackWith(searchType: SearchType) {
        // The presenter is updated before dismiss so the choice is recorded as the dialog closes.
        presenter.setSearchType(searchType)
        dismiss()
    }

    private fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        toolbar.title = resources.getString(R.string.type)
        toolbar.setPadding(
                toolbar.paddingLeft,
                toolbar.paddingTop,
                LengthUtility.scaleDipToPx(17),
                toolbar.paddingBottom)
        toolbar.setNavigationOnClickListener {
            goBackWithCurrentAdapterSelection()
        }
    }

    companion object {
        private const val SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY"

        @JvmStatic
        fun newInstance(selectedSearchType: SearchType): SearchTypeFragment {
            val arguments = Bundle()
            arguments.putString(SEARCH_TYPE_KEY, selectedSearchType.toString())

            val fragment = SearchTypeFragment()
            fragment.arguments = arguments
            fragment.retainInstance = false

            return fragment
        }
    }
}

/*
 * Shows a dialog for choosing which resources a search covers. The current selection arrives as a
 * string from SearchFilterItem.saveToString and is restored in onCreateView, where it seeds the
 * adapter. onCreateView then shows a progress bar and asks the presenter for groups, which come
 * back through loadWhichResourceGroups. Every way out goes through goBackWith: a filter tap,
 * toolbar navigation, cancelling, or a resource picked in the library dialog. goBackWith stores
 * the chosen filter on the presenter and dismisses. onDestroy cancels the presenter's jobs.
 */
package com.solvolio.commonlogos.search.whichresources

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import com.solvolio.utility.view.LargeDialogFragmentBase
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.digitallibrary.search.SearchFilterItem
import com.solvolio.digitallibrary.search.SearchFilterItemUtility
import com.solvolio.utility.android.LengthUtility

class WhichResourcesFragment : LargeDialogFragmentBase(), IWhichResources {

    private lateinit var expandableListAdapter: WhichResourcesExpandableListAdapter
    private lateinit var expandableListView: ExpandableListView
    private var loadingProgress: ProgressBar? = null

    /**
     * The presenter is built with this fragment as its view when the fragment is constructed, so
     * it exists before onCreateView runs.
     */
    val presenter = WhichResourcesPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val selectedStringSearchFilter = requireArguments().getString(KEY_SELECTED_SEARCH_FILTER)
        val selectedSearchFilter = WhichResourcesSearchFilterItem(
            SearchFilterItem.restoreFromString(selectedStringSearchFilter)
        )

        val view = inflater.inflate(
            R.layout.search_which_resources,
            container, false
        )

        loadingProgress = view.findViewById(R.id.loading_progress)
        // Stays visible until the presenter delivers groups through loadWhichResourceGroups.
        progressBarVisible(true)

        setupToolbar(view.findViewById(R.id.toolbar))

        expandableListAdapter = WhichResourcesExpandableListAdapter(
            requireContext(), selectedSearchFilter
        ) { newSelection -> goBackWith(newSelection) }

        expandableListView = view.findViewById(R.id.expandable_list)
        expandableListView.setAdapter(expandableListAdapter)
        // Loading starts only after the adapter is attached, because the results are written into
        // that adapter.
        presenter.loadWhichResourcesGroups(selectedSearchFilter.searchFilterItem)

        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling still commits the adapter's current selection, which is the initial filter
        // unless a filter row was tapped.
        goBackWithCurrentAdapterSelection()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.cancelJobs()
    }

    override fun loadWhichResourceGroups(groups: List<WhichResourcesGroup>) {
        expandableListAdapter.setItems(groups)

        resetExpandableList()
        progressBarVisible(false)
    }

    /**
     * Opens the library picker. The result key passed to newLibraryInstance matches the key the
     * listener waits on.
     */
    override fun showResourceSelectionDialog() {
        val dlg = LibraryFragment.newLibraryInstance(
            true, true, null,
            null, "WhichResourcesRequest"
        )
        dlg.show(parentFragmentManager, "SearchResourcePicker")
        dlg.setFragmentResultListener("WhichResourcesRequest",
            { _, result: Bundle ->
                val resourceId = LibraryFragment.getSelectedResourceId(result)
                // A null id leaves this dialog open with its previous selection.
                if (resourceId != null)
                    goBackWith(WhichResourcesSearchFilterItem(SearchFilterItemUtility.createFromResourceId(resourceId)))
            })
    }

    private fun progressBarVisible(visible: Boolean) {
        loadingProgress?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun resetExpandableList() {
        // Group 0 exists only when the adapter is not empty, so selecting it is skipped for an
        // empty list.
        if (!expandableListAdapter.isEmpty) {
            expandableListView.setSelectedGroup(0)
        }
        // Each position listed by the adapter is expanded after new items arrive.
        for (position in expandableListAdapter.expandedGroupPositions) {
            expandableListView.expandGroup(position)
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = resources.getString(R.string.search)
        toolbar.setPadding(
            toolbar.paddingLeft,
            toolbar.paddingTop,
            LengthUtility.scaleDipToPx(17),
            toolbar.paddingBottom
        )
        // The navigation button behaves like cancelling: it commits whatever the adapter currently
        // has selected.
        toolbar.setNavigationOnClickListener { goBackWithCurrentAdapterSelection() }
    }

    private fun goBackWithCurrentAdapterSelection() {
        goBackWith(expandableListAdapter.selectedWhichResource)
    }

    private fun goBackWith(whichResourcesListItem: WhichResourcesListItem?) {
        // A null or selector item fails this check, so nothing is stored and the dialog is not
        // dismissed.
        if (whichResourcesListItem is WhichResourcesSearchFilterItem) {
            // The presenter is given the chosen filter before dismiss.
            presenter.searchFilterItem = whichResourcesListItem.searchFilterItem
            dismiss()
        }
    }

    companion object {
        private const val KEY_SELECTED_SEARCH_FILTER = "SEARCH_FILTER_KEY"

        @JvmStatic
        fun newInstance(selectedSearchFilter: SearchFilterItem): WhichResourcesFragment {
            val args = Bundle()
            // Saved as a string so that onCreateView can rebuild it with restoreFromString.
            args.putString(KEY_SELECTED_SEARCH_FILTER, selectedSearchFilter.saveToString())
            val fragment = WhichResourcesFragment()
            fragment.arguments = args
            // The instance is not retained across configuration changes; the arguments bundle
            // carries the state needed to rebuild it.
            fragment.retainInstance = false
            return fragment
        }
    }
}

/*
 * Lists group reading plans in a paged, filterable, sortable list and lets the user join one. The
 * fragment acts as the presenter's view: user input (filter typing, sort choice, scrolling near
 * the end, confirming a join) turns into presenter calls, and the presenter answers through the
 * IGroupReadingsView callbacks below. Every list load passes the current filter text and sort
 * order, plus a starting row when more rows are needed. The presenter, filter and sort are created
 * in onViewCreated, so the list, filter and sort callbacks need that method to have run first. A
 * successful join returns a GroupReadingsDialogResult, but only once the user taps the
 * confirmation bar.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity
import com.solvolio.commonlogos.library.groupreadings.model.GroupReadingInfo
import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter
import com.solvolio.commonlogos.library.groupreadings.viewinterface.IGroupReadingsView
import com.solvolio.commonlogos.reading.actionbar.input.DebouncedInputHandler
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.popup.PopupMenu
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GroupReadingsFragment : Hilt_GroupReadingsFragment(), IGroupReadingsView {

    /**
     * The adapter exists before any view does. Its paging callback reaches requestMoreRows, which
     * reads filter and sort, and those are assigned only in onViewCreated.
     */
    private val recyclerViewAdapter = GroupReadingsRecyclerViewAdapter(/*listener =*/ { nextRowsIndex ->
        requestMoreRows(nextRowsIndex)
    })

    @Inject lateinit var presenterFactory: GroupReadingsPresenter.Factory
    /**
     * Built in onViewCreated by passing this fragment to the factory as the view it reports to.
     */
    internal lateinit var presenter: GroupReadingsPresenter

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    private lateinit var toolbarManager: ToolbarManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var itemCountView: TextView
    private lateinit var mainControlsGroup: Group
    private lateinit var loadingProgress: ProgressBar
    private lateinit var filter: TextView
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    /**
     * One handler is kept for the fragment's lifetime so that successive keystrokes pass through
     * the same debounce.
     */
    private val debouncedInputHandler = DebouncedInputHandler()
    internal lateinit var sort: GroupReadingsSort

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reading_plan_group_readings, container, /*attachToRoot =*/ false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before the text watcher, the sort listener and the initial load below,
        // since each of them calls the presenter.
        presenter = presenterFactory.create(this)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        initializeToolbar(toolbar)

        itemCountView = view.findViewById(R.id.item_count)
        loadingProgress = view.findViewById(R.id.loading_progress)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = recyclerViewAdapter

        filter = view.findViewById(R.id.list_filter)
        filter.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {
                // Reads filter.text rather than the callback argument. The debounced value may be
                // null, hence the orEmpty.
                debouncedInputHandler.handleUserInput(filter.text.toString()) { filterText, _ ->
                    presenter.loadGroupReadings(filterText.orEmpty(), sort.getSortOrder())
                }
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        })
        // The sort order is kept in the default shared preferences. A change reloads from the
        // first page with the current filter text and passes no starting row.
        sort = GroupReadingsSort(PreferenceManager.getDefaultSharedPreferences(requireActivity()), object: GroupReadingsSortListener {
            override fun sortChanged(newSortOrder: SortOrder) {
                presenter.loadGroupReadings(filter.text.toString(), newSortOrder)
            }
        })
        val sortImage: ImageView = view.findViewById(R.id.sort_image)
        val sortDlg = PopupMenu(sort.actions, requireContext())
        // The selected action number is passed as a lambda, so it is read from sort when the menu
        // asks for it rather than fixed here.
        sortDlg.showOnClicked(sortImage) { sort.getSelectedSortOrderActionNumber() }

        // The empty-state action casts the host activity to ReaderSuiteMainActivity. A different
        // host would throw ClassCastException when that action runs.
        val newRcbrEmptyState = EmptyStateViewManager(view,
            R.attr.groupReadingsEmptyStateImage,
            R.string.group_readings_empty_state_title,
            R.string.group_readings_empty_state_description,
            R.string.group_readings_empty_state_start)
            { (activity as ReaderSuiteMainActivity).openLansavioGroupsWebsite() }

        emptyStateViewManager = newRcbrEmptyState
        mainControlsGroup = view.findViewById(R.id.main_controls)

        // The initial load uses whatever text the filter holds and the stored sort order, with no
        // starting row.
        presenter.loadGroupReadings(filter.text.toString(), sort.getSortOrder())
    }

    override fun onDestroyView() {
        // The presenter is cancelled before super releases the view hierarchy that its callbacks
        // touch.
        presenter.cancel()
        super.onDestroyView()
    }

    override fun showGroupReadings(totalPlans: Int, groupReadingPlans: List<GroupReadingInfo>, appendToExistingReadings: Boolean) {
        // Updates are skipped once the fragment is detached. The count shows totalPlans, which can
        // exceed the rows loaded so far, and the append flag goes straight to the adapter.
        if (!isDetached) {
            itemCountView.text = getString(R.string.group_readings_count, totalPlans)
            recyclerViewAdapter.setItems(groupReadingPlans, appendToExistingReadings)
        }
    }

    override fun showEmptyState(isEmpty: Boolean){
        // Posting moves the change onto the view's UI thread. If the fragment has no view at this
        // moment, the call does nothing.
        view?.post {
            mainControlsGroup.visibility = if (isEmpty) View.GONE else View.VISIBLE
            emptyStateViewManager.show(isEmpty)
        }
    }

    override fun progressBarVisible(visible: Boolean){
        // This is not posted, unlike showEmptyState, so callers must already be on the main
        // thread.
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun confirmConnectToPlan(documentId: String, title: String){
        // Cancelling, whether with the button, back or an outside tap, dismisses the dialog
        // without calling the presenter. Only the positive button starts connectToGroupReading
        // with the same id and title.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.group_readings_join_confirmation_title)
            .setMessage(resources.getString(R.string.group_readings_join_confirmation, title))
            .setCancelable(true)
            .setPositiveButton(R.string.reading_plan_start) {
                    dc: DialogInterface, _: Int -> dc.dismiss()
                presenter.connectToGroupReading(documentId, title)
            }
            .setNegativeButton(R.string.cancel) { dc: DialogInterface, _: Int -> dc.dismiss() }
            .show()
    }

    override fun joinedSuccessfully(readingPlanId: String, readingPlanTitle: String, ownsReadingPlanResource: Boolean){
        val messageBarContainerView: ViewGroup? = this.view as? ViewGroup
        val context = context

        // If the root view is not a ViewGroup or there is no context, no bar is shown and no
        // result is ever sent back.
        if(messageBarContainerView != null && context != null) {
            val mb: LogosMessageBar = LogosMessageBar.makeToast(
                messageBarContainerView,
                context,
                resources.getText(R.string.group_readings_join_successful)
            )

            // The result reaches the previous screen only through this tap. Dismissing the bar any
            // other way leaves the user on this screen.
            mb.setOnClickListener {
                mb.hide()
                screenNavigator.goBackWithResult(GroupReadingsDialogResult(readingPlanId, readingPlanTitle, ownsReadingPlanResource))
            }

            mb.show()
        }
    }

    override fun showErrorMessage(message: String){
        // A dialog with a single OK button that only dismisses it. No retry is offered.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dc: DialogInterface, _: Int -> dc.dismiss() }
            .show()
    }

    private fun initializeToolbar(toolbar: Toolbar) {
        toolbarManager = ToolbarManager(toolbar, requireActivity())

        // Make sure navigation drawer is hidden, and 'Up' button is visible
        toolbarManager.showHomeAsUp(true, /*showHamburgerIcon=*/ false, /*showHomeAsUpIcon=*/ false) {
            // Up navigates back without a result, unlike the join bar, which returns a
            // GroupReadingsDialogResult.
            screenNavigator.goBack()
        }

        toolbarManager.setTitle(R.string.group_readings)
    }

    private fun requestMoreRows(nextRow: Int) {
        // Same filter and sort as the last load, with nextRow telling the presenter where the next
        // page starts.
        presenter.loadGroupReadings(filter.text.toString(), sort.getSortOrder(), nextRow)
    }
}

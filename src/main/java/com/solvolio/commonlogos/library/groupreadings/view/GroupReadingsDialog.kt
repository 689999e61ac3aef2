/*
 * Shows a list of group readings with a filter box, a saved sort order and paged loading. Every
 * change of filter, sort or scroll position goes through presenter.loadGroupReadings, and the
 * presenter answers through the IGroupReadingsView methods. Those methods fill the adapter, switch
 * the progress bar and empty state, and report errors. The presenter is built in onViewCreated and
 * cancelled in onDestroyView, so these callbacks rely on the lateinit views set up there. Joining
 * runs from confirmConnectToPlan to presenter.connectToGroupReading to joinedSuccessfully, which
 * returns a GroupReadingsDialogResult under the request code given to newInstance.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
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
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.popup.PopupMenu
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GroupReadingsDialog : LogosDialogFragment(), IGroupReadingsView {

    /**
     * The slide animation style is set when the fragment is constructed, before any dialog window
     * exists.
     */
    init {
        setDialogAnimationStyle(R.style.SlideInRightOutRightDialogAnimation)
    }

    @Inject
    lateinit var presenterFactory: GroupReadingsPresenter.Factory
    /**
     * The factory needs this dialog as its view, so the presenter can only be created in
     * onViewCreated; nothing may use it before then.
     */
    lateinit var presenter: GroupReadingsPresenter
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    private lateinit var toolbarManager: ToolbarManager
    private lateinit var loadingProgress: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter reports the index of the next row it needs, and requestMoreRows loads from that
     * offset with the current filter and sort.
     */
    private val recyclerViewAdapter = GroupReadingsRecyclerViewAdapter { nextRow -> requestMoreRows(nextRow) }
    private lateinit var itemCountView: TextView
    private lateinit var filter: TextView
    /**
     * Built in onViewCreated from default shared preferences; the filter watcher and
     * requestMoreRows read its sortOrder whenever they reload.
     */
    lateinit var sort: GroupReadingsSort
    private lateinit var mainControlsGroup: Group

    /**
     * Filter edits go through this handler, which gets the load as a callback instead of the
     * watcher calling the presenter directly.
     */
    private val debouncedInputHandler = DebouncedInputHandler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = presenterFactory.create(this)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        initializeToolbar(toolbar)

        itemCountView = view.findViewById(R.id.item_count)
        loadingProgress = view.findViewById(R.id.loading_progress)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(recyclerView.context, (recyclerView.layoutManager as LinearLayoutManager).orientation)
        )
        recyclerView.adapter = recyclerViewAdapter
        filter = view.findViewById(R.id.list_filter)
        filter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The input is read from the view rather than from s; inside the callback the
                // parameter named filter shadows the field and is the text that gets loaded.
                val input = filter.text.toString()
                debouncedInputHandler.handleUserInput(
                    input,
                    { filter, _ -> presenter.loadGroupReadings(filter, sort.sortOrder) }
                )
            }
        })
        // The sort choice comes from the activity's default shared preferences, so it is kept
        // between openings.
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        sort = GroupReadingsSort(
            sharedPreferences,
            object : GroupReadingsSortListener {
                override fun sortChanged(newSortOrder: SortOrder) {
                    // A sort change keeps the current filter text and passes no row offset, unlike
                    // requestMoreRows.
                    presenter.loadGroupReadings(filter.text.toString(), newSortOrder)
                }
            }
        )

        val sortButton = view.findViewById<ImageView>(R.id.sort_image)
        PopupMenu(sort.getActions(), requireContext()).apply {
            // The selected action number is given as a lambda, so it is read when the button is
            // clicked rather than fixed now.
            showOnClicked(sortButton) { sort.selectedSortOrderActionNumber }
        }
        emptyStateViewManager = EmptyStateViewManager(
            parent = view,
            imageAttr = R.attr.groupReadingsEmptyStateImage,
            title = R.string.group_readings_empty_state_title,
            description = R.string.group_readings_empty_state_description,
            actionLabel = R.string.group_readings_empty_state_start,
            actionClickListener = {
                (getActivity() as ReaderSuiteMainActivity).openLansavioGroupsWebsite()
            }
        )
        mainControlsGroup = view.findViewById(R.id.main_controls)
        // First load uses the current filter text and the stored sort order, with no row offset.
        presenter.loadGroupReadings(filter.text.toString(), sort.sortOrder)
    }

    fun showOrWarn(manager: FragmentManager, tag: String?): Boolean {
        // When offline, a toast is shown instead, the dialog is never added, and false tells the
        // caller nothing opened.
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(UIContextHolder.getContext(), R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return false
        }
        show(manager, tag)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reading_plan_group_readings, container, false)
    }

    override fun onDestroyView() {
        // Presenter work is cancelled while the views still exist, before the superclass tears
        // them down.
        presenter.cancel()
        super.onDestroyView()
    }

    override fun showGroupReadings(
            totalPlans: Int,
            groupReadingPlans: List<GroupReadingInfo>,
            appendToExistingReadings: Boolean
    ) {
        // The count shows totalPlans from the presenter, not the adapter's size, so with paging it
        // can exceed the rows shown; appendToExistingReadings decides whether rows are added or
        // replaced.
        if (!isDetached) {
            itemCountView.text = getString(R.string.group_readings_count, totalPlans)
            recyclerViewAdapter.setItems(groupReadingPlans, appendToExistingReadings)
        }
    }

    override fun showEmptyState(isEmpty: Boolean) {
        // Posted so the change runs on the view's message queue. If the view is already gone, view
        // is null and nothing happens.
        view?.post {
            mainControlsGroup.visibility = if (isEmpty) View.GONE else View.VISIBLE
            emptyStateViewManager.show(isEmpty)
        }
    }

    override fun progressBarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun confirmConnectToPlan(documentId: String, title: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.group_readings_join_confirmation_title)
            .setMessage(resources.getString(R.string.group_readings_join_confirmation, title))
            .setCancelable(true)
            .setPositiveButton(R.string.reading_plan_start) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The join is only requested after the user confirms; a cancel does nothing more.
                presenter.connectToGroupReading(documentId, title)
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    override fun joinedSuccessfully(readingPlanId: String, readingPlanTitle: String, ownsReadingPlanResource: Boolean) {
        // If the view or context is already gone, no message is shown and no result is sent.
        val rootGroup = view as? ViewGroup
        context?.let { context ->
            rootGroup?.let { viewGroup ->
                val message = resources.getText(R.string.group_readings_join_successful)
                val msg = LogosMessageBar.makeToast(viewGroup, context, message)
                msg.setOnClickListener {
                    msg.hide()

                    // The result is only delivered when the user taps the message bar; with no
                    // request code in the arguments the tap just hides it. These literals equal
                    // REQUEST_CODE_ARG and RESULT_KEY below.
                    requireArguments().getString("RequestCode")?.let { requestCode ->
                        val result = Bundle().also { result ->
                            result.putParcelable(
                                "Result",
                                GroupReadingsDialogResult(readingPlanId, readingPlanTitle, ownsReadingPlanResource)
                            )

                        }
                        setFragmentResult(requestCode, result)
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved by the time of the tap.
                        dismissAllowingStateLoss()
                    }
                }
                msg.show()
            }
        }
    }

    override fun showErrorMessage(message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    private fun initializeToolbar(toolbar: Toolbar) {
        toolbarManager = ToolbarManager(toolbar, requireActivity()).also {
            // The up arrow in the toolbar simply dismisses the dialog.
            it.showHomeAsUp(true, false, false) { dismiss() }
            it.setTitle(R.string.group_readings)
        }
    }

    private fun requestMoreRows(nextRow: Int) {
        presenter.loadGroupReadings(filter.text.toString(), sort.sortOrder, nextRow)
    }

    companion object {
        /**
         * The caller should listen for a fragment result under the same requestCode and read it
         * with getResult.
         */
        fun newInstance(requestCode: String) = GroupReadingsDialog().apply {
            arguments = bundleOf(REQUEST_CODE_ARG to requestCode)
        }

        /**
         * Returns null if the bundle holds no GroupReadingsDialogResult under RESULT_KEY.
         */
        fun getResult(bundle: Bundle): GroupReadingsDialogResult? {
            return bundle.getParcelableCompat(RESULT_KEY, GroupReadingsDialogResult::class.java)
        }
    }
}

/**
 * Must match the string keys used in joinedSuccessfully, or callers will never find the request
 * code or result.
 */
private const val REQUEST_CODE_ARG = "RequestCode"
private const val RESULT_KEY = "Result"

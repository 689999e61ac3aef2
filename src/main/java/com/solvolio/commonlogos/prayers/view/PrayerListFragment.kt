/*
 * Shows one prayer list as two lists, unanswered prayers and answered ones, under an editable
 * title, and passes user actions to an injected presenter. The presenter answers through
 * loadPrayerList, deletePrayerRequested and showNewPrayerDialog. loadPrayerList fills both
 * adapters, sets which sections show and restarts title-change tracking. The list id is read from
 * the arguments in onCreate, before the view exists, and every later presenter call uses it. The
 * editable flag is derived on each load, and the toolbar is rebuilt whenever that flag flips.
 */
package com.solvolio.commonlogos.prayers.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnMenuItemClickListener
import com.solvolio.commonlogos.app.ifChanges
import com.solvolio.commonlogos.databinding.Prayers2PrayerListBinding
import com.solvolio.commonlogos.prayers.model.PrayerList
import com.solvolio.commonlogos.prayers.model.isAnswered
import com.solvolio.commonlogos.prayers.model.isTodaysPrayers
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrayerListFragment : Hilt_PrayerListFragment(), IPrayerListView, DragTarget {

    @Inject
    lateinit var presenter: PrayerListPresenter

    override val dragShadowView: View?
        get() = view

    /**
     * Starts empty. initializeToolbar emits the toolbar into it, so observers of this drag target
     * receive the toolbar once it has been set up.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    private lateinit var prayerListTitleView: EditText
    private lateinit var prayerListView: RecyclerView
    private lateinit var prayerListAdapter: PrayerListAdapter
    private lateinit var answeredPrayerListView: RecyclerView
    private lateinit var answeredPrayerListAdapter: PrayerListAdapter
    private lateinit var prayForTitleView: TextView
    private lateinit var answeredTitleView: TextView
    /**
     * Set once in onCreate from the "PrayerListId" argument that newInstance stores. If that
     * argument is missing, the !! there throws a NullPointerException.
     */
    private lateinit var prayerListId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prayerListId = requireArguments().getString("PrayerListId")!!
        // Both adapters are built in onCreate, not onViewCreated, so they outlive the view. When
        // the view is recreated they still hold the last loaded prayers, and onViewCreated and
        // onViewStateRestored use that to skip a reload. Taps in either list go to showPrayer with
        // the tapped prayer's id and list id.
        prayerListAdapter =
            PrayerListAdapter(presenter, prayerListId) { selectedPrayerId: String, selectedPrayerListId: String ->
                showPrayer(
                    selectedPrayerId,
                    selectedPrayerListId
                )
            }
        answeredPrayerListAdapter =
            PrayerListAdapter(presenter, prayerListId) { selectedPrayerId: String, selectedPrayerListId: String ->
                showPrayer(
                    selectedPrayerId,
                    selectedPrayerListId
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.prayers2_prayer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prayerListTitleView = view.findViewById(R.id.prayer_list_title)
        prayForTitleView = view.findViewById(R.id.pray_for)
        prayerListView = view.findViewById(R.id.prayer_list)
        answeredTitleView = view.findViewById(R.id.answered)
        answeredPrayerListView = view.findViewById(R.id.answered_prayer_list)

        initialiseRecyclerView(prayerListView, prayerListAdapter)
        initialiseRecyclerView(answeredPrayerListView, answeredPrayerListAdapter)

        // These counts reflect whatever the adapters already hold. On first creation both are 0,
        // so both headings stay hidden until loadPrayerList sets them.
        prayForTitleView.visibility = if (prayerListAdapter.itemCount > 0) View.VISIBLE else View.GONE
        answeredTitleView.visibility =
            if (answeredPrayerListAdapter.itemCount > 0) View.VISIBLE else View.GONE

        // Only load when nothing has been shown yet
        if (prayerListAdapter.itemCount == 0 && answeredPrayerListAdapter.itemCount == 0)
            presenter.loadPrayerList(prayerListId)

        // The binding is used only to hand the scroll view, together with the root view, to
        // controlService.
        val binding = Prayers2PrayerListBinding.bind(view)
        controlService.attachTapGestureListeners(binding.scrollView, view)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A view recreated without a reload gets its title back here, so edits are watched only
        // from now on.
        if (prayerListAdapter.itemCount > 0 || answeredPrayerListAdapter.itemCount > 0) {
            // editable is a fragment field, so it keeps its last loaded value across view
            // recreation. That value restores the title field's enabled state.
            prayerListTitleView.isEnabled = editable
            prayerListTitleView.ifChanges { changed = true }
        }
    }

    override fun loadPrayerList(prayerList: PrayerList) {
        // Only a list with a null or blank group id that is not today's prayers is editable. For
        // example, groupId null on an ordinary list gives true, and groupId "g1" gives false.
        // Assigning this may rebuild the toolbar through the observable delegate below.
        editable = prayerList.groupId.isNullOrBlank() && !prayerList.isTodaysPrayers()
        prayerListTitleView.isEnabled = editable
        prayerListTitleView.setText(prayerList.title)
        // Prayers are split by isAnswered: unanswered ones go to the first adapter and answered
        // ones to the second. Each prayer therefore appears in exactly one list.
        prayerListAdapter.setPrayers(prayerList.prayers.filterNot { it.isAnswered() })
        prayForTitleView.visibility = if (prayerList.prayers.any { !it.isAnswered() }) View.VISIBLE else View.GONE
        val answeredPrayers = prayerList.prayers.filter { it.isAnswered() }
        answeredPrayerListAdapter.setPrayers(answeredPrayers)
        // The answered list view is hidden along with its heading when empty. The first list's
        // view stays visible, and only its heading toggles.
        answeredPrayerListView.visibility = if (answeredPrayers.isNotEmpty()) View.VISIBLE else View.GONE
        answeredTitleView.visibility = if (answeredPrayers.isNotEmpty()) View.VISIBLE else View.GONE
        // Runs after the title text is set, resetting changed to false so each load starts
        // unchanged.
        monitorViewChanges()
    }

    override fun deletePrayerRequested(prayerId: String, prayerListId: String) {
        // The presenter deletes only after the user presses OK. Cancel just dismisses the dialog
        // and the presenter is never told.
        AlertDialog.Builder(requireContext()).setMessage(R.string.prayers_delete_prayer)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                presenter.deletePrayer(prayerId, prayerListId)
                dialog.dismiss()
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Resets the changed state and marks the screen as changed once the title is edited.
     */
    private fun monitorViewChanges() {
        changed = false
        prayerListTitleView.ifChanges { changed = true }
    }

    override fun saveChanges() {
        // Sends the title text as currently typed, whether or not it was edited.
        presenter.updatePrayerListTitle(prayerListId, prayerListTitleView.text.toString())
    }

    override fun refresh() {
        // Results come back through loadPrayerList, which refills both lists and resets the
        // changed state.
        presenter.loadPrayerList(prayerListId)
    }

    /**
     * Starts true. The observer rebuilds the toolbar only on an actual change, for example true to
     * false when a grouped list loads, not when false is assigned again.
     */
    private var editable: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (newValue != oldValue) initializeToolbar(toolbar)
    }

    private fun initialiseRecyclerView(
        prayerListRecyclerView: RecyclerView,
        prayerListAdapter: PrayerListAdapter
    ) {
        // Each RecyclerView gets its own LayoutManager. The divider takes its orientation from it,
        // which is vertical by default for LinearLayoutManager.
        prayerListRecyclerView.layoutManager = LinearLayoutManager(prayerListRecyclerView.context)
        // Introduce some dividing lines between elements.
        val dividerItemDecoration = DividerItemDecoration(
            prayerListRecyclerView.context,
            (prayerListRecyclerView.layoutManager as LinearLayoutManager).orientation
        )
        prayerListRecyclerView.addItemDecoration(dividerItemDecoration)

        prayerListRecyclerView.adapter = prayerListAdapter
    }

    private fun showPrayer(prayerId: String, prayerPrayerListId: String) {
        Log.d("PrayerListFragment", "Prayer clicked $prayerId")
        // Passes both the tapped prayer's own list id and this screen's list id.
        showScreen(PrayersScreenType.PRAYER, prayerId, prayerPrayerListId, prayerListId)
    }

    /**
     * The parameter shadows the field of the same name, which is why the check qualifies the field
     * with this@PrayerListFragment.
     */
    override fun changeObserver(prayerListId: String, prayerId: String?) {
        // Today's prayers refresh on any change; other lists only on changes to themselves.
        if (isTodaysPrayers() || prayerListId == this@PrayerListFragment.prayerListId)
            refresh()
    }

    private fun isTodaysPrayers(): Boolean {
        return isTodaysPrayers(prayerListId)
    }

    private fun goToPreviousScreen() {
        showScreen(PrayersScreenType.PRAYER_LISTS)
    }

    override fun initializeToolbar(toolbar: Toolbar) {
        // Up navigation always returns to the prayer lists screen.
        showHomeAsUp(true) { goToPreviousScreen() }

        toolbar.title = getString(R.string.prayers_prayer_list_title)

        val menu = toolbar.menu
        // The menu is cleared before inflating, so repeated calls, such as one per editable flip,
        // do not duplicate items.
        menu.clear()
        MenuInflater(context).inflate(R.menu.prayers2_prayer_list_menu, menu)
        // Clicks pass through a debounced listener. Returning true reports every item as handled,
        // including unknown ones that are only logged.
        toolbar.setOnMenuItemClickListener(DebouncedOnMenuItemClickListener {
            when (it.itemId) {
                R.id.prayers_new -> presenter.newPrayerRequested(prayerListId)
                R.id.refresh -> refresh()
                else -> Log.w("PrayerListFragment", "Unhandled menu item ${it.title}")
            }
            true
        })
        toolbar.setOnClickListener {
            controlService.sendSingleTap("PrayerListFragment")
        }
        // Launched in the view's lifecycle scope, so the emission is cancelled if the view is
        // destroyed before it runs.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }
    }

    override fun showNewPrayerDialog(
        defaultPrayerListId: String,
        defaultPrayerListTitle: String
    ) {
        // Tells the dialog whether this screen is today's prayers, alongside the default list it
        // offers.
        NewPrayerDialog.newInstance(defaultPrayerListId, defaultPrayerListTitle, isTodaysPrayers())
            .show(childFragmentManager, "NewPrayerFragment")
    }

    companion object {

        /**
         * Stores the id under the "PrayerListId" key that onCreate requires.
         */
        fun newInstance(prayerListId: String): PrayerListFragment {
            val fragment = PrayerListFragment()
            val arguments = Bundle()
            arguments.putString("PrayerListId", prayerListId)
            fragment.arguments = arguments
            return fragment
        }
    }
}

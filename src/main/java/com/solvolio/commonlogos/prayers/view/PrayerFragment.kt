/*
 * Shows one prayer for viewing and editing. It reads three ids from the fragment arguments, asks
 * the presenter to load the prayer, and fills the views when the presenter calls back through
 * loadPrayer. PrayerViewController owns the views and the current schedule. The fragment sets a
 * changed flag when the views are edited or the schedule differs, and saveChanges sends the
 * controller's current texts and schedule to the presenter.
 */
package com.solvolio.commonlogos.prayers.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.Prayers2PrayerBinding
import com.solvolio.commonlogos.prayers.model.Prayer
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.commonlogos.prayers.model.isEditable
import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

@AndroidEntryPoint
class PrayerFragment : Hilt_PrayerFragment(), IPrayerView, DragTarget {
    /**
     * Starts null and is given the toolbar each time initializeToolbar runs, from a coroutine in
     * the view lifecycle scope.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    override val dragShadowView: View? get() = view

    private lateinit var prayerId: String
    private lateinit var prayerListId: String
    private lateinit var navigatedFromPrayerListId: String

    @Inject
    lateinit var presenter: PrayerPresenter

    // Rebuilds the toolbar whenever the editable state changes
    private var editable by Delegates.observable(true) { _, old, new ->
        if (new != old) {
            // The toolbar is rebuilt only when the value flips, because the start value is true.
            // For example, loading a non-editable prayer turns true into false, and the rebuilt
            // toolbar hides delete.
            initializeToolbar(toolbar)
        }
    }

    /**
     * Schedule changes made in the views come back through handleScheduleUpdates, so the changed
     * flag is worked out before the controller stores the new schedule.
     */
    private val prayerViewController = PrayerViewController(this) { schedule ->
        handleScheduleUpdates(schedule)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.prayers2_prayer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each key must be present, or the !! throws. The keys match the ones newInstance writes.
        navigatedFromPrayerListId = requireArguments().getString("NavigatedFromPrayerListId")!!
        prayerListId = requireArguments().getString("PrayerListId")!!
        prayerId = requireArguments().getString("PrayerId")!!

        prayerViewController.initialisation(view, false)

        // The prayer comes back through loadPrayer, the IPrayerView callback below.
        presenter.loadPrayer(prayerId, prayerListId, navigatedFromPrayerListId)

        controlService.attachTapGestureListeners(
            Prayers2PrayerBinding.bind(view).scrollView
        )
    }

    override fun loadPrayer(prayer: Prayer, schedule: Schedule) {
        // Assigned before the views are filled, so the toolbar matches the prayer before its
        // content shows.
        editable = prayer.isEditable
        prayerViewController.loadPrayer(prayer, schedule)
        prayerViewController.setEditable(editable)
        // Cleared after loading so the loaded values don't count as edits. Monitoring starts only
        // afterwards, so filling the fields does not fire onChange.
        changed = false
        prayerViewController.monitorViewChanges(
            onChange = { changed = true }
        )
    }

    override fun saveChanges() {
        // Sends the controller's current texts and schedule and does not check the changed flag.
        presenter.updatePrayer(
            prayerId,
            prayerListId,
            prayerViewController.getPrayerTitleText(),
            prayerViewController.getPrayerNotesText(),
            prayerViewController.getAnswerText(),
            prayerViewController.schedule
        )
    }

    override fun initializeToolbar(toolbar: Toolbar): Unit = toolbar.run {
        showHomeAsUp(homeAsUp = true) {
            goToPreviousScreen()
        }

        title = getString(R.string.prayers_prayer_title)

        // This runs again each time editable flips, and clearing first keeps the inflated items
        // from being added twice.
        menu.clear()
        MenuInflater(this@PrayerFragment.context).inflate(R.menu.prayers2_prayer_menu, menu)
        // Non-editable prayers get no delete item.
        menu.findItem(R.id.delete).isVisible = editable

        setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete -> {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.prayers_delete_prayer)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            presenter.deletePrayer(prayerId, prayerListId)
                            // Leaves for the list right after asking for the delete and does not
                            // wait for a result.
                            goToPreviousScreen()
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
                else -> {
                    Log.w("PrayerFragment", "Unhandled menu item ${it.title}")
                }
            }
            // Reports every click as handled, including items that only log a warning.
            true
        }

        setOnClickListener {
            controlService.sendSingleTap("PrayerFragment")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }
    }

    override fun refresh() {
        presenter.loadPrayer(prayerId, prayerListId, navigatedFromPrayerListId)
    }

    private fun handleScheduleUpdates(schedule: Schedule) {
        // Once true, the flag stays true. A schedule equal to the stored one leaves it as it is,
        // and the check must run before handleScheduleUpdate replaces the stored schedule.
        changed = changed || schedule != prayerViewController.schedule
        prayerViewController.handleScheduleUpdate(schedule)
    }

    private fun goToPreviousScreen() {
        showScreen(PrayersScreenType.PRAYER_LIST, navigatedFromPrayerListId)
    }

    override fun changeObserver(prayerListId: String, prayerId: String?) {
        // Reloads only when both the list and the prayer match. A null prayerId never matches,
        // because this fragment's prayerId is always a non-null String.
        if (this.prayerListId == prayerListId && this.prayerId == prayerId) {
            refresh()
        }
    }

    companion object {
        fun newInstance(
            prayerId: String,
            prayerListId: String,
            navigatedFromPrayerListId: String
        ) = PrayerFragment().apply {
            arguments = Bundle().apply {
                // These keys must match the ones onViewCreated reads.
                putString("NavigatedFromPrayerListId", navigatedFromPrayerListId)
                putString("PrayerListId", prayerListId)
                putString("PrayerId", prayerId)
            }
        }
    }
}

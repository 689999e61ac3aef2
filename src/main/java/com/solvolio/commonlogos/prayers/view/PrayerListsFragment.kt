/*
 * Shows the prayer lists screen and acts as the presenter's view. The presenter pushes today's,
 * private and group lists through the load methods, and each one is passed straight to the
 * injected view controller, which owns the adapters. onViewCreated binds the controller to the new
 * layout and asks the presenter to load only when no adapter holds data, so a recreated view
 * reuses what the controller still has. Toolbar setup wires the new-list dialog and the refresh
 * action, and publishes the toolbar as the drag touch target.
 */
package com.solvolio.commonlogos.prayers.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnMenuItemClickListener
import com.solvolio.commonlogos.databinding.Prayers2PrayerListsBinding
import com.solvolio.commonlogos.prayers.model.PrayerList
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrayerListsFragment : Hilt_PrayerListsFragment(), IPrayerListsView, DragTarget {

    @Inject
    lateinit var presenter: PrayerListsPresenter

    @Inject
    lateinit var prayerListsViewController: PrayerListsViewController

    /**
     * Starts as null and receives the toolbar only once initializeToolbar runs, so collectors see
     * no touch target before then.
     */
    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    override val dragShadowView: View?
        get() = view

    companion object {
        private const val TAG = "Prayers2PrayerListsFragment"

        fun newInstance(): PrayerListsFragment {
            return PrayerListsFragment().apply {
                // An empty arguments bundle means the fragment always has non-null arguments.
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.prayers2_prayer_lists, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback routes a tapped list's id to showPrayerList. This call must come before any
        // load call, because the controller's view fields are lateinit and are only assigned here.
        prayerListsViewController.initialisation(view) { showPrayerList(it) }
        // isEmpty is true only when all three adapters are empty, so even a single cached group
        // list skips this fetch.
        if (prayerListsViewController.isEmpty()) {
            presenter.loadPrayerLists()
        }
        val views = Prayers2PrayerListsBinding.bind(view)
        controlService.attachTapGestureListeners(views.scrollView)
    }

    override fun loadTodaysPrayersList(prayerList: PrayerList) {
        prayerListsViewController.loadTodaysPrayersList(prayerList)
    }

    override fun loadPrivatePrayerLists(prayerLists: List<PrayerList>) {
        prayerListsViewController.loadPrivatePrayerLists(prayerLists)
    }

    override fun loadGroupPrayerLists(prayerLists: List<PrayerList>) {
        prayerListsViewController.loadGroupPrayerLists(prayerLists)
    }

    override fun initializeToolbar(toolbar: Toolbar) {
        showHomeAsUp(false) {}
        toolbar.setTitle(getString(R.string.prayers_feature_title))

        val menu = toolbar.menu
        // Clearing first stops repeated calls from stacking duplicate menu items.
        menu.clear()
        MenuInflater(context).inflate(R.menu.prayers2_prayer_list_menu, menu)
        toolbar.setOnMenuItemClickListener(DebouncedOnMenuItemClickListener {
            when (it.itemId) {
                R.id.prayers_new -> {
                    NewPrayerListDialog.newInstance()
                        .show(childFragmentManager, "NewPrayerListFragment")
                }

                R.id.refresh -> {
                    presenter.loadPrayerLists()
                }

                else -> {
                    Log.w(TAG, "Unhandled menu item ${it.title}")
                }
            }
            // Every item, including unhandled ones, reports the click as consumed.
            true
        })
        toolbar.setOnClickListener { _ -> controlService.sendSingleTap(TAG) }
        // Launched in the view lifecycle scope, so the emission belongs to this view instance
        // rather than to the fragment's whole life.
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(toolbar) }
    }

    override fun refresh() {
        presenter.loadPrayerLists()
    }

    private fun showPrayerList(prayerListId: String) {
        Log.d(TAG, "Prayer list clicked $prayerListId")
        showScreen(PrayersScreenType.PRAYER_LIST, prayerListId)
    }

    override fun changeObserver(prayerListId: String, prayerId: String?) {
        // Any change reloads all lists, whatever the list or prayer id.
        presenter.loadPrayerLists()
    }

    override fun saveChanges() {
    }
}

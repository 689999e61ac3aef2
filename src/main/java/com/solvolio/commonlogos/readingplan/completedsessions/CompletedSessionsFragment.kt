/*
 * Shows the completed sessions of one reading plan in a list, given the plan id passed in by
 * newInstance. onViewCreated sets up the toolbar, wires the list adapter, asks the view model to
 * load the plan, then collects its completedSessions flow to fill the list or show the invalid
 * text. Clicks from the adapter come back through onSessionClicked and markAsRead. The toolbar
 * subscription taken in onViewCreated is released in onDestroyView.
 */
package com.solvolio.commonlogos.readingplan.completedsessions

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentReadingPlanBinding
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.core.android.bundle.requireString
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompletedSessionsFragment : Hilt_CompletedSessionsFragment(), DragTarget,
    CompletedSessionsAdapterListener {
    private val viewModel: CompletedSessionsViewModel by viewModels()

    @Inject
    lateinit var controlService: WorkspaceController

    /**
     * Set only in onViewCreated, so the click and back-arrow handlers must not run before the view
     * exists.
     */
    private lateinit var readingPlanId: String
    /**
     * Kept so onDestroyView can detach the collapsible toolbar; cleared there so a new view gets a
     * fresh one.
     */
    private var toolbarSubscription: Subscription? = null

    /**
     * Starts as null and receives the toolbar once the view is built, so drag touches are taken
     * from the toolbar.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    override fun getDragShadowView() = view

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentReadingPlanBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written in newInstance, or requireString fails.
        readingPlanId = requireArguments().requireString("ReadingPlanId")
        val binding = FragmentReadingPlanBinding.bind(view)
        val adapter = CompletedSessionsAdapter(this)

        val toolbar = binding.readingPlanToolbar.toolbar
        toolbarSubscription =
            controlService.attachCollapsibleToolbar(toolbar)
        // The back arrow returns to the plan's document screen; the title may be null if the plan
        // has not loaded yet.
        showHomeAsUp( showBackArrow = true) {
            showScreen(
                ReadingPlanScreenType.READING_PLAN_DOCUMENT, readingPlanId,
                viewModel.readingPlan?.title, addToBackStack = true
            )
        }
        toolbar.title = resources.getString(R.string.reading_plan_completed_sessions)
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context,
                (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )
        binding.recyclerView.adapter = adapter

        viewModel.showReadingPlan(readingPlanId)
        controlService.attachTapGestureListeners(toolbar, binding.recyclerView)
        view.setOnClickListener { controlService.sendSingleTap("CompletedSessionsFragment") }

        // Collection pauses below STARTED, and collectLatest drops a pending update when a newer
        // value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.completedSessions.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collectLatest {
                // A null value or a failed Result both give an empty list, and isLoaded is false,
                // so the invalid text shows and the list hides; a successful Result with an empty
                // list shows an empty list instead.
                adapter.submitList(it?.getOrNull() ?: listOf())
                val isLoaded = it?.isSuccess == true
                binding.invalidText.visibility =
                    if (isLoaded) View.GONE else View.VISIBLE
                binding.recyclerView.visibility =
                    if (isLoaded) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Unsubscribed before super so the toolbar is released while the view still exists.
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        super.onDestroyView()
    }

    override fun onSessionClicked(session: ReadingSessionDto) {
        // Runs in the view's scope, so the check and navigation are cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!viewModel.canReadSession(session)) {
                showUnownedResourceAlert()
            } else {
                // Only the first reading is opened; a session with no readings, or a parent that
                // is not an IMainControllerFragment, does nothing.
                val bookToRead = session.readings.firstOrNull() ?: return@launch
                (parentFragment as? IMainControllerFragment)?.openReadingDirectly(
                    bookToRead,
                    readingPlanId
                )
            }
        }
    }

    override fun markAsRead(session: ReadingSessionDto, isRead: Boolean) {
        viewModel.markAsRead(session, isRead)
    }

    fun showUnownedResourceAlert() {
        // The OK button has no handler, so it only dismisses the dialog.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reading_plan_unowned_book_popup_title)
            .setMessage(R.string.reading_plan_unowned_book_popup_message)
            .setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    companion object {
        /**
         * Stores the plan id under the same key that onViewCreated reads back.
         */
        fun newInstance(readingPlanId: String): CompletedSessionsFragment {
            val fragment = CompletedSessionsFragment()
            val args = Bundle()
            args.putString("ReadingPlanId", readingPlanId)
            fragment.arguments = args
            return fragment
        }
    }
}

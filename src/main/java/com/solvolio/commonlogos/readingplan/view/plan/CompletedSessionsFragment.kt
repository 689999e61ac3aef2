/*
 * Shows the completed sessions of one reading plan as a list inside a workspace pane. The plan id
 * comes in through the fragment arguments, is resolved to document info through the document
 * manager, and is handed to CompletedSessionsPresenter. The presenter calls back through the
 * ICompletedSessionsView methods to fill the list, hide it for an invalid plan, open a session's
 * readings or warn about an unowned resource. The presenter and adapter are created in onAttach,
 * before the view exists, so the adapter already exists when onViewCreated sets it on the
 * RecyclerView.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.Preconditions
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.readingplan.model.ReadingSessionItem
import com.solvolio.commonlogos.readingplan.presenter.CompletedSessionsPresenter
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.viewinterface.ICompletedSessionsView
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompletedSessionsFragment : Hilt_CompletedSessionsFragment(), ICompletedSessionsView, DragTarget {
    /**
     * Starts empty and receives the toolbar once the view is built, so the toolbar is the surface
     * that drag gestures use for this pane.
     */
    private val dragTouchTarget = MutableStateFlow<View?>(null)
    override fun getDragTouchTarget() = dragTouchTarget

    /**
     * The whole fragment view serves as the drag shadow; it is null before onCreateView and after
     * the view is destroyed.
     */
    override fun getDragShadowView() = view

    private lateinit var presenter: CompletedSessionsPresenter
    private lateinit var recyclerViewAdapter: CompletedSessionsRecyclerViewAdapter

    private var documentInfo: IDocumentInfo? = null
    private lateinit var readingPlanId: String
    /**
     * Stays false until onViewCreated has read the plan id, so showCompletedSessions does nothing
     * when called before that.
     */
    private var isInitialized: Boolean = false

    private lateinit var toolbar: CollapsibleToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var invalidReadingPlanView: TextView
    private var toolbarSubscription: Subscription? = null

    @Inject
    lateinit var controlService: WorkspaceController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.d("CompletedSessionsFragment", "onCreateView")
        return inflater.inflate(R.layout.fragment_reading_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        // The returned subscription is released in onDestroyView.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar);
        initializeToolbar()
        // Emitting from the view lifecycle scope stops the coroutine if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(toolbar)
        }

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(
            recyclerView.context,
                (recyclerView.layoutManager as LinearLayoutManager).orientation))
        recyclerView.adapter = recyclerViewAdapter

        invalidReadingPlanView = view.findViewById(R.id.invalid_text)

        // requireArguments throws when no arguments were set, and the !! throws when the
        // "ReadingPlanId" key written by newInstance is missing.
        readingPlanId = requireArguments().getString("ReadingPlanId")!!
        // isInitialized is still false here, so the reload that setDocumentInfo triggers returns
        // early; the explicit call two lines down loads the sessions once setup is done.
        setInitialDocumentId(readingPlanId)
        isInitialized = true;
        showCompletedSessions()

        controlService.attachTapGestureListeners(toolbar, recyclerView);
        view.setOnClickListener { controlService.sendSingleTap() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = CompletedSessionsPresenter(this)
        recyclerViewAdapter = CompletedSessionsRecyclerViewAdapter(presenter)
    }

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        // The adapter is created once per attach and outlives the view, so detaching it here drops
        // its link to the destroyed RecyclerView.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter jobs are cancelled only when the fragment itself is destroyed, not on every
        // view teardown.
        presenter.cancelJobs()
    }

    override fun updateView(completedSessionItems: List<ReadingSessionItem>) {
        recyclerViewAdapter.setCompletedSessionItems(completedSessionItems)
    }

    override fun invalidReadingPlan() {
        invalidReadingPlanView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun showReadings(readingPlanId: String, readingPlanTitle: String, sessionIndex: Int) {
        showScreen(ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS,
            readingPlanId, readingPlanTitle, sessionIndex)
    }

    override fun showUnownedResourceAlert() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reading_plan_unowned_book_popup_title)
            .setMessage(R.string.reading_plan_unowned_book_popup_message)
            .setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    private fun showCompletedSessions() {
        if (!isInitialized) {
            return
        }

        documentInfo?.let {
            // Throws IllegalStateException if the id resolves to a document that is not a reading
            // plan.
            Preconditions.checkState(it.documentKind == ReadingPlanDocument.getDocumentKind())
            presenter.showReadingPlan(it)
        }
    }

    private fun initializeToolbar() {
        // The lambda reads readingPlanId and documentInfo only when the up action fires, so it
        // sees the id set later in onViewCreated; the title is null when no document info was
        // found.
        showHomeAsUp(true) {
            showScreen(ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                readingPlanId, documentInfo?.title, 0, true)
        }
        toolbar.setTitle(resources.getString(R.string.reading_plan_completed_sessions))
    }

    fun setInitialDocumentId(readingPlanId: String) {
        val documentManager = CommonLogosServices.getDocumentManager()!!
        setDocumentInfo(documentManager.getDocumentInfo(readingPlanId))
    }

    /**
     * A null document marks the plan invalid without reloading. A non-null one reloads only when
     * its id differs from the current one, e.g. first call: null?.documentId is null, which
     * differs from "abc", so it reloads; a second call with "abc" does not.
     */
    private fun setDocumentInfo(documentInfo: IDocumentInfo?) {
        // Only reload the sessions when a different document is set
        val shouldUpdate = if (documentInfo != null) {
            this.documentInfo?.documentId != documentInfo.documentId
        } else {
            invalidReadingPlan()
            false
        }
        this.documentInfo = documentInfo
        if (shouldUpdate) {
            showCompletedSessions()
        }
    }

    companion object {
        /**
         * The argument key must match the one read in onViewCreated.
         */
        fun newInstance(readingPlanId: String): CompletedSessionsFragment {
            val completedSessionsFragment = CompletedSessionsFragment()
            val args = Bundle()
            args.putString("ReadingPlanId", readingPlanId)
            completedSessionsFragment.arguments = args
            return completedSessionsFragment
        }
    }
}

/*
 * Shows the screen after a reading-plan session is finished. It reads the plan id, title and
 * session index from the fragment arguments, has the presenter load that session into a recycler
 * adapter, and offers buttons to continue, open the overview, restart, browse plans or start a new
 * plan. initializeSessionInfo must run in onViewCreated before configureViews, the load or any
 * click listener, because all of them read the lateinit fields it sets. The presenter calls back
 * into load, showProgressBar and onImageReadyToShare. The binding and toolbar subscription live
 * only from onViewCreated to onDestroyView, while the adapter and presenter live as long as the
 * fragment.
 */
package com.solvolio.commonlogos.readingplan.view.plan

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.databinding.ReadingPlanSessionCompleteBinding
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.commonlogos.readingplan.presenter.SessionCompletePresenter
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.view.newplan.NewReadingPlanFragment
import com.solvolio.commonlogos.readingplan.viewinterface.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.viewinterface.ISessionCompleteView
import com.solvolio.commonlogos.readingplan.viewinterface.IVerseOfTheDayShareClickListener
import com.solvolio.commonlogos.share.ShareTrackingReceiver
import com.solvolio.core.android.ShareUtility
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.documents.contracts.readingplan.ReadingInfo
import com.solvolio.documents.contracts.readingplan.SessionInfo
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlin.math.absoluteValue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * View shown when user completes a reading
 */
@AndroidEntryPoint
class SessionCompleteFragment : Hilt_SessionCompleteFragment(),
    ISessionCompleteView,
    IVerseOfTheDayShareClickListener,
    DragTarget {

    /** Shared control service. */
    @Inject lateinit var controlService: WorkspaceController

    /**
     * Assigned only in initializeSessionInfo, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rpManager: ReadingPlanManager
    private lateinit var adapter: SessionCompleteAdapter

    private var toolbarSubscription: Subscription? = null
    /**
     * Null outside the view lifecycle, so the safe calls elsewhere make late presenter callbacks
     * do nothing instead of crashing.
     */
    private var binding: ReadingPlanSessionCompleteBinding? = null
    private lateinit var sessionInfo: SessionInfo
    /**
     * Positions in this list are the session indices passed to getReadSessions checks and
     * markReadingPlan.
     */
    private lateinit var sessions: List<SessionInfo>

    private lateinit var readingPlanId: String
    private lateinit var readingPlanTitle: String
    private var sessionIndex: Int = 0
    override val dragShadowView: View?
        get() = view

    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)
    /**
     * Built with this fragment as its view and kept across view recreation; its jobs are cancelled
     * only in onDestroy.
     */
    private val presenter = SessionCompletePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so items already added survive a view
        // rebuild (for example returning from the back stack).
        adapter = SessionCompleteAdapter(this, presenter, calculateCellWidth())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reading_plan_session_complete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local is used in this method, and the field copy serves the other methods and is
        // cleared in onDestroyView.
        val binding = ReadingPlanSessionCompleteBinding.bind(view).also { this.binding = it }

        // Must come before configureViews and startLoad, which need readingPlanId, rpManager and
        // sessionInfo.
        initializeSessionInfo()
        toolbarSubscription = binding.toolbarContainer.toolbar
            .let { controlService.attachCollapsibleToolbar(it) }
        binding.buttonContinueReading.setOnClickListener(continueReadingOnClickListener)
        binding.buttonOverview.setOnClickListener(gotoPlanOverviewClickListener)
        binding.buttonGoToPlans.setOnClickListener(gotoPlansOnClickListener)
        binding.buttonStartPlan.setOnClickListener(startNewPlanOnClickListener)
        binding.buttonRestart.setOnClickListener(restartPlanOnClickListener)
        configureViews()

        // Load only when the adapter has no items yet.
        if (adapter.itemCount == 0) {
            // When the view is rebuilt for the same fragment, the kept adapter already holds
            // items, so no second fetch happens.
            presenter.startLoad(sessionInfo)
        }
        // Runs in the view lifecycle scope, so the emission is tied to this view instance and not
        // to the fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(binding.toolbarContainer.toolbar)
        }

        controlService.attachTapGestureListeners(binding.toolbarContainer.toolbar, binding.recycler)
        binding.container.setOnClickListener { controlService.sendSingleTap() }
        // Up navigation returns to the plan document while keeping the back stack; the arguments
        // are read again with !!.
        showHomeAsUp(isVisible = true) {
            showScreen(
                screenType = ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                mediaId = arguments?.getString("ReadingPlanId")!!,
                mediaTitle = arguments?.getString("ReadingPlanTitle")!!,
                clearBackStack = false
            )
        }
    }

    override fun onDestroyView() {
        // Unsubscribe when view destroyed.
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding?.recycler?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.cancelJobs()
    }

    /**
     * Presenter callback with the loaded items; the adapter is kept beyond the view's lifetime, so
     * this works even when no view is attached.
     */
    override fun load(mediaItems: List<MediaItemDto>, readingInfo: ReadingInfo) {
        adapter.addItems(mediaItems, readingInfo)
    }

    override fun onImageReadyToShare(url: String?, file: File) {
        // Sends the image file as a JPEG with the optional URL as accompanying text.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            ShareUtility.shareFileInIntent(this, file)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        val shareBroadcastIntent = Intent(context, ShareTrackingReceiver::class.java)
            .putExtra("active_panel", "Reading Plan Session Complete")
        // When a target is picked in the chooser, this broadcast reaches ShareTrackingReceiver;
        // the fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
        // share, and FLAG_MUTABLE lets the system add the chosen component.
        val resultPendingIntent = PendingIntent.getBroadcast(
            context,
            2024,
            shareBroadcastIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // If the fragment is detached, context is null and nothing is launched.
        context?.startActivity(
            Intent.createChooser(
                shareIntent,
                getText(R.string.share_menu_title),
                resultPendingIntent.intentSender
            )
        )
    }

    override fun onVerseOfTheDayShareClick(mediaItem: MediaItemDto, reading: ReadingInfo) {
        // The progress bar is hidden again in onResourceReady or onLoadFailed.
        showProgressBar(true)
        // Loads the original image at full size; the presenter receives the decoded bitmap
        // together with the reading's resource id and reference.
        Glide.with(requireContext()).asBitmap().centerInside().load(mediaItem.original!!.uri)
            .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                // The bitmap is handed to the presenter at once and not kept, so nothing needs
                // releasing here.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing.
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showProgressBar(false)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    showProgressBar(false)
                    presenter.shareImage(
                        resource,
                        mediaItem,
                        reading.resourceId,
                        reading.reference
                    )
                }
            })
    }

    override fun showProgressBar(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun calculateCellWidth(): Int {
        // Missing activity or window metrics give a width of 0.
        return activity?.windowManager?.currentWindowMetrics?.bounds?.width()?.absoluteValue ?: 0
    }

    private fun configureViews() {
        // For a completed plan, the session image is swapped for the plan image, continue and
        // overview are hidden, and start and restart are shown; otherwise the layout defaults
        // stay.
        if (rpManager.getReadingPlanSummary(readingPlanId).isPlanCompleted) {
            binding?.imageSessionComplete?.visibility = View.INVISIBLE
            binding?.imagePlanComplete?.visibility = View.VISIBLE
            binding?.textPlanComplete?.text = getString(R.string.reading_plan_plan_complete)
            binding?.buttonContinueReading?.visibility = View.GONE
            binding?.buttonOverview?.visibility = View.GONE
            binding?.buttonStartPlan?.visibility = View.VISIBLE
            binding?.buttonRestart?.visibility = View.VISIBLE
        }
        binding?.toolbarContainer?.toolbar?.title = getString(R.string.reading_plan)

        binding?.recycler?.layoutManager = LinearLayoutManager(context)
        binding?.recycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding?.recycler?.adapter = adapter
    }

    private fun initializeSessionInfo() {
        readingPlanId = arguments?.getString("ReadingPlanId")!!
        readingPlanTitle = arguments?.getString("ReadingPlanTitle")!!
        // The index is stored as a string by newInstance; a non-number throws
        // NumberFormatException, and an index past the end of sessions throws when indexing below.
        sessionIndex = arguments?.getString("SessionIndex")!!.toInt()
        rpManager = CommonLogosServices.getReadingPlanManager()
        sessions = rpManager.getSessions(readingPlanId)
        sessionInfo = sessions[sessionIndex]
    }

    private val continueReadingOnClickListener = View.OnClickListener {
        val rpManager = rpManager
        // The result holds the indices of read sessions.
        val readSessions = rpManager.getReadSessions(readingPlanId)
        var nextSessionIndex = -1
        // Example with 5 sessions and current index 2: if read is {0,1,2,3}, the forward scan
        // picks 4; if read is {2,3,4}, the forward scan fails and the backward scan picks 0; if
        // all are read, the index falls back to 0.
        var index = sessionIndex + 1
        // find next unread session forward
        while (index < sessions.size) {
            if (!readSessions.contains(index)) {
                nextSessionIndex = index
                break
            }
            ++index
        }

        // if none found after current session, find earliest previous session not read
        if (nextSessionIndex == -1) {
            index = 0
            while (index < sessionIndex) {
                if (!readSessions.contains(index)) {
                    nextSessionIndex = index
                    break
                }
                ++index
            }
        }

        if (nextSessionIndex == -1) {
            // No unread sessions -- set next session index as 0 to handle behind the scene
            nextSessionIndex = 0
        }

        (parentFragment as IMainControllerFragment)
            .goToScreen(
                ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS,
                readingPlanId,
                readingPlanTitle,
                animationEnabled = false,
                clearBackStack = true,
                nextSessionIndex
            )
    }

    private val restartPlanOnClickListener = View.OnClickListener {
        // Marks every session unread by position, then opens the plan document exactly as the
        // overview button does.
        sessions.forEachIndexed { index, _ ->
            rpManager.markReadingPlan(readingPlanId, index, false)
        }

        showScreen(
            ReadingPlanScreenType.READING_PLAN_DOCUMENT,
            readingPlanId,
            readingPlanTitle,
            0,
            true
        )
    }

    private val gotoPlanOverviewClickListener = View.OnClickListener {
        showScreen(
            ReadingPlanScreenType.READING_PLAN_DOCUMENT,
            readingPlanId,
            readingPlanTitle,
            0,
            true
        )
    }

    /**
     * Assumes the host activity is MainActivity; any other host throws ClassCastException.
     */
    private val gotoPlansOnClickListener = View.OnClickListener {
        (activity as MainActivity).openLibrary(LibraryTab.READING)
    }

    private val startNewPlanOnClickListener = View.OnClickListener {
        // Starting a new plan needs the network, so offline it only shows a toast.
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(context, R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return@OnClickListener
        }

        val fragment = NewReadingPlanFragment
            .newInstance(
                "SessionCompleteRequestCode",
                "Session Complete"
            )

        // showOrWarn reports whether the fragment was actually shown, and the result listener is
        // registered only in that case.
        val shown = fragment.showOrWarn(parentFragmentManager, "SessionCompleteFragment")

        if (shown) {
            // The request key matches the one passed to newInstance; a null result opens nothing,
            // while a plan result opens that plan's document.
            fragment.setFragmentResultListener(
                requestKey = "SessionCompleteRequestCode"
            ) { _, bundle ->
                val result = NewReadingPlanFragment.getResult(bundle)
                if (result != null) {
                    showScreen(
                        screenType = ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                        mediaId = result.readingPlanId,
                        mediaTitle = result.readingPlanTitle
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Arguments written here are the keys read by initializeSessionInfo and the up handler,
         * with the index stored as a string.
         */
        fun newInstance(
            readingPlanId: String,
            readingPlanTitle: String,
            sessionIndex: Int,
        ): SessionCompleteFragment {
            val fragment = SessionCompleteFragment()
            val bundle = Bundle()
            bundle.putString("ReadingPlanId", readingPlanId)
            bundle.putString("ReadingPlanTitle", readingPlanTitle)
            bundle.putString("SessionIndex", sessionIndex.toString())
            fragment.arguments = bundle
            return fragment
        }
    }
}

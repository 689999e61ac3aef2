/*
 * Shows the screen that appears when a reading-plan session is finished. It reads the plan id,
 * plan title and session id from the arguments and asks the view model to load that session. It
 * then draws the view model's state through observers that run while the view is started: the
 * loading spinner, the completion text and which buttons show, the next session, the list of
 * readings and a shared image. Buttons navigate through the parent IMainControllerFragment,
 * through MainActivity or through app commands. Sharing goes from a Glide bitmap load to
 * viewModel.shareImage, then to the sharedImage flow, and finally to the system chooser.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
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
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.view.ReadingPlanScreenType
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.share.ShareTrackingReceiver
import com.solvolio.core.android.ShareUtility
import com.solvolio.core.android.bundle.requireString
import com.solvolio.core.android.lifecycle.observeLatestInLifecycle
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * As a DragTarget, the fragment offers its toolbar as the touch target and its whole root view as
 * the drag shadow.
 */
@AndroidEntryPoint
class SessionCompleteFragment : Hilt_SessionCompleteFragment(), SessionCompleteAdapterListener, DragTarget {

    companion object {
        private const val KEY_READING_PLAN_ID = "ReadingPlanId"
        private const val KEY_READING_PLAN_TITLE = "ReadingPlanTitle"
        private const val KEY_SESSION_ID = "SessionId"

        /**
         * onViewCreated reads all three arguments back with requireString, so this factory is the
         * way the fragment gets the values it needs.
         */
        fun newInstance(
            readingPlanId: String,
            readingPlanTitle: String,
            sessionId: String
        ): SessionCompleteFragment {
            val args = bundleOf(
                KEY_READING_PLAN_ID to readingPlanId,
                KEY_READING_PLAN_TITLE to readingPlanTitle,
                KEY_SESSION_ID to sessionId,
            )
            val fragment = SessionCompleteFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These are assigned in onViewCreated, and the click handlers that use them are only attached
     * after that point.
     */
    private lateinit var readingPlanId: String
    private lateinit var readingPlanTitle: String

    private val viewModel: SessionCompleteViewModel by viewModels()

    @Inject
    lateinit var controlService: WorkspaceController

    private lateinit var adapter: SessionCompleteMediaAdapter

    /**
     * Holds the registration returned by attachCollapsibleToolbar from onViewCreated until
     * onDestroyView releases it.
     */
    private var toolbarSubscription: Subscription? = null

    /**
     * Starts as null and receives the toolbar once the view exists.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is built in onCreate, before any view exists, so one adapter lasts across
        // view recreation. The cell width is measured once, from the window width at this moment,
        // and the fragment receives the adapter's listener callbacks.
        adapter = SessionCompleteMediaAdapter(this, viewModel, calculateCellWidth())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReadingPlanSessionCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readingPlanId = requireArguments().requireString(KEY_READING_PLAN_ID)
        readingPlanTitle = requireArguments().requireString(KEY_READING_PLAN_TITLE)
        val sessionId = requireArguments().requireString(KEY_SESSION_ID)

        // The binding is not kept in a field. The view is bound again here and in onDestroyView,
        // so no reference to the views outlives them.
        val binding = ReadingPlanSessionCompleteBinding.bind(view)

        toolbarSubscription =
            controlService.attachCollapsibleToolbar(binding.toolbarContainer.toolbar)

        binding.buttonContinueReading.setOnClickListener { continueReading() }
        binding.buttonOverview.setOnClickListener { goToPlan() }
        binding.buttonGoToPlans.setOnClickListener { goToAllReadingPlans() }
        binding.buttonStartPlan.setOnClickListener { startNewPlan() }
        binding.buttonRestart.setOnClickListener { restartReadingPlan() }

        binding.toolbarContainer.toolbar.title =
            getString(R.string.reading_plan)

        val layoutManager = LinearLayoutManager(context)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
            }
        })
        binding.recycler.adapter = adapter

        // Starts the load whose results reach the observers registered below.
        viewModel.loadSession(readingPlanId, sessionId)
        // emit is a suspend function, so it runs in the view lifecycle scope and is cancelled
        // together with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(binding.toolbarContainer.toolbar)
        }

        controlService.attachTapGestureListeners(binding.toolbarContainer.toolbar, binding.recycler)

        binding.container.setOnClickListener {
            controlService.sendSingleTap("SessionCompleteFragment")
        }

        // The up action reads the arguments again and opens the plan document with false. The
        // goToPlan button opens the same screen with true.
        showHomeAsUp(true) {
            (getParentFragment() as IMainControllerFragment).goToScreen(
                ReadingPlanScreenType.READING_PLAN_DOCUMENT,
                arguments?.getString(KEY_READING_PLAN_ID)!!,
                arguments?.getString(KEY_READING_PLAN_TITLE)!!,
                false
            )
        }

        viewModel.isLoading.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            // A null value counts as not loading.
            binding.progressBar.isVisible = it == true
        }

        viewModel.isReadingPlanCompleted.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            // A null value counts as an unfinished plan. When the plan is complete, Continue,
            // Overview and the padding become INVISIBLE, so they keep their layout space, and
            // Start, Go to plans and Restart are shown. When it is not complete, the first three
            // are visible and the last three are GONE.
            val isComplete = it ?: false

            binding.reportText.setText(
                if (isComplete) {
                    R.string.congratulations_you_have_finished_the_series
                } else {
                    R.string.congratulations_you_have_finished
                }
            )

            binding.buttonContinueReading.isInvisible = isComplete
            binding.buttonOverview.isInvisible = isComplete
            binding.padding.isInvisible = isComplete

            binding.buttonStartPlan.isVisible = isComplete
            binding.buttonGoToPlans.isVisible = isComplete
            binding.buttonRestart.isVisible = isComplete
        }

        viewModel.nextSession.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            // A null value changes nothing. A non-null value makes Continue visible with an
            // animated layout change, even if the completion observer hid it.
            if (it != null) {
                binding.buttonContinueReading.apply {
                    (parent as? ViewGroup)?.let {
                        TransitionManager.beginDelayedTransition(it)
                    }
                    visibility = View.VISIBLE
                }
            }
        }

        viewModel.readings.observeLatestInLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            adapter.submitList(it)
        }

        // Emits after viewModel.shareImage has prepared the file, which starts in
        // onVerseOfTheDayShareClick.
        viewModel.sharedImage.observeLatestInLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
            shareImage(it.url, it.file)
        }
    }

    /**
     * The adapter is created in onCreate and lives longer than the view, so it is detached here to
     * keep the old RecyclerView from holding it. The toolbar registration is released before the
     * view goes away.
     */
    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null
        view?.let { ReadingPlanSessionCompleteBinding.bind(it).recycler.adapter = null }
        super.onDestroyView()
    }

    /**
     * Null whenever the fragment has no view.
     */
    override val dragShadowView: View?
        get() = this.view

    override fun onVerseOfTheDayShareClick(mediaItem: MediaItemDto, reading: ReadingDto) {
        // Without an original URI there is nothing to load, so the method returns before the
        // spinner is turned on.
        val imageUriString = mediaItem.original?.uri ?: return

        // The progress bar stays visible until Glide delivers the bitmap, fails, or clears the
        // target.
        viewModel.isLoading.value = true

        // SIZE_ORIGINAL asks Glide for the image at its full decoded size, with centerInside
        // applied.
        val target: CustomTarget<Bitmap> =
            object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    viewModel.isLoading.value = false
                    // The decoded bitmap and the reading's resourceId and reference go to the view
                    // model, which later emits sharedImage.
                    viewModel.shareImage(resource, mediaItem, reading.resourceId, reading.reference)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    viewModel.isLoading.value = false
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    viewModel.isLoading.value = false
                }
            }

        Glide.with(requireContext())
            .asBitmap()
            .centerInside()
            .load(imageUriString)
            .into(target)
    }

    private fun continueReading() {
        // Does nothing until the view model has a next session. Otherwise it opens that session's
        // readings by its id.
        val nextSession = viewModel.nextSession.value ?: return

        (getParentFragment() as IMainControllerFragment).goToScreen(
            ReadingPlanScreenType.READING_PLAN_DOCUMENT_SESSION_READINGS,
            readingPlanId,
            readingPlanTitle,
            true,
            sessionId = nextSession.id
        )
    }

    private fun restartReadingPlan() {
        // The restart is requested and the screen changes right away, without waiting for the
        // restart to finish.
        viewModel.restartReadingPlan()
        (getParentFragment() as IMainControllerFragment).goToScreen(ReadingPlanScreenType.READING_PLAN_DOCUMENT, readingPlanId, readingPlanTitle, true)
    }

    private fun goToPlan() {
        (getParentFragment() as IMainControllerFragment).goToScreen(
            ReadingPlanScreenType.READING_PLAN_DOCUMENT,
            readingPlanId,
            readingPlanTitle,
            true
        )
    }

    private fun goToAllReadingPlans() {
        (activity as MainActivity).openLibrary(LibraryTab.READING)
    }

    private fun startNewPlan() {
        // Creating a plan needs the network, so when offline the user gets a toast and the wizard
        // never opens.
        if (!ConnectivityUtility.isConnected()) {
            Toast.makeText(context, R.string.not_available_offline, Toast.LENGTH_SHORT).show()
            return
        }

        // Returns without feedback when no screen navigator is available for the activity.
        val manager = CommonLogosServices.getScreenNavigator(activity) ?: return
        val analytics = ReadingPlanLaunchedCreationWizard.Context.READING_PLAN_SESSION_COMPLETE
        // The lambda's readingPlanId hides the field of the same name: it is the id of the newly
        // created plan, whose document opens. The second parameter is ignored.
        val completion = { readingPlanId: String, _: String? ->
            ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, null).execute()
        }
        CreateReadingPlanWizardAppCommand(manager, analyticsContext = analytics, onReadingPlanCreated = completion)
            .execute()
    }

    /**
     * Offers the shared image file and its share link to the system chooser. The chosen app is
     * reported to ShareTrackingReceiver.
     */
    private fun shareImage(url: String?, file: File) {
        // The JPEG file is attached by ShareUtility, and the share link, which may be null, goes
        // in as text.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            ShareUtility.shareFileInIntent(this, file)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        val shareBroadcastIntent = Intent(context, ShareTrackingReceiver::class.java)
            .putExtra("active_panel", "Reading Plan Session Complete")
        // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, every share reuses one
        // PendingIntent and refreshes its extras. FLAG_MUTABLE lets the chooser add the chosen app
        // to the broadcast that ShareTrackingReceiver receives.
        val resultPendingIntent = PendingIntent.getBroadcast(
            context,
            2024,
            shareBroadcastIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // When the fragment has no context, nothing is started.
        context?.startActivity(
            Intent.createChooser(
                shareIntent,
                getText(R.string.share_menu_title),
                resultPendingIntent.intentSender
            )
        )
    }

    /**
     * Returns the full window width in pixels from the current window metrics, for example 1080
     * for a window 1080 pixels wide. It returns 0 when the activity or its metrics are missing.
     */
    private fun calculateCellWidth(): Int {
        val windowMetrics = activity?.windowManager?.currentWindowMetrics
        val bounds = windowMetrics?.bounds
        return abs((bounds?.width() ?: 0))
    }
}

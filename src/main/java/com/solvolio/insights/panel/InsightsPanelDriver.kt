/*
 * Hosts an InsightsFragment in either a side or a bottom container of a resource panel layout,
 * picked from the worksheet panel alignment. show reuses or replaces the fragment and animates the
 * chosen container open and the other one shut. It then streams non-null regions into the fragment
 * while the lifecycle is at least STARTED. closePanel stops that stream, animates both containers
 * shut, removes the fragment and clears the remembered alignment and section index. The bottom
 * panel's height is a percent constraint that splitter drags change live and save to the workspace
 * manager when the drag ends.
 */
package com.solvolio.insights.panel

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.databinding.ResourcePanelBinding
import com.solvolio.insights.InsightsFragment
import com.solvolio.insights.InsightsRegion
import com.solvolio.insights.models.InsightsSettings
import com.solvolio.insights.models.InsightsToolbarAction
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.panel.WorksheetPanelSize
import com.solvolio.workspace.worksheetlayout.animateConstraintPercentHeight
import com.solvolio.workspace.worksheetlayout.animateConstraintPercentWidth
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Observes the lifecycle of the view tree owning the binding root, and keeps per-panel state
 * across repeated show and closePanel calls.
 */
class InsightsPanelDriver(
    private val worksheetPanelSize: WorksheetPanelSize,
    private val workspaceManager: IWorkspaceManager,
    private val binding: ResourcePanelBinding,
    private val fragmentManager: FragmentManager,
    private val worksheetSectionId: String
): DefaultLifecycleObserver
{
    // The !! makes construction throw when the root view has no view tree lifecycle owner, so the
    // driver must be created after the binding root is attached to such a hierarchy.
    private val lifecycleOwner = binding.root.findViewTreeLifecycleOwner()!!
    private val coroutineScope = lifecycleOwner.lifecycleScope
    // Null before the first show, after a close finishes and after onDestroy.
    private var insightsFragment: InsightsFragment? = null
    // Each show cancels the previous job, so only the latest region flow feeds the fragment.
    private var regionJob: Job? = null
    // An unfinished close is detected and cancelled by show, so reopening during the close
    // animation wins.
    private var closeJob: Job? = null
    // Recorded at the end of each show; show compares the next alignment against it to decide
    // whether the fragment must move to the other container.
    private var panelAlignment: WorksheetPanelAlignment? = null
    private var worksheetSectionIndex: Int? = null

    // Builds a driver from the per-panel binding, fragment manager and section id.
    interface Factory
    {
        fun create(
            binding: ResourcePanelBinding,
            fragmentManager: FragmentManager,
            worksheetSectionId: String
        ): InsightsPanelDriver
    }

    init
    {
        lifecycleOwner.lifecycle.addObserver(this)
        // The splitter callbacks are installed once per driver, not per show.
        initializeBottomPanelSplitter()
    }

    fun show(insightsRegion: Flow<InsightsRegion?>)
    {
        val worksheetSectionIndex = workspaceManager.getSectionIndex(worksheetSectionId)
        // If the section's index changed since the last show, the call does nothing: no
        // transaction and no new region collection. For example, stored index 2 and current index
        // 3 returns here. A null on either side skips the check.
        if (this.worksheetSectionIndex != null && worksheetSectionIndex != null &&
            this.worksheetSectionIndex != worksheetSectionIndex)
        {
            return
        }

        val oldInsightsFragment: InsightsFragment?
        val worksheetPanelAlignment = workspaceManager.getWorksheetPanelAlignment(worksheetSectionId)

        // When the alignment changed since the last show, a fresh fragment is built for the other
        // container and the current one is kept so it can be removed after the animation. A first
        // show or an unchanged alignment reuses the current fragment or creates one.
        val insightsFragment = if (panelAlignment != null &&
            panelAlignment != worksheetPanelAlignment)
        {
            oldInsightsFragment = this.insightsFragment

            InsightsFragment.create(
                InsightsSettings(
                    worksheetSectionId,
                    InsightsToolbarAction.CLOSE
                )
            )
        } else
        {
            oldInsightsFragment = null

            this.insightsFragment ?: InsightsFragment.create(
                InsightsSettings(
                    worksheetSectionId,
                    InsightsToolbarAction.CLOSE
                )
            )
        }

        // Read before the cancel below. A close cancelled mid-animation has not yet cleared
        // insightsFragment, so the container may be half hidden and must be animated open again.
        val isClosing = closeJob?.isActive == true
        closeJob?.cancel()
        // Only a missing fragment, an alignment change or an interrupted close commits a
        // transaction and animates; otherwise the call only rebinds the region flow.
        if (this.insightsFragment == null || oldInsightsFragment != null || isClosing)
        {
            this.insightsFragment = insightsFragment

            // Only SIDE_PANEL uses the side container; every other alignment uses the bottom one.
            val isWorksheetSmall = worksheetPanelAlignment == WorksheetPanelAlignment.SIDE_PANEL

            val containerId = if (isWorksheetSmall)
            {
                binding.insightsPanelSide.id
            } else
            {
                binding.insightsPanelBottom.id
            }

            val transaction = fragmentManager.beginTransaction()
            // replace swaps out whatever the container holds. commitAllowingStateLoss avoids a
            // throw after state is saved, but the change may then be lost on restore.
            transaction.replace(containerId, insightsFragment)
            transaction.commitAllowingStateLoss()

            coroutineScope.launch {
                // Both containers animate at the same time, one toward its open size and the other
                // toward zero.
                listOf(
                    async { animateBottomPanel(visible = !isWorksheetSmall) },
                    async { animateSidePanel(visible = isWorksheetSmall) }
                ).awaitAll()

                // The old fragment is removed only after both animations complete, so it stays in
                // place while its container collapses.
                if (oldInsightsFragment != null)
                {
                    fragmentManager
                        .beginTransaction()
                        .remove(oldInsightsFragment)
                        .commitAllowingStateLoss()
                }
            }
        }

        regionJob?.cancel()
        val regionFlow = insightsRegion.filterNotNull()
        // The captured insightsFragment is the one chosen in this call, even when the transaction
        // block was skipped. flowWithLifecycle stops collecting below STARTED and restarts the
        // upstream flow on the next start. collectLatest cancels the block for an older value once
        // a newer region arrives.
        regionJob = lifecycleOwner.lifecycleScope.launch {
            regionFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    insightsFragment.updateRegion(it)
                }
        }

        // Saved last, so the checks above compared against the previous call's values.
        this.panelAlignment = worksheetPanelAlignment
        this.worksheetSectionIndex = worksheetSectionIndex
    }

    // These overrides only forward to the default implementations.
    override fun onCreate(owner: LifecycleOwner)
    {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner)
    {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner)
    {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner)
    {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner)
    {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner)
    {
        // Drops the fragment reference and stops region collection without committing any fragment
        // transaction.
        insightsFragment = null
        regionJob?.cancel()
        regionJob = null
    }

    fun closePanel()
    {
        regionJob?.cancel()
        regionJob = null

        // The fragment is read when the coroutine starts; with none there is nothing to animate or
        // remove. The fields are cleared only after the remove, so a show that cancels this job
        // earlier still sees the fragment and the stored alignment.
        closeJob = coroutineScope.launch {
            val insightsFragment = insightsFragment
            if (insightsFragment == null)
            {
                return@launch
            }

            listOf(
                async { animateBottomPanel(visible = false) },
                async { animateSidePanel(visible = false) }
            ).awaitAll()

            fragmentManager
                .beginTransaction()
                .remove(insightsFragment)
                .commitAllowingStateLoss()

            this@InsightsPanelDriver.insightsFragment = null
            panelAlignment = null
            worksheetSectionIndex = null
        }
    }

    // Pins the display's bottom to the parent while the panel animates, so the display does not
    // resize every frame. It then reattaches the display to the panel's top. A section reported on
    // top fades the panel, and any other section animates its height.
    private suspend fun animateBottomPanel(visible: Boolean)
    {
        // Preparation: Change constraints
        var constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(
            binding.resourcePanelDisplay.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.root)

        // Animation
        if (workspaceManager.isWorksheetSectionOnTop(worksheetSectionId))
        {
            animateBottomPanelAlpha(visible)
        } else
        {
            animateBottomPanelTranslate(visible)
        }

        // Cleanup: Change constraints
        constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(
            binding.resourcePanelDisplay.id, ConstraintSet.BOTTOM,
            binding.insightsPanelBottom.id, ConstraintSet.TOP)
        constraintSet.applyTo(binding.root)
    }

    /**
     * Animates the panel in and out by changing its constraint
     *
     * @param visible Whether to make the panel visible or not
     */
    private suspend fun animateBottomPanelTranslate(visible: Boolean)
    {
        // Restores full opacity in case an earlier fade left the panel at 0.
        val panelAlpha = 1.0f
        setBottomPanelAlpha(panelAlpha)

        val panelHeight = if (visible)
        {
            // Falls back to half the parent's height when no height has been stored.
            workspaceManager.getWorksheetPanelHeight(worksheetSectionId) ?: 0.5f
        } else
        {
            0f
        }

        // Reaches zero height when hiding, which with the cleanup constraint gives the display the
        // full area.
        binding.root.animateConstraintPercentHeight(
            binding.insightsPanelBottom,
            panelHeight,
            500
        )
    }

    /**
     * Animates the panel in and out by changing its opacity.
     *
     * @param visible Whether to make the panel visible or not
     */
    private suspend fun animateBottomPanelAlpha(visible: Boolean) =
        suspendCancellableCoroutine<Unit> { cont ->
            // Step 1: Set the height
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)

            // When showing, the height is set before the fade so the panel fades in at full size.
            // When hiding, the height is kept until the fade ends.
            if (visible)
            {
                val height = workspaceManager.getWorksheetPanelHeight(worksheetSectionId) ?: 0.5f
                constraintSet.constrainPercentHeight(
                    binding.insightsPanelBottom.id,
                    height
                )
            }

            constraintSet.applyTo(binding.root)

            // Step 2: Animate alpha on the panel, divider, and splitter
            val panelAlphaTarget = if (visible) 1.0f else 0.0f
            // Start values mirror the targets: showing goes from 0 to 1 and hiding from 1 to 0.
            val panelAlpha = if (visible) 0.0f else 1.0f
            setBottomPanelAlpha(panelAlpha)

            val duration = 500L
            binding.insightsPanelBottom
                .animate()
                .alpha(panelAlphaTarget)
                .setDuration(duration)
                .withEndAction {
                    // Reset the height if no longer visible
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.root)

                    if (!visible)
                    {
                        constraintSet.constrainPercentHeight(
                            binding.insightsPanelBottom.id,
                            0f
                        )
                    }

                    constraintSet.applyTo(binding.root)
                    // The coroutine resumes only here, so animateBottomPanel's cleanup waits for
                    // the panel fade. The divider and splitter fades are not awaited but use the
                    // same 500 duration.
                    cont.resume(Unit)
                }
                .start()

            val opacity = 0.0f
            binding.dividerBottomPanel
                .animate()
                .alpha(if (visible) 1.0f else opacity)
                .setDuration(duration)
                .start()

            binding.bottomPanelSplitter
                .animate()
                .alpha(if (visible) 1.0f else opacity)
                .setDuration(duration)
                .start()
        }

    /**
     * Sets the alpha level of the bottom panel
     *
     * @param alpha The alpha level
     */
    private fun setBottomPanelAlpha(alpha: Float)
    {
        // The panel, divider and splitter always share one alpha, so they appear and vanish
        // together.
        binding.insightsPanelBottom.alpha = alpha
        binding.dividerBottomPanel.alpha = alpha
        binding.bottomPanelSplitter.alpha = alpha
    }

    /**
     * Animates the side panel width in and out
     *
     * @param visible Whether to make the panel visible or not
     */
    private suspend fun animateSidePanel(visible: Boolean)
    {
        // The side panel opens to a fixed half of the parent's width; unlike the bottom panel, no
        // stored size is used.
        binding.root.animateConstraintPercentWidth(
            binding.insightsPanelSide,
            if (visible) 0.5f else 0f,
            500
        )
    }

    /**
     * Sets up the splitter between the bottom panel and the display
     */
    private fun initializeBottomPanelSplitter()
    {
        // Each drag event pins the display to the parent's bottom. worksheetPanelSize then turns
        // the splitter offset, the current percent and the root height into a new percent height
        // for the bottom panel.
        binding.bottomPanelSplitter
            .onSplitterPositionChanging = {
                // Attach the display to the bottom of the parent while resizing
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.connect(
                    binding.resourcePanelDisplay.id, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)
                val panelOffset = it.toFloat()
                val layoutParams =
                    binding.insightsPanelBottom.layoutParams as ConstraintLayout.LayoutParams
                val panelMatchPercent = layoutParams.matchConstraintPercentHeight
                val fullHeight = binding.root.height
                val newPercentHeight = worksheetPanelSize.calculateBottomPanelHeightPercent(
                    panelMatchPercent,
                    fullHeight,
                    panelOffset
                )
                val constraintSetNew = ConstraintSet()
                constraintSetNew.clone(binding.root)
                constraintSetNew.constrainPercentHeight(
                    binding.insightsPanelBottom.id,
                    newPercentHeight
                )
                constraintSetNew.applyTo(binding.root)
            }

        // When the drag ends, the display is reattached to the panel's top. The final percent is
        // read back from the layout params and saved, and later shows reopen the panel at that
        // height through getWorksheetPanelHeight.
        binding.bottomPanelSplitter
            .onDoneChangingSplitterPosition = {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.connect(
                    binding.resourcePanelDisplay.id, ConstraintSet.BOTTOM,
                    binding.insightsPanelBottom.id, ConstraintSet.TOP)
                constraintSet.applyTo(binding.root)
                val layoutParams =
                    binding.insightsPanelBottom.layoutParams as ConstraintLayout.LayoutParams
                val panelMatchPercent = layoutParams.matchConstraintPercentHeight
                workspaceManager.updateWorksheetPanelHeight(worksheetSectionId, panelMatchPercent)
            }
    }
}

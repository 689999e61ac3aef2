/*
 * Drives a floating insights button inside a resource panel: a tap logs a tracking event and asks
 * the workspace manager to open the insights panel for this section. The init block starts
 * lifecycle-bound collectors on the view model's visibility, section-change and compact flows and
 * on the nav bar inset and tab height flows. Each emission re-runs a fade, a padding and bias
 * change, or the bottom margin calculation. The margin depends on whether the section is visually
 * on top, the nav bar size and an optional reading-plan padding.
 */
package com.solvolio.insights.button

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ResourcePanelBinding
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.main.NavBarInsetState
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.worksheetlayout.animateBottomMargin
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InsightsButton @AssistedInject constructor(
  private val workspaceManager: IWorkspaceManager,
  private val navBarInsetState: NavBarInsetState,
  @Assisted private val viewModelProvider: ViewModelProvider,
  @Assisted private val binding: ResourcePanelBinding,
  @Assisted private val sectionId: String,
  @Assisted private val lifecycleOwner: LifecycleOwner
) {

  @AssistedFactory
  interface Factory {
    fun create(
      viewModelProvider: ViewModelProvider,
      binding: ResourcePanelBinding,
      sectionId: String,
      lifecycleOwner: LifecycleOwner
    ): InsightsButton
  }

  /**
   * Property initializers and init blocks run in source order, so this and the binding below must
   * stay above init, which reads both.
   */
  private val viewModel = viewModelProvider[InsightsButtonViewModel::class].apply {
    initialize(sectionId)
  }
  
  private val insightsButtonBinding = binding.buttonInsights
  
  init {
    insightsButtonBinding.root.setOnClickListener {
      ampli.resourceInsightsToggled(source = "Insights button tapped")
      workspaceManager.openInsightsPanel(sectionId)
    }

    // Sets the margin once right away instead of waiting for a flow to emit.
    updateBottomMargin()

    // flowWithLifecycle pauses collection below STARTED and restarts it on return; collectLatest
    // cancels an unfinished handler when a newer value arrives.
    lifecycleOwner.lifecycleScope.launch {
      viewModel.isVisible
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { isVisible ->
          if (isVisible) {
            show()
          } else {
            hide()
          }
        }
    }

    lifecycleOwner.lifecycleScope.launch {
      viewModel.sectionChangedSignal
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest {
          updateBottomMargin()
        }
    }

    lifecycleOwner.lifecycleScope.launch {
      // The emitted value is unused; any change just triggers a recalculation that reads the
      // current state values itself.
      navBarInsetState.navBarInset
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { navBarInset ->
          updateBottomMargin()
        }
    }

    lifecycleOwner.lifecycleScope.launch {
      navBarInsetState.navBarTabHeight
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { navBarTabHeight ->
          updateBottomMargin()
        }
    }

    lifecycleOwner.lifecycleScope.launch {
      viewModel.isCompact
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { isCompact ->
          // hide the text and down arrow when compact
          insightsButtonBinding.titleInsights.isVisible = !isCompact
          insightsButtonBinding.iconCaret.isVisible = !isCompact

          // use less horizontal padding when compact
          val paddingHorizontal = LengthUtility.scaleDipToPx(
            if (isCompact) {
              10
            } else {
              16
            }
          )

          // Only the horizontal padding changes; top and bottom keep their current values.
          insightsButtonBinding.containerInsightsButton.apply {
            setPadding(
              paddingHorizontal,
              paddingTop,
              paddingHorizontal,
              paddingBottom
            )
          }

          // move button closer to the center or right side depending on [isCompact]
          animateCompact(isCompact)
        }
    }
  }

  /**
   * Runs in the owner's lifecycle scope, so the update is tied to that scope's lifetime.
   */
  fun updateResource(isBible: Boolean) {
    lifecycleOwner.lifecycleScope.launch {
      viewModel.updateResource(isBible)
    }
  }

  fun updateHasMilestone(hasMilestone: Boolean) {
    lifecycleOwner.lifecycleScope.launch {
      viewModel.updateHasMilestone(hasMilestone)
    }
  }

  private fun show() {
    // Skips an already visible button so a repeated true value does not restart the fade from
    // transparent.
    if (insightsButtonBinding.root.isVisible) return

    insightsButtonBinding.root.isVisible = true
    insightsButtonBinding.root.alpha = 0.0F
    insightsButtonBinding.root.animate().alpha(1.0F).start()
  }

  private fun hide() {
    if (insightsButtonBinding.root.isGone) return

    // The view becomes gone only after the fade-out ends, so it stays laid out while fading.
    insightsButtonBinding.root.animate().alpha(0.0F).withEndAction {
      insightsButtonBinding.root.isVisible = false
    }.start()
  }

  private fun updateBottomMargin() {
    // Leaves the margin untouched when the workspace has no section for this id.
    val section = workspaceManager.getWorksheetSectionForId(sectionId) ?: return
    // Extra content padding applies only when the looked-up setting equals "ReadingPlan";
    // otherwise it is 0.
    val readingPlanPadding: Int = ParametersDictionary(section.settings)[""].takeIf {
      it == "ReadingPlan"
    }?.run {
      insightsButtonBinding.root.resources.getDimension(R.dimen.workspaceContentBottomPadding).toInt()
    } ?: 0
    
    val screenSpaceTakenAtBottomByNavBar = when {
      workspaceManager.isWorksheetSectionVisuallyOnTop(sectionId) -> 0
      else -> {
        // Fallback chain: the inset if non-null, else the tab height if above 0, else the control
        // height dimension. With a null inset and a tab height of 0, the dimension is used.
        val baseNavBar = navBarInsetState.navBarInset.value
          ?: navBarInsetState.navBarTabHeight.value.takeIf { it > 0 }
          ?: insightsButtonBinding.root.resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow)
            .toInt()

        baseNavBar
      }
    }

    // With a nav bar of 150 px, reading-plan padding of 40 px and the 12 dip scaled to 24 px, the
    // margin is 214 px.
    val marginBottom = screenSpaceTakenAtBottomByNavBar + readingPlanPadding + LengthUtility.scaleDipToPx(12)
    // A current margin of 0, which includes layout params of another type, is treated as first
    // layout and set without animation; any later change animates.
    if (((insightsButtonBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) == 0) {
      (insightsButtonBinding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin = marginBottom
        // Reassigning the layout params makes the view request a new layout with the new margin.
        insightsButtonBinding.root.layoutParams = this
      }
    } else {
      insightsButtonBinding.root.animateBottomMargin(marginBottom)
    }
  }

  private fun animateCompact(isCompact: Boolean) {
    lifecycleOwner.lifecycleScope.launch {
      // A bias of 1.0 pins the button to the end of its constraints, while 0.5 centers it.
      val horizontalBias = if (isCompact) {
        1.0f
      } else {
        0.5f
      }

      // Returning early when the bias already matches avoids a needless fade on repeated
      // emissions.
      if (horizontalBias == (insightsButtonBinding.root.layoutParams as ConstraintLayout.LayoutParams).horizontalBias) {
        return@launch
      }

      // The button goes transparent, jumps to its new position and then fades back in, instead of
      // sliding.
      insightsButtonBinding.root.alpha = 0f
      val container: ConstraintLayout = binding.root
      val constraintSet: ConstraintSet = ConstraintSet()
      // Cloning copies every current constraint of the container, so only this button's bias
      // changes when applied.
      constraintSet.clone(container)
      constraintSet.setHorizontalBias(binding.buttonInsights.root.id, horizontalBias)
      constraintSet.applyTo(container)

      insightsButtonBinding.root.animate().alpha(1f).start()
    }
  }
}

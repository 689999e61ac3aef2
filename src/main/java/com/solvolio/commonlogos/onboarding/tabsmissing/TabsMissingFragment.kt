/*
 * Shows the tabs-missing onboarding content as a Compose screen inside a Hilt-injected dialog
 * fragment. onCreate seeds the advanced-layouts toggle from the app mode, and inflateView hosts
 * TabsMissingUI and wires its callbacks. onConfigureView and onStart then size the sheet and, when
 * the dialog is a BottomSheetDialog, expand it. Toggling the switch updates Compose state and the
 * activity-scoped MoreMenuViewModel. Every dismissal path, whether close, got it or a drag, marks
 * the modal as shown in the key-value store unless the screen arguments set debug.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.utility.keyvalue.KeyValueStore

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class TabsMissingFragment : Hilt_TabsMissingFragment() {
  @Inject
  lateinit var keyValueStore: KeyValueStore

  @Inject
  lateinit var productConfiguration: ISharedProductConfiguration

  @Inject
  lateinit var settingsModel: SettingsModel

  override val showGrabber: Boolean = false

  override val showCloseButton: Boolean = false

  /**
   * Scoped to the activity, so other fragments of the same activity share this MoreMenuViewModel
   * instance and see the mode change.
   */
  private val moreMenuViewModel: MoreMenuViewModel by activityViewModels()

  /**
   * Compose state: each write recomposes TabsMissingUI with the new switch position; it is seeded
   * from the app mode in onCreate.
   */
  private var advancedLayoutsEnabled by mutableStateOf(false)

  /**
   * Parsed afresh from the arguments on each access; requireArguments throws if the fragment has
   * no arguments bundle.
   */
  private val screen: TabsMissingScreen
    get() = TabsMissingScreen.fromArgs(requireArguments())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    advancedLayoutsEnabled = settingsModel.getAppMode() == AppMode.ADVANCED
  }

  override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
    container.addView(ComposeView(requireContext()).apply {
      setContent {
        Theme(true) {
          TabsMissingUI(
            advancedLayoutsEnabled = advancedLayoutsEnabled,
            onAdvancedLayoutsToggled = ::onAdvancedLayoutsToggled,
            onGotItClicked = ::onGotItClicked,
            onCloseClicked = { dismiss() },
            horizontalPadding = if (this@TabsMissingFragment.display.isXLarge()) 48.dp else 32.dp,
            verticalPadding = if (this@TabsMissingFragment.display.isXLarge()) 48.dp else 0.dp,
            backgroundColor = colorResource(productConfiguration.onboardingBackgroundColorRes),
          )
        }
      }
    })
  }

  override fun onConfigureView(container: View) {
    super.onConfigureView(container)

    // On large screens, size the sheet to its content
    if (display.isXLarge()) {
      // Assumes the container sits in a ConstraintLayout, otherwise this cast throws
      // ClassCastException; reassigning layoutParams applies the new size.
      val containerParams = container.layoutParams as ConstraintLayout.LayoutParams
      containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
      containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      container.layoutParams = containerParams
    }
  }

  override fun onStart() {
    super.onStart()
    ((dialog as? BottomSheetDialog)?.behavior)?.let { behavior ->
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
      // Skipping the collapsed state means a downward drag hides the sheet instead of stopping at
      // its peek height.
      behavior.skipCollapsed = true
      behavior.isDraggable = true
    }
  }

  private fun onAdvancedLayoutsToggled(enabled: Boolean) {
    advancedLayoutsEnabled = enabled
    // The local state updates the switch at once, while the view model call carries the mode
    // beyond this screen.
    moreMenuViewModel.setAdvancedMode(enabled)
  }

  private fun onGotItClicked() {
    dismiss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    // In debug launches the shown flag is left as it was.
    if (!screen.debug) {
      viewLifecycleOwner.lifecycleScope.launch {
        keyValueStore.hasShownTabsMissingModal = true
      }
    }
    super.onDismiss(dialog)
  }

  override val backgroundColor: Int
    get() = 0

  companion object
}

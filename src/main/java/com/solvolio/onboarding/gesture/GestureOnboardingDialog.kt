/*
 * Shows a dialog that plays four gesture demos in turn and dims every demo except the one playing.
 * The reason goes into the argument bundle through create, is read in onViewCreated, and only
 * controls whether the title shows. The animation sequence's activeAnimation flow drives the alpha
 * changes, and both coroutines run in the view lifecycle scope. On dismiss it pops the navigator's
 * current screen when that is a GestureOnboardingScreen, keeping navigation in step with the
 * closed dialog.
 */
package com.solvolio.onboarding.gesture

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.FragmentGestureOnboardingBinding
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.animation.AnimationSequence
import com.solvolio.utility.animation.AnimationSequenceEntry
import com.solvolio.utility.navigation.ScreenNavigation
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GestureOnboardingDialog : Hilt_GestureOnboardingDialog() {
    override val showGrabber: Boolean = false
    override val wrapHeight: Boolean = true
    /**
     * Resolved on every read through requireContext, so reading it while detached throws.
     */
    override val closeButtonColor: Int
        get() = requireContext().getColor(R.color.white)
    override val backgroundColor: Int
        get() = requireContext().getColor(R.color.blue_medium_light)

    /**
     * Set by inflateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone.
     */
    private var binding: FragmentGestureOnboardingBinding? = null
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var settingsModel: SettingsModel

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // Passing true attaches the inflated layout to the container the base class provides.
        binding = FragmentGestureOnboardingBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set up if inflateView did not produce a binding.
        val binding = binding ?: return

        val arguments = requireArguments()
        // Throws if the dialog was built without create, since the reason key is then absent.
        val reason = arguments.getParcelableCompat(REASON_KEY, GestureOnboardReason::class.java)!!

        binding.apply {
            title.visibility = if (reason == GestureOnboardReason.AUTOMATIC) View.VISIBLE else View.GONE
            buttonConfirm.setOnClickListener {
                dismiss()
            }
            // Read once when the view is created, so a later change to swipeToHighlight does not
            // update an open dialog.
            val dragTextRes =
                if (settingsModel.swipeToHighlight) R.string.gesture_touch_and_drag_highlight_description
                else R.string.gesture_touch_and_drag_description
            descriptionDrag.setText(dragTextRes)
        }

        // Set up the sequence of animations
        val sequenceEntries = listOf(
            AnimationSequenceEntry(binding.animTap, 1, 300),
            AnimationSequenceEntry(binding.animLongPress, 1, 300),
            AnimationSequenceEntry(binding.animDoubleTap, 1, 300),
            AnimationSequenceEntry(binding.animDrag, 1, 300),
        )
        val objectAnimationSequence = AnimationSequence(sequenceEntries, 300)

        // Perform the actual animation, make sure to set up a lifecycle scope
        viewLifecycleOwner.lifecycleScope.launch {
            // This coroutine is cancelled when the view is destroyed.
            objectAnimationSequence.start()
        }

        // Set up alpha changes for the animations selected and not selected
        val alphaMap = mapOf(
            binding.animTap to binding.containerTap,
            binding.animLongPress to binding.containerLongPress,
            binding.animDoubleTap to binding.containerDoubleTap,
            binding.animDrag to binding.containerDrag,
        )

        // Now set up an alpha change to when the active animation changes
        val activeAnimationFlow = objectAnimationSequence.activeAnimation
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, and collectLatest drops the
            // previous handling when a new active view arrives.
            activeAnimationFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { activeView ->
                    // Make it normal alpha if it is the active view, make the alpha a little lower when not active
                    for (entry in sequenceEntries) {
                        // For example, when animDrag is active, containerDrag animates to 1 and
                        // the tap, long-press and double-tap containers animate to 0.5.
                        val alpha = if (entry.view == activeView) 1f else 0.5f
                        alphaMap[entry.view]?.animate()?.alpha(alpha)?.start()
                    }
                }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        (screenNavigator.currentScreen.value as ScreenNavigation?)?.let { currentScreenNavigation ->
            if (currentScreenNavigation.screen is GestureOnboardingScreen) {
                // Only goes back while this onboarding screen is still current, so a different
                // screen already on top is not popped.
                screenNavigator.goBack()
            }
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val REASON_KEY = "REASON_KEY"

        fun create(reason: GestureOnboardReason): GestureOnboardingDialog =
            GestureOnboardingDialog()
                .apply {
                    arguments = bundleOf(REASON_KEY to reason)
                }
    }
}

/*
 * Shows a dialog that demonstrates four touch gestures by playing each gesture's animation in turn
 * and dimming the other three. onViewCreated reads the launch reason from the arguments that
 * GestureOnboardingScreen builds, and shows the title only for the AUTOMATIC reason. It picks the
 * drag description from settingsModel.swipeToHighlight. Two coroutines in the view lifecycle scope
 * then start the sequence and react to its activeAnimation flow. The confirm button simply
 * dismisses the dialog.
 */
package com.solvolio.commonlogos.onboarding.gesture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.FragmentGestureOnboardingBinding
import com.solvolio.utility.animation.AnimationSequence
import com.solvolio.utility.animation.AnimationSequenceEntry
import com.solvolio.utility.navigation.ScreenNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GestureOnboardingDialog : Hilt_GestureOnboardingDialog() {
    /**
     * Set in inflateView and cleared in onDestroyView, so the fragment keeps no views after its
     * view is destroyed.
     */
    private var binding: FragmentGestureOnboardingBinding? = null

    @Inject
    lateinit var settingsModel: SettingsModel

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ) {
        // Passing true adds the inflated layout straight into the supplied container.
        binding = FragmentGestureOnboardingBinding.inflate(inflater, container, true)
    }

    override val showGrabber = false

    override val wrapHeight = true

    override val closeButtonColor: Int
        get() = requireContext().getColor(R.color.white)

    override val backgroundColor: Int
        get() = requireContext().getColor(R.color.blue_medium_light)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This local copy gives the rest of the method a non-null binding. If no binding was
        // inflated, none of the setup below runs.
        val binding = binding ?: return
        val screenArgs: GestureOnboardingScreen = GestureOnboardingScreen.fromArgs(requireArguments())

        // Any reason other than AUTOMATIC uses GONE, so the hidden title takes no space in the
        // layout.
        binding.title.visibility = if (screenArgs.reason == GestureOnboardReason.AUTOMATIC) View.VISIBLE else View.GONE

        binding.buttonConfirm.setOnClickListener {
            dismiss()
        }

        // Only the drag text depends on the setting; the other gesture descriptions come from the
        // layout.
        val descriptionDragId = if (settingsModel.swipeToHighlight) {
            R.string.gesture_touch_and_drag_highlight_description
        } else {
            R.string.gesture_touch_and_drag_description
        }
        binding.descriptionDrag.setText(descriptionDragId)

        val tapAnimation = binding.animTap
        val longPressAnimation = binding.animLongPress
        val doubleTapAnimation = binding.animDoubleTap
        val dragAnimation = binding.animDrag

        val animationEntries = listOf(
            AnimationSequenceEntry(
                view = tapAnimation,
                repeatCount = 1,
                startDelay = 300L
            ),
            AnimationSequenceEntry(
                view = longPressAnimation,
                repeatCount = 1,
                startDelay = 300L
            ),
            AnimationSequenceEntry(
                view = doubleTapAnimation,
                repeatCount = 1,
                startDelay = 300L
            ),
            AnimationSequenceEntry(
                view = dragAnimation,
                repeatCount = 1,
                startDelay = 300L
            ),
        )
        val animationSequence = AnimationSequence(animationEntries,
            delayMillis = 300L)

        // Running in the view lifecycle scope ties the sequence to the view, so it is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            animationSequence.start()
        }

        // Alpha is applied to each gesture's container rather than to the animation view, so its
        // surrounding content dims with it.
        val containerMap = mapOf(
            binding.animTap to binding.containerTap,
            binding.animLongPress to binding.containerLongPress,
            binding.animDoubleTap to binding.containerDoubleTap,
            binding.animDrag to binding.containerDrag
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. collectLatest abandons an
            // unfinished pass when a newer value arrives. For example, when animDoubleTap is
            // active, containerDoubleTap fades to 1 and the other three fade to 0.5.
            animationSequence.activeAnimation.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { activeView ->
                // Dim every gesture except the one currently animating.
                animationEntries.forEach { entry ->
                    val alpha = if (entry.view == activeView) 1f else 0.5f
                    // A view missing from the map is skipped; all four entries have a container.
                    containerMap[entry.view]?.let { container ->
                        container.animate().alpha(alpha).start()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before calling super so that the binding never outlives the view it refers to.
        binding = null
        super.onDestroyView()
    }
}

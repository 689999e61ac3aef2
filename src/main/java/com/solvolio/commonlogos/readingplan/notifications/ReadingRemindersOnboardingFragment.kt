/*
 * Shows the reading-reminders onboarding prompt as a full-screen dialog whose Compose content
 * passes the set-up and dismiss clicks to the view model. When the view model emits a dismiss
 * event, the fragment records today as the last prompt date and navigates back. On displays that
 * are not XLarge, onCreate locks the activity to portrait, and onDestroy releases the lock, so the
 * two must stay paired.
 */
package com.solvolio.commonlogos.readingplan.notifications

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.time.LocalDate

@AndroidEntryPoint
class ReadingRemindersOnboardingFragment : Hilt_ReadingRemindersOnboardingFragment() {
    private val viewModel: ReadingRemindersOnboardingViewModel by viewModels()

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var display: Display

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These window changes run once the view exists, so the dialog window is available; if
        // there is no dialog, the null-safe calls do nothing.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while the view is at least STARTED, and collection resumes
            // when it starts again; collectLatest cancels a handler still running if a newer event
            // arrives.
            viewModel.dismissEvent.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collectLatest {
                // Setting last prompt date to today
                ReadingRemindersOnboardingUtility.setLastPromptDate(LocalDate.now())
                screenNavigator.goBack()
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        // The portrait lock applies only when the display is not XLarge.
        if (!display.isXLarge()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                ReadingRemindersOnboardingUI(
                    onSetUpClicked = { viewModel.onSetUpClicked() },
                    onDismissClicked = { viewModel.onDismissClicked() }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The orientation is reset whether or not onCreate locked it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

/*
 * Shows a full-height bottom sheet that asks the user about notifications and returns a yes or no
 * answer to the previous screen. onCreate locks displays that are not XLarge to portrait, and
 * onDestroy releases the lock, so the two must stay paired. onCreateDialog sets up the sheet's
 * behavior at once but sizes it to full height only after the dialog is shown, when the sheet view
 * exists. Both buttons lead to dismissWithResult, which logs a telemetry event using the source
 * read back from the fragment arguments and then navigates back with the boolean.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentNotificationPromptBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.bottomsheet.enableSwipeToDismiss
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotificationPromptFragment : Hilt_NotificationPromptFragment() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var display: Display

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only non-XLarge displays are forced to portrait orientation
        if (display.isXLarge().not()) {
            // The request goes to the hosting activity, so it affects the whole screen while this
            // sheet is up; with no activity attached, nothing changes.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
        // The design_bottom_sheet view exists only once the dialog is showing, so sizing and
        // coloring happen in this listener rather than directly here.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            bottomSheet?.let { bsView ->
                setupFullHeight(bsView)
                bsView.setBackgroundColor(
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.color.blue_extra_dark
                    )
                )
            }
        }

        (dialog as BottomSheetDialog).behavior.apply {
            // Together these keep the sheet fully expanded, with no fit-to-content height, no
            // collapsed stop and no user dragging; dismissal is handed to enableSwipeToDismiss
            // with a callback that calls dismiss().
            isFitToContents = false
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false
        }.enableSwipeToDismiss(onDismiss = {
            dismiss()
        })

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_prompt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentNotificationPromptBinding.bind(view)

        binding.yesButton.setOnClickListener {
            dismissWithResult(true)
        }
        binding.noButton.setOnClickListener {
            dismissWithResult(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs even on XLarge displays where no orientation was forced, and it resets the
        // activity so the system chooses orientation again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun dismissWithResult(didSelectYes: Boolean) {
        // The arguments bundle must exist, because requireArguments throws otherwise; a bundle
        // that lacks the source falls back to FIRST_RUN in fromArgs.
        val args = NotificationPromptScreen.fromArgs(requireArguments())
        ampli.notificationPermissionPageShown(
            notificationPermissionSource = args.source.getTelemetryProperty(),
            permissionGranted = didSelectYes
        )
        screenNavigator.goBackWithResult(didSelectYes)
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }
}

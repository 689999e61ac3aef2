/*
 * Shows the developer reading plan notification test form in a dialog and turns the chosen delay
 * into a call on the injected scheduler. Hilt fills the scheduler field before onCreateView builds
 * a ComposeView that hosts the form. The form's schedule callback starts a coroutine that waits
 * for the scheduler's boolean result, shows a toast describing it and then dismisses. The cancel
 * callback dismisses at once.
 */
package com.solvolio.commonlogos.developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler
import com.solvolio.commonlogos.ui.compose.Theme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanNotificationTestDialogFragment : Hilt_ReadingPlanNotificationTestDialogFragment() {

    @Inject
    lateinit var readingPlanNotificationScheduler: ReadingPlanNotificationScheduler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    ReadingPlanNotificationTestUI(
                        onScheduleClick = { delaySeconds ->
                            scheduleTestNotification(delaySeconds)
                        },
                        onDismissClick = {
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    /**
     * The scheduler's boolean picks the message. With delaySeconds 5 and a true result, the toast
     * says the notification was scheduled in 5 seconds; false reports that no eligible plan was
     * found. Either way the dialog closes after the toast.
     */
    private fun scheduleTestNotification(delaySeconds: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val scheduled = readingPlanNotificationScheduler.scheduleNotifications(delaySeconds)
            val message = if (scheduled) {
                "Scheduled test reading plan notification in $delaySeconds seconds."
            } else {
                "No eligible reading plan found for test notification scheduling."
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            dismiss()
        }
    }

    companion object {
        fun newInstance(): ReadingPlanNotificationTestDialogFragment {
            return ReadingPlanNotificationTestDialogFragment()
        }
    }
}

/*
 * Shows a full-screen dialog that asks the user to turn on reading plan notifications, drawn with
 * Compose from a single status value held in snapshot state. That status is worked out again on
 * every resume and after the runtime permission result. It draws on whether notifications are
 * enabled, whether the channel is blocked, whether exact alarms may be scheduled and whether a
 * prompt date is stored. The allow button picks its action from the current status: the
 * exact-alarm settings, the Android 13+ permission request, or the app's notification settings. On
 * dismissal the prompt date is stored and a fragment result reports whether notifications are
 * enabled.
 */
package com.solvolio.commonlogos.readingplan.notifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.tracking.ampli.NotificationPermissionPageShown
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadingPlanNotificationsFragment : Hilt_ReadingPlanNotificationsFragment() {
    /**
     * Compose mutable state, so each assignment in checkStatus or onAccept recomposes the UI; it
     * stays Prompt until the first check finishes.
     */
    private var status: ReadingPlanNotificationsStatus by mutableStateOf(ReadingPlanNotificationsStatus.Prompt)
    /**
     * Lazy, so requireContext runs only once the fragment is attached.
     */
    private val alarmManager: AlarmManager by lazy {
        requireContext().applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
    /**
     * Stays false until the first resume's check completes, so the debug override applies only
     * once and later resumes show the real status.
     */
    private var hasResumed: Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the full-screen theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)

        // Lock to portrait except on extra-large displays
        if (!display.isXLarge()) {
            // This lock is undone in onDestroy.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Reading status inside setContent ties the UI to it, so status changes redraw without
     * rebuilding the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                ReadingPlanNotificationsUI(
                    status = status,
                    readingPlanTitle = screen.readingPlanName,
                    onAllowClicked = { onAccept() },
                    onDismissClicked = { onDecline() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a system settings screen refreshes the status;
        // it is launched because checkStatus suspends on the key-value store.
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: with debug true on the first resume the value is true, so Prompt shows even
            // when notifications are already enabled; on later resumes hasResumed is true and the
            // value is false.
            val overrideShowPromptOnAuthorized = screen.debug && !hasResumed
            checkStatus(overrideShowPromptOnAuthorized)
            hasResumed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background and MATCH_PARENT layout let the Compose content fill the
        // screen edge to edge.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Record that the prompt has been shown.
        viewLifecycleOwner.lifecycleScope.launch { keyValueStore.setReadingPlanNotificationPromptDate() }
        // The enabled flag is read at dismissal, and posting the result does not wait for the
        // launched date write.
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(ARG_NOTIFICATIONS_ENABLED to areReadingPlanNotificationsEnabled())
        )

        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the portrait lock set in onCreate.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created. A grant stores no date, because checkStatus will then see notifications as enabled.
     */
    private val requestNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewLifecycleOwner.lifecycleScope.launch {
                if (!granted) keyValueStore.setReadingPlanNotificationPromptDate() // Remember the denial so the prompt counts as shown.
                checkStatus(overrideShowPromptOnAuthorized = false)
            }
        }

    /**
     * Order matters: enabled wins over blocked, and blocked over a stored date. Example: not
     * enabled, channel not blocked and a date stored gives Disabled.
     */
    private suspend fun checkStatus(overrideShowPromptOnAuthorized: Boolean) {
        status = when {
            areReadingPlanNotificationsEnabled() ->
                when {
                    overrideShowPromptOnAuthorized -> ReadingPlanNotificationsStatus.Prompt
                    !alarmManager.canScheduleExactAlarms() -> ReadingPlanNotificationsStatus.ExactAlarmRequired
                    else -> ReadingPlanNotificationsStatus.Success // We have push access!
                }
            // Press allow, but push access is denied by OS settings.
            notificationRepository.isReadingPlanChannelBlocked() -> ReadingPlanNotificationsStatus.ChannelBlocked
            // Press allow, but push access is denied by OS dialog.
            hasShownPromptBefore() -> ReadingPlanNotificationsStatus.Disabled
            // The prompt hasn't been shown yet.
            else -> ReadingPlanNotificationsStatus.Prompt
        }
    }

    /**
     * Only the presence of a stored date counts; its value is not read.
     */
    private suspend fun hasShownPromptBefore() =
        keyValueStore.getReadingPlanNotificationPromptDate() != null

    private fun onAccept() {
        // Logged as true on every allow press, whatever the system later grants.
        trackPermissionPageShown(true)

        // The exact-alarm settings page is opened for this package; if no activity handles it, the
        // app details page is shown instead.
        if (status == ReadingPlanNotificationsStatus.ExactAlarmRequired) {
            try {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the app's details settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                startActivity(intent)
            }
        } else if (areReadingPlanNotificationsEnabled()){
            status = if (alarmManager.canScheduleExactAlarms())
                ReadingPlanNotificationsStatus.Success
            else
                ReadingPlanNotificationsStatus.ExactAlarmRequired
        } else {
            // For ChannelBlocked or Disabled no channel id is passed, so the app-level
            // notification settings open rather than one channel.
            val pushChannelId = if (
                status !=ReadingPlanNotificationsStatus.ChannelBlocked &&
                status != ReadingPlanNotificationsStatus.Disabled
            )
                notificationRepository.getReadingPlanChannelId()
            else
                null

            // The runtime notification permission exists from Android 13 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && status == ReadingPlanNotificationsStatus.Prompt) {
                requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // EXTRA_APP_PACKAGE picks which app's notification settings are shown.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                // Open the reading plan channel's settings directly when it's known
                if (pushChannelId != null) intent.putExtra(Settings.EXTRA_CHANNEL_ID, pushChannelId)
                startActivity(intent)
            }
        }
    }

    /**
     * Shared by checkStatus, onAccept and onDismiss, so all three agree on what counts as enabled.
     */
    private fun areReadingPlanNotificationsEnabled() = notificationRepository.areReadingPlanNotificationsEnabled()

    private fun onDecline() {
        trackPermissionPageShown(false)
        // dismiss leads to onDismiss, which stores the prompt date and posts the result.
        dismiss()
    }

    /**
     * Parsed again from the arguments on each access; requireArguments throws if none were set,
     * which create avoids.
     */
    private val screen: ReadingPlanNotificationsScreen get() = ReadingPlanNotificationsScreen.fromArgs(requireArguments())
    
    /**
     * The source is always READING_REMINDER; the flag records which button was pressed.
     */
    private fun trackPermissionPageShown(permissionGranted: Boolean) {
        ampli.notificationPermissionPageShown(
            NotificationPermissionPageShown.NotificationPermissionSource.READING_REMINDER,
            permissionGranted,
        )
    }

    companion object {
        /**
         * Listeners on the parent fragment manager subscribe with this key and read the
         * ARG_NOTIFICATIONS_ENABLED boolean.
         */
        const val REQUEST_KEY = "ReadingPlanNotificationsResult"
        const val ARG_NOTIFICATIONS_ENABLED = "notificationsEnabled"

        /**
         * A null plan name becomes an empty string.
         */
        fun createArgs(
            readingPlanName: String?,
            debug: Boolean,
        ) = ReadingPlanNotificationsScreen(readingPlanName ?: "", debug).args

        /**
         * debug defaults to false, so the prompt override in onResume is off unless requested.
         */
        fun create(
            readingPlanName: String?,
            debug: Boolean = false,
        ) = ReadingPlanNotificationsFragment().apply {
            arguments = createArgs(readingPlanName, debug)
        }
    }

    /**
     * Hilt fills these injected fields when the fragment attaches, before onCreate reads display.
     */
    @Inject
    lateinit var display: Display

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var notificationRepository: NotificationRepository
}

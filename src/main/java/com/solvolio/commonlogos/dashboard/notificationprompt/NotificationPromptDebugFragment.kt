/*
 * Builds a Compose screen around one nullable prompt date, read once from the key-value store. The
 * whole-day count and label derived from that date go into NotificationPromptDebugUI, and its
 * callbacks write back. Date changes run on a scope tied to the composition, and local state
 * changes only after the store call returns, so the screen shows what was stored. Unread-count
 * callbacks call the repository directly, with no coroutine.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Lets development tools move the stored notification prompt date, which drives the prompt's
 * cooldowns, and set or clear the fake unread notification count.
 */
@AndroidEntryPoint
class NotificationPromptDebugFragment : Hilt_NotificationPromptDebugFragment() {
    /**
     * Hilt sets these fields in inject() during onAttach, so they are ready by the time
     * onCreateView runs.
     */
    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var notificationRepository: NotificationRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                val scope = rememberCoroutineScope()
                // Held with remember only, so a recreated view starts at null and the effect below
                // reads the store again.
                var promptDate by remember { mutableStateOf<Date?>(null) }
                // Runs once when this content enters composition; until the read returns, both
                // texts passed to the UI are empty.
                LaunchedEffect(Unit) { promptDate = keyValueStore.getNotificationPromptDate() }

                // Whole days between the stored date and today; empty when no date is stored.
                val days = promptDate?.let {
                    // toDays truncates toward zero, so a gap of 2.9 days shows "2", and a stored
                    // date after today gives a negative count.
                    TimeUnit.MILLISECONDS.toDays(DateUtility.today.time - it.time).toString()
                }.orEmpty()
                // The label is the date's toString plus the count, for example "<date> (3 day)",
                // or empty when no date is stored.
                NotificationPromptDebugUI(
                    days = days,
                    lastNotificationScheduledTime = promptDate?.let { "$it ($days day)" }.orEmpty(),
                    setDays = { text ->
                        text.toLongOrNull()?.let { daysAgo ->
                            val date = Date(DateUtility.today.time - TimeUnit.DAYS.toMillis(daysAgo))
                            // Text that is not a whole number, such as "abc" or "2.5", fails
                            // toLongOrNull and writes nothing; "3" gives today minus 259,200,000
                            // ms.
                            scope.launch {
                                keyValueStore.setNotificationPromptDate(date)
                                // Updating state after the write recomputes days from the new
                                // date: three days' millis gives "3" again.
                                promptDate = date
                            }
                        }
                    },
                    clearLastSent = {
                        scope.launch {
                            keyValueStore.removeNotificationPromptDate()
                            // Resetting to null empties both the day count and the label.
                            promptDate = null
                        }
                    },
                    setFakeUnreadCount = { text ->
                        text.toIntOrNull()?.let { notificationRepository.setFakeUnreadCount(it) }
                    },
                    clearFakeUnreadCount = { notificationRepository.clearFakeUnreadCount() },
                )
            }
        }
    }
}

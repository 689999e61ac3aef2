/*
 * Keeps only the two text fields' drafts as local state; everything shown comes from the caller,
 * and button presses hand the raw draft text back. No parsing or checking happens here, so the
 * caller decides what happens with input that is not a number. Layout is a padded, full-width
 * column with 8 dp between rows.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.ui.compose.appTypography

/**
 * Debug controls: the days since the last notification prompt with buttons to set or clear it,
 * and a fake unread count with buttons to set or clear it. The set callbacks get the typed text.
 */
@Composable
fun NotificationPromptDebugUI(
    days: String,
    lastNotificationScheduledTime: String,
    setDays: (String) -> Unit,
    clearLastSent: () -> Unit,
    setFakeUnreadCount: (String) -> Unit,
    clearFakeUnreadCount: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on days, so a new value from the caller replaces the draft; after a clear, days
    // becomes "" and the field empties.
    var daysText by remember(days) { mutableStateOf(days) }
    // Not keyed, so the draft survives set and clear presses and resets only when this composable
    // leaves composition.
    var unreadText by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(lastNotificationScheduledTime, style = appTypography.genericText)
        OutlinedTextField(
            value = daysText,
            onValueChange = { daysText = it },
            placeholder = { Text("Days since last notification", style = appTypography.inputPlaceholder) },
        )
        // Passes the draft unchanged; "2.5" reaches the caller as typed.
        Button(onClick = { setDays(daysText) }) {
            Text("Set Days", style = appTypography.filledButtonPrimary)
        }
        Button(onClick = clearLastSent) {
            Text("Clear Last Seen", style = appTypography.filledButtonPrimary)
        }
        OutlinedTextField(
            value = unreadText,
            onValueChange = { unreadText = it },
            placeholder = { Text("Fake unread count", style = appTypography.inputPlaceholder) },
        )
        // Also passes the raw draft, so an empty or non-numeric entry reaches the caller, which
        // decides what to do with it.
        Button(onClick = { setFakeUnreadCount(unreadText) }) {
            Text("Set Fake Unread", style = appTypography.filledButtonPrimary)
        }
        Button(onClick = clearFakeUnreadCount) {
            Text("Clear Fake Unread", style = appTypography.filledButtonPrimary)
        }
    }
}

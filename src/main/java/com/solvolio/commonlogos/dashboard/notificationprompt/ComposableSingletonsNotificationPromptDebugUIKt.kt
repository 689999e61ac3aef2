/*
 * Holds composable lambdas that supply the label text for the notification prompt debug controls,
 * plus a preview. Field labels use the input placeholder style. Labels with a RowScope receiver
 * use the filled primary button style, which fits slots that take Row-scoped content. The last two
 * entries render NotificationPromptDebugUI with fixed sample values inside a full-size Surface.
 * Each entry is a val, so every composition that uses it gets the same lambda instance.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvolio.commonlogos.ui.compose.appTypography

/** Content pieces of the notification prompt debug controls */
object `ComposableSingletons$NotificationPromptDebugUIKt` {
    @Suppress("FunctionName")
    internal val `lambda$_621318843`: @Composable () -> Unit = @Composable {
        Text(
            "Days since last notification",
            style = appTypography.inputPlaceholder
        )
    }

    @Suppress("FunctionName")
    internal val `lambda$_771013733`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Set Days",
            style = appTypography.filledButtonPrimary
        )
    }

    @Suppress("FunctionName")
    internal val `lambda$872203474`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Clear Last Seen",
            style = appTypography.filledButtonPrimary
        )
    }

    @Suppress("FunctionName")
    internal val `lambda$863406909`: @Composable () -> Unit = @Composable {
        Text(
            "Fake unread count",
            style = appTypography.inputPlaceholder
        )
    }

    @Suppress("FunctionName")
    internal val `lambda$_1259461613`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Set Fake Unread",
            style = appTypography.filledButtonPrimary
        )
    }

    @Suppress("FunctionName")
    internal val `lambda$903840596`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Clear Fake Unread",
            style = appTypography.filledButtonPrimary
        )
    }

    // This is just for the sake of manually testing by running preview.
    @Suppress("FunctionName")
    internal val `lambda$291557141`: @Composable () -> Unit = @Composable {
        // The fixed strings only fill the display, and every callback is empty, so pressing a
        // control in the preview changes nothing.
        NotificationPromptDebugUI(
            days = "0",
            lastNotificationScheduledTime = "2025-12-04 00:00:00 (1 day)",
            setDays = { },
            clearLastSent = { },
            setFakeUnreadCount = { },
            clearFakeUnreadCount = { }
        )
    }

    internal val `lambda$_2127701574`: @Composable () -> Unit = @Composable {
        // This refers to the preview lambda declared above it. Object properties initialize in
        // declaration order, so that val must stay earlier in the object or it would still be null
        // here.
        Surface(modifier = Modifier.fillMaxSize(), content = `lambda$291557141`)
    }
}

/*
 * Describes the prompt's navigation destination and carries its source in a Bundle. The args
 * bundle is built when the object is constructed, and fromArgs reads it back, so
 * NotificationPromptScreen(PURCHASE).args round-trips to an equal screen.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.navigation.Screen

data class NotificationPromptScreen(
    val source: NotificationPromptSource
) : Screen {
    override val destinationId = R.id.notification_prompt_screen

    override val args = bundleOf(
        ARG_SOURCE to source
    )

    companion object {
        fun fromArgs(args: Bundle): NotificationPromptScreen {
            // A bundle without the Source key yields FIRST_RUN instead of failing.
            val source = args.getParcelableCompat(
                ARG_SOURCE,
                NotificationPromptSource::class.java
            ) ?: NotificationPromptSource.FIRST_RUN

            return NotificationPromptScreen(source)
        }

        private const val ARG_SOURCE = "Source"
    }
}

/*
 * Holds one usage snapshot and turns its percentage into display decisions. The banner and the
 * reset date show from 80%, 100% or more counts as all used, and the progress bar is capped.
 */
package com.solvolio.aicredits

import com.solvolio.utility.FriendlyDateRenderer
import java.time.LocalDateTime
import java.util.Date
import kotlin.math.roundToInt

data class AiUsage (
    val percentageUsed: Double,

    val resetDate: Date,

    val lastCheckedDate: LocalDateTime
) {
    companion object {
        private const val SHOW_AT_PERCENT_USED = 80
        private const val FLAG_ALL_USED_AT_PERCENT = 100f
        // Keep the progress bar below full while 94-99% of the credits are used
        private const val MAX_VISUAL_PROGRESS = 94f
    }

    /**
     * Ties round upward, so 79.5 displays as 80 even though shouldShow is still false.
     */
    fun percentageUsedDisplay() = percentageUsed.roundToInt()

    val friendlyDate: String
        get() = FriendlyDateRenderer.renderFriendlyDate(resetDate)

    fun allUsed(): Boolean = percentageUsed >= FLAG_ALL_USED_AT_PERCENT

    /**
     * For example, 97 draws as 94, while values of 100 or more, and of 94 or less, pass through
     * unchanged.
     */
    fun getProgressBarPercent(): Float =
        if (percentageUsed > MAX_VISUAL_PROGRESS && percentageUsed < FLAG_ALL_USED_AT_PERCENT)
            MAX_VISUAL_PROGRESS
        else percentageUsed.toFloat()

    fun shouldShow(): Boolean = percentageUsed >= SHOW_AT_PERCENT_USED

    fun shouldShowResetDate() = percentageUsed >= SHOW_AT_PERCENT_USED
}

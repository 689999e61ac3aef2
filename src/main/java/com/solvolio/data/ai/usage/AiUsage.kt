/*
 * Wraps a credit-usage percentage and an optional reset date with display helpers: a rounded
 * value, a capped progress-bar value, a friendly date and threshold checks.
 */
package com.solvolio.data.ai.usage

import com.solvolio.core.utility.date.FriendlyDateRenderer
import java.util.Date
import kotlin.math.roundToInt

data class AiUsage(
    val percentageUsed: Double,
    val resetDate: Date?
) {
    fun percentageUsedDisplay(): Int {
        return percentageUsed.roundToInt()
    }

    val progressBarPercent: Float
        get() {
            // For example, 97.5 draws as 94, while exactly 94 and values of 100 or more pass
            // through unchanged.
            return if (percentageUsed > 94 && percentageUsed < 100) 94f else percentageUsed.toFloat()
        }

    val friendlyDate: String?
        get() {
            return resetDate?.let { FriendlyDateRenderer.renderFriendlyDate(it) }
        }

    fun shouldShow(): Boolean {
        // Returns false at 0.1 or below, which also hides the reset date through
        // shouldShowResetDate.
        return percentageUsed > 0.1
    }

    fun shouldShowResetDate(): Boolean {
        return shouldShow() && resetDate != null
    }

    fun allUsed(): Boolean {
        return percentageUsed >= 100
    }

    fun minimalUsed(): Boolean {
        return percentageUsed < 1
    }

    companion object
}

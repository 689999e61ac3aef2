/*
 * Declares the operations for loading, changing and timing reading plans and their sessions, which
 * report outcomes as a Result, a Boolean or a nullable Int, and expose a flow that signals plan
 * changes. The companion decides from a resource type name whether a reading plan may be created.
 * It rejects the visualization pattern before testing the "text." prefix and the exact-name list.
 */
package com.solvolio.data.readingplans

import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingTimeInputDto
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.Flow

interface ReadingPlansRepository {

    val readingPlanChangeSignal: Flow<Unit>

    suspend fun getReadingPlans(
        sortAndFilterByPriority: Boolean = true,
        resourceId: String? = null
    ): Result<List<ReadingPlanDto>>
    suspend fun getReadingPlan(id: String): Result<ReadingPlanDto>
    suspend fun getCurrentSession(readingPlanId: String): Result<ReadingSessionDto>
    suspend fun getSession(readingPlanId: String, sessionId: String): Result<ReadingSessionDto>
    suspend fun markSessionAsRead(readingPlanId: String, sessionId: String, isRead: Boolean): Boolean
    /**
     * A non-suspending form of marking a session read, which returns its outcome through a
     * CompletableFuture.
     */
    fun markSessionAsReadAsync(readingPlanId: String, sessionId: String, isRead: Boolean): CompletableFuture<Boolean>

    suspend fun restartReadingPlan(id: String): Boolean
    suspend fun completeReadingPlan(id: String): Boolean
    suspend fun deleteReadingPlan(id: String): Boolean
    suspend fun estimateReadingMinutesBatch(readings: List<ReadingTimeInputDto>): Int?

    companion object {
        // Only text resource types (plus a few extra ones) can get a reading plan.
        fun canCreateReadingPlanFor(typeName: String): Boolean {
            // The exclusion runs first, so "text.visualization" and "text.visualization.maps" are
            // refused even though they start with "text.". "text.visualizations" fails the (\.|$)
            // tail and goes on to the checks below.
            if (readingPlanUnsupportedResourceTypesPattern.containsMatchIn(typeName)) {
                return false
            }
            // For example, "text.bible" passes by prefix, "lbx.calendar-devotional" passes by
            // exact list match, and "audio.x" matches neither, so the result is false.
            return readingPlanSupportedResourceTypesPattern.containsMatchIn(typeName) || readingPlanAdditionalSupportedResourceTypes.contains(typeName)
        }

        // Always exclude visualization text-based resources
        private val readingPlanUnsupportedResourceTypesPattern = "^text\\.visualization(\\.|$)".toRegex()

        private val readingPlanSupportedResourceTypesPattern = "^text\\.".toRegex()

        private val readingPlanAdditionalSupportedResourceTypes = listOf(
            "lbx.calendar-devotional",
        )
    }
}

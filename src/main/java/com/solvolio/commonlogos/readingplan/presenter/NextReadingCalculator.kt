package com.solvolio.commonlogos.readingplan.presenter

import com.solvolio.commonlogos.readingplan.ReadingPlanLogger
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.useResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picks which reading of a plan session to resume, from the saved position in the session's first
 * resource.
 */
class NextReadingCalculator(
    private val readingPlansRepository: ReadingPlansRepository,
    private val openResourceHelper: IOpenResourceHelper,
    private val preferencesManager: IPreferencesManager,
) {

    /**
     * Loads the current session of the reading plan and calculates the next reading within it.
     * It will also log error events.
     * @return The index of the next reading, or null if it could not be determined.
     */
    suspend fun calculateNextReadingIndex(readingPlanId: String, sessionId: String): Int? = withContext(Dispatchers.IO) {
        // A failed session load is logged and returns null rather than throwing.
        val currentSession = readingPlansRepository.getSession(readingPlanId, sessionId).getOrNull() ?: run {
            ReadingPlanLogger.logReadingPlanLoadError("Failed to load current session. readingPlanId: $readingPlanId -- sessionId: $sessionId")
            return@withContext null
        }

        // This guard means the first reading below is always present.
        if (currentSession.readings.isEmpty()) {
            ReadingPlanLogger.logReadingPlanLoadError("Reading plan session has no readings. readingPlanId: $readingPlanId -- sessionId: $sessionId")
            return@withContext null
        }

        val readingRowDtoList = currentSession.readings
        val resourceIdList = readingRowDtoList.map { it.resourceId }

        // Only this first resource is opened. Readings from other resources can never match in
        // findCurrentReading.
        val resourceId = resourceIdList.firstOrNull() ?: kotlin.run {
            ReadingPlanLogger.logReadingPlanLoadError("Failed to open resource for session: $readingPlanId -- sessionId: $sessionId")
            return@withContext null
        }

        val nextReadingIndex = openResourceHelper.useResource(resourceId) { resource ->
            val lastReadingPosition = preferencesManager.getLastPosition(resource)
            // With no saved position in the resource, start at the first reading.
            if (lastReadingPosition == null) {
                0
            } else {
                findCurrentReading(
                    currentSessionRows = currentSession.readings,
                    resource = resource,
                    lastReadingPosition = lastReadingPosition
                )
            }
        }

        return@withContext nextReadingIndex
    }

    /**
     * Finds the specific reading on the current passage.
     * If the user is not within the current passage, then just return the first index.
     */
    private fun findCurrentReading(
        currentSessionRows: List<ReadingDto>,
        resource: Resource,
        lastReadingPosition: ResourcePosition
    ): Int? {
        currentSessionRows.forEachIndexed { index, readingRowDto ->
            if (readingRowDto.resourceId == resource.resourceId) {
                // Ranges that do not load as LogosResourceTextRange are skipped.
                val textRange = resource.loadTextRangeFromString(readingRowDto.textRange)
                if (textRange is LogosResourceTextRange) {
                    // The start bound is inclusive and the end bound exclusive. With offset 100 and
                    // length 50, position 150 does not match.
                    if (lastReadingPosition.indexedOffset >= textRange.indexedOffset &&
                        lastReadingPosition.indexedOffset < (
                                textRange.indexedOffset + textRange.indexedLength)
                    ) {
                        // If ranges overlap, the earliest matching reading wins.
                        return index
                    }
                }
            }
        }

        // No reading contains the last position, so fall back to the first reading.
        return if (currentSessionRows.isNotEmpty()) {
            0
        } else {
            null
        }
    }
}

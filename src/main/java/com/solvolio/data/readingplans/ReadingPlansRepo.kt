/*
 * Wraps the reading plans API client behind the repository interface, building a request DTO for
 * each call and unwrapping the response. Read calls return the API's Result with the payload field
 * mapped out, so failures pass through untouched. Mutating calls reduce the Result to a Boolean.
 * Only on success do they fire a payload-free signal on a shared flow, so observers know to
 * reload. A CompletableFuture variant of marking a session read lets callers outside coroutines
 * use the same path.
 */
package com.solvolio.data.readingplans

import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.data.xamarin.readingplansapi.models.CompleteReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.DeleteReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.EstimateReadingMinutesBatchRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlansRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingSessionRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.MarkSessionAsReadRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingTimeInputDto
import com.solvolio.data.xamarin.readingplansapi.models.RestartReadingPlanRequestDto

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.future.future

class ReadingPlansRepo(
    private val readingPlansApi: ReadingPlansApi
) : ReadingPlansRepository {
    /**
     * Hosts the coroutine started by markSessionAsReadAsync; MainScope runs it on the main
     * dispatcher under a SupervisorJob, so one failing future does not cancel the others.
     */
    private val coroutineScope = MainScope()

    // Nothing is passed; subscribers are simply signalled that the users reading plans have
    // changed.
    private val _readingPlanChangeSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * The one-slot extra buffer lets tryEmit succeed without suspending while a subscriber is
     * busy. If a signal is already buffered, a second emit is dropped, which loses nothing since
     * every signal means the same thing.
     */
    override val readingPlanChangeSignal: Flow<Unit> = _readingPlanChangeSignal.asSharedFlow()

    override suspend fun getReadingPlans(
        sortAndFilterByPriority: Boolean,
        resourceId: String?
    ): Result<List<ReadingPlanDto>> {
        val request = GetReadingPlansRequestDto(sortAndFilterByPriority = sortAndFilterByPriority, resourceId = resourceId)
        // A failed Result passes through unchanged; only a success is mapped to its plan list.
        return readingPlansApi.getReadingPlans(request).map { it.readingPlans }
    }

    override suspend fun getReadingPlan(id: String): Result<ReadingPlanDto> {
        val request = GetReadingPlanRequestDto(id = id)
        return readingPlansApi.getReadingPlan(request).map { it.readingPlan }
    }

    override suspend fun getCurrentSession(readingPlanId: String): Result<ReadingSessionDto> {
        val request = GetReadingSessionRequestDto(readingPlanId = readingPlanId)
        // No sessionId is set here, so the request carries the DTO's default and differs from
        // getSession only in that field.
        return readingPlansApi.getReadingSession(request).map { it.session }
    }

    override suspend fun getSession(readingPlanId: String, sessionId: String): Result<ReadingSessionDto> {
        val request = GetReadingSessionRequestDto(readingPlanId = readingPlanId, sessionId = sessionId)
        return readingPlansApi.getReadingSession(request).map { it.session }
    }

    override suspend fun markSessionAsRead(
        readingPlanId: String,
        sessionId: String,
        isRead: Boolean
    ): Boolean {
        val request = MarkSessionAsReadRequestDto(
            readingPlanId = readingPlanId,
            sessionId = sessionId,
            isRead = isRead
        )
        // Only success or failure is kept; the error itself is discarded.
        val markAsReadResult = readingPlansApi.markSessionAsRead(request).isSuccess
        if (markAsReadResult) {
            // Emitted only after a successful call, so observers never reload after a failed
            // change.
            _readingPlanChangeSignal.tryEmit(Unit)
        }
        return markAsReadResult
    }

    override fun markSessionAsReadAsync(
        readingPlanId: String,
        sessionId: String,
        isRead: Boolean
    ): CompletableFuture<Boolean> {
        // The future completes with the same Boolean as markSessionAsRead, or exceptionally if the
        // coroutine throws.
        return coroutineScope.future {
            markSessionAsRead(readingPlanId, sessionId, isRead)
        }
    }

    override suspend fun completeReadingPlan(id: String): Boolean {
        val request = CompleteReadingPlanRequestDto(id = id)
        // Same pattern as markSessionAsRead: success returns true and signals observers, failure
        // returns false without a signal.
        val completeResult = readingPlansApi.completeReadingPlan(request).isSuccess
        if (completeResult) {
            _readingPlanChangeSignal.tryEmit(Unit)
        }
        return completeResult
    }

    override suspend fun restartReadingPlan(id: String): Boolean {
        val request = RestartReadingPlanRequestDto(id = id)
        val restartResult = readingPlansApi.restartReadingPlan(request).isSuccess
        if (restartResult) {
            _readingPlanChangeSignal.tryEmit(Unit)
        }
        return restartResult
    }

    override suspend fun deleteReadingPlan(id: String): Boolean {
        val request = DeleteReadingPlanRequestDto(id = id)
        val deleteResult = readingPlansApi.deleteReadingPlan(request).isSuccess
        if (deleteResult) {
            _readingPlanChangeSignal.tryEmit(Unit)
        }
        return deleteResult
    }

    override suspend fun estimateReadingMinutesBatch(readings: List<ReadingTimeInputDto>): Int? {
        val request = EstimateReadingMinutesBatchRequestDto(readings = readings)
        // Any API failure becomes null rather than an exception, so a null here does not mean zero
        // minutes.
        return readingPlansApi.estimateReadingMinutesBatch(request).getOrNull()?.minutes
    }
}

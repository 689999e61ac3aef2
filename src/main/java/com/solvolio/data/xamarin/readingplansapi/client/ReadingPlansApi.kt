/*
 * Wraps a set of remote reading-plan operations as suspend functions that each return a Kotlin
 * Result. Every public method follows one path: it switches to the injected IO dispatcher,
 * serializes its request DTO to JSON with Moshi, and passes that text and a fixed remote method
 * name to the shared MobileReaderCaller. It then parses the reply as a ServiceResult envelope
 * typed with that method's response DTO. A reply counts as success only when the envelope parses,
 * reports isSuccess and carries a non-null value. Every other outcome, thrown exceptions included,
 * becomes a failed Result instead of propagating. Apart from the one caller instance, the methods
 * keep no state of their own and need no particular call order.
 */
package com.solvolio.data.xamarin.readingplansapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.readingplansapi.models.CompleteReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.CompleteReadingPlanResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.DeleteReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.DeleteReadingPlanResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.EstimateReadingMinutesBatchRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.EstimateReadingMinutesBatchResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.GetDashboardCardRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetDashboardCardResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlanResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlansRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingPlansResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingSessionRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetReadingSessionResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.GetUpcomingReadingNotificationsRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.GetUpcomingReadingNotificationsResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.MarkSessionAsReadRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.MarkSessionAsReadResponseDto
import com.solvolio.data.xamarin.readingplansapi.models.RestartReadingPlanRequestDto
import com.solvolio.data.xamarin.readingplansapi.models.RestartReadingPlanResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ReadingPlansApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * This caller is created once per ReadingPlansApi instance with the label "ReadingPlansApi"
     * and reused by all ten methods below. Each method passes its own remote method name with
     * every call.
     */
    private val mobileReaderCaller = factory.create("ReadingPlansApi")

    /**
     * Callers read the outcome from the Result rather than from thrown exceptions, because every
     * Exception raised inside the try is caught and wrapped.
     */
    suspend fun getReadingPlans(dto: GetReadingPlansRequestDto): Result<GetReadingPlansResponseDto> =
        withContext(ioDispatcher) {
            // The try covers serialization, the remote call and parsing, so a failure at any of
            // those three stages yields Result.failure holding the exception that stage raised.
            try {
                // The adapter is looked up on every call. Moshi caches adapters it has built, so
                // the lookup is cheap after the first time.
                val requestDtoAdapter = moshi.adapter(GetReadingPlansRequestDto::class.java)
                // This produces the JSON text that becomes the argument of the remote call. A DTO
                // that Moshi cannot serialize throws here and lands in the catch below.
                val uwebRequest = requestDtoAdapter.toJson(dto)
                // The method name must match the remote method exactly.
                val uwebResponse = mobileReaderCaller.executeMethod("getReadingPlans", uwebRequest)

                // Type erasure means ServiceResult::class.java alone would lose the response type.
                // The parameterized type tells Moshi to decode the envelope's value as
                // GetReadingPlansResponseDto.
                val serviceResultAdapter = moshi.adapter<ServiceResult<GetReadingPlansResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetReadingPlansResponseDto::class.java
                    )
                )

                // fromJson returns null when the reply is the JSON literal null, and it throws on
                // malformed text, which the catch turns into a failure.
                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                // All three checks together guarantee that a successful Result holds a non-null
                // DTO, since a parsed envelope may report success yet carry no value.
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    // For example, an envelope that reports success but has neither a value nor an
                    // error reaches this branch and yields an IOException whose message is null.
                    // Callers therefore cannot rely on a message being present.
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                // The exception is wrapped unchanged, so callers still see its original type and
                // message.
                Result.failure(e)
            }
        }

    /**
     * This is the singular counterpart of getReadingPlans, with the same envelope handling but its
     * own request and response DTOs.
     */
    suspend fun getReadingPlan(dto: GetReadingPlanRequestDto): Result<GetReadingPlanResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(GetReadingPlanRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                // This remote name differs from the one in getReadingPlans only by the final s. A
                // slip here would target the other endpoint and parse its reply against the wrong
                // DTO.
                val uwebResponse = mobileReaderCaller.executeMethod("getReadingPlan", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<GetReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetReadingPlanResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Fetches one reading session; success and failure are shaped exactly as in getReadingPlans.
     */
    suspend fun getReadingSession(dto: GetReadingSessionRequestDto): Result<GetReadingSessionResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(GetReadingSessionRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("getReadingSession", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<GetReadingSessionResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetReadingSessionResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Even here the response DTO must be present: an envelope with isSuccess set but no value
     * produces a failed Result.
     */
    suspend fun markSessionAsRead(dto: MarkSessionAsReadRequestDto): Result<MarkSessionAsReadResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(MarkSessionAsReadRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("markSessionAsRead", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<MarkSessionAsReadResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        MarkSessionAsReadResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * This class keeps no record of earlier calls, so a retry after a failure simply serializes
     * and resends the DTO.
     */
    suspend fun completeReadingPlan(dto: CompleteReadingPlanRequestDto): Result<CompleteReadingPlanResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(CompleteReadingPlanRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("completeReadingPlan", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<CompleteReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        CompleteReadingPlanResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Restart follows the same flow. Its failure IOException carries the server's error message
     * when the envelope includes one.
     */
    suspend fun restartReadingPlan(dto: RestartReadingPlanRequestDto): Result<RestartReadingPlanResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(RestartReadingPlanRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("restartReadingPlan", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<RestartReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        RestartReadingPlanResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * A failed Result here does not show whether the remote side acted. An exception thrown while
     * sending and a parse failure after the reply arrived both come back as Result.failure.
     */
    suspend fun deleteReadingPlan(dto: DeleteReadingPlanRequestDto): Result<DeleteReadingPlanResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(DeleteReadingPlanRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("deleteReadingPlan", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<DeleteReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        DeleteReadingPlanResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The whole batch goes out in one remote call and comes back as one envelope. A single bad
     * reply therefore fails the entire batch, and this layer offers no per-item result.
     */
    suspend fun estimateReadingMinutesBatch(
        dto: EstimateReadingMinutesBatchRequestDto
    ): Result<EstimateReadingMinutesBatchResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(EstimateReadingMinutesBatchRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse =
                    mobileReaderCaller.executeMethod("estimateReadingMinutesBatch", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<EstimateReadingMinutesBatchResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        EstimateReadingMinutesBatchResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                // The same three-part check applies, so a batch response whose envelope lacks a
                // value is reported as failure even if isSuccess is true.
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Returns the dashboard card DTO. Its failure cases match the other methods, including a
     * null-message IOException when the envelope carries no error.
     */
    suspend fun getDashboardCard(dto: GetDashboardCardRequestDto): Result<GetDashboardCardResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter = moshi.adapter(GetDashboardCardRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse = mobileReaderCaller.executeMethod("getDashboardCard", uwebRequest)

                val serviceResultAdapter = moshi.adapter<ServiceResult<GetDashboardCardResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetDashboardCardResponseDto::class.java
                    )
                )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Same flow as the rest; the adapter and remote-call expressions are split over several lines
     * only for length.
     */
    suspend fun getUpcomingReadingNotifications(
        dto: GetUpcomingReadingNotificationsRequestDto
    ): Result<GetUpcomingReadingNotificationsResponseDto> =
        withContext(ioDispatcher) {
            try {
                val requestDtoAdapter =
                    moshi.adapter(GetUpcomingReadingNotificationsRequestDto::class.java)
                val uwebRequest = requestDtoAdapter.toJson(dto)
                val uwebResponse =
                    mobileReaderCaller.executeMethod(
                        "getUpcomingReadingNotifications",
                        uwebRequest
                    )

                // The generic argument on adapter and the class in the parameterized Type must
                // name the same DTO. A mismatch still compiles, so it would surface only at run
                // time.
                val serviceResultAdapter =
                    moshi.adapter<ServiceResult<GetUpcomingReadingNotificationsResponseDto>>(
                        Types.newParameterizedType(
                            ServiceResult::class.java,
                            GetUpcomingReadingNotificationsResponseDto::class.java
                        )
                    )

                val serviceResultDto = serviceResultAdapter.fromJson(uwebResponse)
                if (serviceResultDto != null && serviceResultDto.isSuccess && serviceResultDto.value != null) {
                    Result.success(serviceResultDto.value)
                } else {
                    Result.failure(IOException(serviceResultDto?.error?.message))
                }
            } catch (e: Exception) {
                // withContext hands back whichever Result the try or catch produced and resumes
                // the caller on its original dispatcher.
                Result.failure(e)
            }
        }
}

/*
 * Connects the reading-plans client interface to a MobileReaderCaller. Each method encodes its
 * request DTO to JSON with Moshi, calls a named remote method through the one shared caller, and
 * decodes the reply as a ServiceResult wrapping the response DTO. It then turns that wrapper into
 * a Kotlin Result. A call succeeds only when the decoded wrapper is non-null, flagged successful
 * and carries a non-null value; otherwise the failure is an IOException holding the wrapper's
 * error message. Exceptions from encoding, calling or decoding are caught and returned as
 * failures, and the methods keep no state between calls, so they can be called in any order.
 */
package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalResponseDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ConvertToCustomPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ConvertToCustomPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DeleteRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DeleteResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.EndLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EndLinkCollaborationResponseDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetTopicReadingPlanLimitsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.JoinLinkCollaborationReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinLinkCollaborationReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.RepairStreakRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RepairStreakResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ResetIgnoredRecommendedGroupReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.SortAndFilterReadingPlansByPriorityRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SortAndFilterReadingPlansByPriorityResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartLinkCollaborationResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverResponseDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateTitleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateTitleResponseDto
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException

/**
 * Implements ReadingPlansApiClient on top of a MobileReaderCaller built from the injected factory,
 * with moshi as the only JSON converter for both request bodies and replies. Every override
 * reports problems through its Result rather than by throwing an Exception, so a caller inspects
 * isSuccess or getOrNull instead of wrapping calls in try. Each remote method name passed to the
 * caller ends in Async and matches the Kotlin method name with its first letter capitalized;
 * GetRecommendedBiblePassagesAsync serves getRecommendedBiblePassages, for example.
 */
class LocalReadingPlansApiV4Client(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ReadingPlansApiClient {
    /**
     * One caller, created once per client instance, is shared by every method.
     */
    private val mobileReaderCaller: MobileReaderCaller = factory.create(
        apiName = "ReadingPlansApiV4",
    )

    /**
     * Calls AdjustDueDatesAsync and returns its AdjustDueDatesResponseDto. One try block spans
     * encoding, the call and decoding. A failure at any stage skips the later stages and comes
     * back as that stage's own exception, unwrapped.
     */
    override suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto> {
        return try {
            // The adapter is looked up by the DTO's class each time the method runs. If Moshi
            // cannot build an adapter for that class, the exception it throws lands in the catch
            // below like any other failure.
            val requestBody = moshi.adapter(AdjustDueDatesRequestDto::class.java).toJson(dto)
            // The reply text goes straight to the decoder below. Nothing here checks it beyond
            // what fromJson itself rejects.
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustDueDatesAsync", requestBody)
            // Types.newParameterizedType builds the runtime type
            // ServiceResult<AdjustDueDatesResponseDto>. A plain class literal would lose the type
            // argument to erasure, and Moshi would then not know to decode value as the response
            // DTO.
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustDueDatesResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustDueDatesResponseDto::class.java
                    )
                )
            // Malformed reply text makes Moshi throw an IOException subclass, and a reply whose
            // shape does not fit ServiceResult throws JsonDataException. Both end in the catch and
            // become a failed Result carrying that exception.
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            // Both conditions are needed. A reply decoded with isSuccess true but no value still
            // fails, and a value is ignored when isSuccess is false. A null serviceResult makes
            // the safe call yield null, and null == true is false, so that case also takes the
            // failure branch.
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                // The message is read from the wrapper's error. When the wrapper or its error is
                // null, the IOException is built with a null message. Example: a reply decoded
                // with isSuccess false and no error yields Result.failure(IOException(null)), so
                // callers must not assume the failure has text.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Serialization, parsing and caller errors all land here as a failed Result.
            Result.failure(e)
        }
    }

    /**
     * Calls AdjustGoalAsync with the same single-try encode, call and decode sequence, returning
     * AdjustGoalResponseDto on success.
     */
    override suspend fun adjustGoal(dto: AdjustGoalRequestDto): Result<AdjustGoalResponseDto> {
        return try {
            val requestBody = moshi.adapter(AdjustGoalRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustGoalAsync", requestBody)
            // The type argument given to newParameterizedType must name the same class as the
            // adapter's declared generic, as both do here. Moshi decodes by the runtime type, and
            // the compiler cannot check that the two agree.
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustGoalResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustGoalResponseDto::class.java
                    )
                )
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            // The value reaches Result.success only after both the success flag and the null check
            // pass.
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls AdjustReadingDaysAsync, returning AdjustReadingDaysResponseDto. Request encoding
     * failures, caller failures and reply decoding failures all share the one catch at the end.
     */
    override suspend fun adjustReadingDays(dto: AdjustReadingDaysRequestDto): Result<AdjustReadingDaysResponseDto> {
        return try {
            val requestBody = moshi.adapter(AdjustReadingDaysRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustReadingDaysAsync", requestBody)
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustReadingDaysResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustReadingDaysResponseDto::class.java
                    )
                )
            // A reply text of JSON null decodes to a null wrapper. The safe calls that follow then
            // send it to the failure branch, with an IOException whose message is null.
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls ArchiveAsync with the encoded ArchiveRequestDto and expects
     * ServiceResult<ArchiveResponseDto> back.
     */
    override suspend fun archive(dto: ArchiveRequestDto): Result<ArchiveResponseDto> {
        return try {
            val requestBody = moshi.adapter(ArchiveRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("ArchiveAsync", requestBody)
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<ArchiveResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        ArchiveResponseDto::class.java
                    )
                )
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            // Example: a reply decoded with isSuccess true and a non-null value gives
            // Result.success with that value. The same reply with isSuccess false gives a failure
            // even though the value is present.
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls ChangeResourceAsync, returning ChangeResourceResponseDto. It has the same single-try
     * structure as adjustDueDates, so an exception from any of the three steps is returned as is.
     */
    override suspend fun changeResource(dto: ChangeResourceRequestDto): Result<ChangeResourceResponseDto> {
        return try {
            val requestBody = moshi.adapter(ChangeResourceRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("ChangeResourceAsync", requestBody)
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<ChangeResourceResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        ChangeResourceResponseDto::class.java
                    )
                )
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Splits the work into three guarded stages, encode, call and decode, each with its own try.
     * An exception in an early stage leaves the function at once through the return inside that
     * stage's catch, so later stages never run. The outcome for each kind of failure matches the
     * single-try methods above.
     */
    override suspend fun convertToCustomPlan(dto: ConvertToCustomPlanRequestDto): Result<ConvertToCustomPlanResponseDto> {
        // This try is an expression: on success its value, the JSON text, becomes requestJson. The
        // catch does not produce a value; it returns from the whole function with the encoding
        // exception.
        val requestJson = try {
            moshi.adapter(ConvertToCustomPlanRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        // Reached only when encoding succeeded. A failure of ConvertToCustomPlanAsync itself is
        // returned unchanged, not wrapped in an IOException.
        val responseJson = try {
            mobileReaderCaller.executeMethod("ConvertToCustomPlanAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            // Here ServiceResult is the imported name, the same class that the methods above spell
            // out in full. The built type is ServiceResult<ConvertToCustomPlanResponseDto>.
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                ConvertToCustomPlanResponseDto::class.java
            )
            val result = moshi.adapter<ServiceResult<ConvertToCustomPlanResponseDto>>(resultType)
                .fromJson(responseJson)

            val data = result?.value
            // The wrapper is named result here and its payload data. The rule is unchanged: the
            // wrapper must be non-null, isSuccess must be true and data must be non-null.
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                // Only this branch and the catch below can fail once the reply has arrived. The
                // first carries the remote error message; the second carries a Moshi decoding
                // exception.
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls DeleteAsync through the same three guarded stages as convertToCustomPlan. An exception
     * from the request encoding returns before the remote method is ever invoked.
     */
    override suspend fun delete(dto: DeleteRequestDto): Result<DeleteResponseDto> {
        val requestJson = try {
            moshi.adapter(DeleteRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            // The caller is invoked only with JSON that was fully encoded. A caller exception ends
            // the method with that exception as the failure.
            mobileReaderCaller.executeMethod("DeleteAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                DeleteResponseDto::class.java
            )
            // The decode stage has its own catch, so a reply that cannot be parsed as
            // ServiceResult<DeleteResponseDto> becomes a failure carrying Moshi's exception.
            val result = moshi.adapter<ServiceResult<DeleteResponseDto>>(
                resultType
            ).fromJson(responseJson)

            val data = result?.value
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls DisconnectCollaboratedReadingPlanAsync in three guarded stages, returning
     * DisconnectCollaboratedReadingPlanResponseDto. The request and response types differ only in
     * their suffix, and each stage's exception is returned as is.
     */
    override suspend fun disconnectCollaboratedReadingPlan(
        dto: DisconnectCollaboratedReadingPlanRequestDto
    ): Result<DisconnectCollaboratedReadingPlanResponseDto> {
        val requestJson = try {
            moshi.adapter(DisconnectCollaboratedReadingPlanRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("DisconnectCollaboratedReadingPlanAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                DisconnectCollaboratedReadingPlanResponseDto::class.java
            )
            val result = moshi.adapter<ServiceResult<DisconnectCollaboratedReadingPlanResponseDto>>(
                resultType
            ).fromJson(responseJson)

            val data = result?.value
            // On success the decoded DTO is returned as is. Nothing in this method inspects or
            // copies its fields.
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls DuplicateAsync in three guarded stages. The Result holds DuplicateResponseDto only
     * when the wrapper reports success with a value.
     */
    override suspend fun duplicate(dto: DuplicateRequestDto): Result<DuplicateResponseDto> {
        val requestJson = try {
            moshi.adapter(DuplicateRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("DuplicateAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                DuplicateResponseDto::class.java
            )
            val result = moshi.adapter<ServiceResult<DuplicateResponseDto>>(resultType)
                .fromJson(responseJson)

            val data = result?.value
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls EndLinkCollaborationAsync in three guarded stages, returning
     * EndLinkCollaborationResponseDto on success or the first exception or remote error on
     * failure.
     */
    override suspend fun endLinkCollaboration(
        dto: EndLinkCollaborationRequestDto
    ): Result<EndLinkCollaborationResponseDto> {
        val requestJson = try {
            moshi.adapter(EndLinkCollaborationRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("EndLinkCollaborationAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                EndLinkCollaborationResponseDto::class.java
            )
            val result = moshi.adapter<ServiceResult<EndLinkCollaborationResponseDto>>(
                resultType
            ).fromJson(responseJson)

            val data = result?.value
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls EstimateRemainingReadingTimeAsync in three guarded stages. Its decode stage builds the
     * adapter and the parameterized type in one expression instead of through a separate
     * resultType variable.
     */
    override suspend fun estimateRemainingReadingTime(dto: EstimateRemainingReadingTimeRequestDto): Result<EstimateRemainingReadingTimeResponseDto> {
        val requestJson = try {
            moshi.adapter(EstimateRemainingReadingTimeRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("EstimateRemainingReadingTimeAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val adapter =
                moshi.adapter<ServiceResult<EstimateRemainingReadingTimeResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        EstimateRemainingReadingTimeResponseDto::class.java
                    )
                )
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            // Uses an explicit non-null check before reading isSuccess. Because isSuccess is a
            // non-null Boolean, this gives the same answer as the safe-call comparison with true
            // used earlier: null wrapper, false flag and null value each lead to the failure
            // branch.
            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls FindBiblesAsync in three guarded stages, returning FindBiblesResponseDto. The encoding
     * and caller stages leave through early returns, and the decode stage yields the method's
     * value.
     */
    override suspend fun findBibles(dto: FindBiblesRequestDto): Result<FindBiblesResponseDto> {
        val requestJson = try {
            moshi.adapter(FindBiblesRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("FindBiblesAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val adapter =
                moshi.adapter<ServiceResult<FindBiblesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        FindBiblesResponseDto::class.java
                    )
                )
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            // Example: with a null wrapper the first operand is false, so neither isSuccess nor
            // value is looked at and the failure gets a null message.
            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls FindBooksAsync in three guarded stages, returning FindBooksResponseDto. Its error
     * handling is identical to findBibles.
     */
    override suspend fun findBooks(dto: FindBooksRequestDto): Result<FindBooksResponseDto> {
        val requestJson = try {
            moshi.adapter(FindBooksRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("FindBooksAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val adapter =
                moshi.adapter<ServiceResult<FindBooksResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        FindBooksResponseDto::class.java
                    )
                )
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls FindRecommendedReadingPlansAsync in three guarded stages, returning
     * FindRecommendedReadingPlansResponseDto.
     */
    override suspend fun findRecommendedReadingPlans(dto: FindRecommendedReadingPlansRequestDto): Result<FindRecommendedReadingPlansResponseDto> {
        val requestJson = try {
            moshi.adapter(FindRecommendedReadingPlansRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("FindRecommendedReadingPlansAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val adapter =
                moshi.adapter<ServiceResult<FindRecommendedReadingPlansResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        FindRecommendedReadingPlansResponseDto::class.java
                    )
                )
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls GenerateReadingPlanAsync in three guarded stages, returning
     * GenerateReadingPlanResponseDto. A remote error becomes an IOException, and local exceptions
     * pass through unchanged.
     */
    override suspend fun generateReadingPlan(dto: GenerateReadingPlanRequestDto): Result<GenerateReadingPlanResponseDto> {
        val requestJson = try {
            moshi.adapter(GenerateReadingPlanRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("GenerateReadingPlanAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val adapter =
                moshi.adapter<ServiceResult<GenerateReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GenerateReadingPlanResponseDto::class.java
                    )
                )
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Generate a new Manager.
     */
    override suspend fun generateReadingPlanManager(generateReadingPlanManagerRequest: GenerateReadingPlanManagerRequestDto): Result<GenerateReadingPlanManagerResponseDto> = try {
        // The whole body is one try expression whose value is the function result. The parameter
        // has a longer name than the dto used elsewhere, but it is encoded the same way.
        val json = moshi.adapter(GenerateReadingPlanManagerRequestDto::class.java).toJson(generateReadingPlanManagerRequest)
        // The request goes to GenerateReadingPlanManagerAsync; the reply string is decoded on the
        // next two lines.
        val responseJson = mobileReaderCaller.executeMethod("GenerateReadingPlanManagerAsync", json)
        val type = Types.newParameterizedType(ServiceResult::class.java, GenerateReadingPlanManagerResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GenerateReadingPlanManagerResponseDto>>(type).fromJson(responseJson)
        // The !! repeats what this condition has just checked about value. If it ever threw, the
        // NullPointerException would be caught below and returned as a failure.
        if (response?.isSuccess == true && response.value != null) {
            Result.success(response.value!!)
        } else {
            Result.failure(IOException(response?.error?.message))
        }
    } catch (e: Exception) {
        // Every exception, including decode errors, becomes a failed Result, so this
        // method never throws an Exception to the caller.
        Result.failure(e)
    }

    /**
     * Gets all archived reading plan document IDs.
     */
    override suspend fun getArchivedReadingPlanDocumentIds(getArchivedReadingPlanDocumentIdsRequest: GetArchivedReadingPlanDocumentIdsRequestDto): Result<GetArchivedReadingPlanDocumentIdsResponseDto> = try {
        // Calls GetArchivedReadingPlanDocumentIdsAsync with the encoded request. It uses the same
        // expression-bodied try as generateReadingPlanManager, so every Exception, including
        // decode errors, ends as a failed Result.
        val json = moshi.adapter(GetArchivedReadingPlanDocumentIdsRequestDto::class.java).toJson(getArchivedReadingPlanDocumentIdsRequest)
        val responseJson = mobileReaderCaller.executeMethod("GetArchivedReadingPlanDocumentIdsAsync", json)
        val type = Types.newParameterizedType(ServiceResult::class.java, GetArchivedReadingPlanDocumentIdsResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GetArchivedReadingPlanDocumentIdsResponseDto>>(type).fromJson(responseJson)
        // value must be present as well as isSuccess. A successful reply without a payload still
        // fails, with the error's message, which may be null.
        if (response?.isSuccess == true && response.value != null) {
            Result.success(response.value!!)
        } else {
            Result.failure(IOException(response?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Get Reading Portions for the book passed in.
     */
    override suspend fun getBookReadingPortions(getBookReadingPortionsRequest: GetBookReadingPortionsRequestDto): Result<GetBookReadingPortionsResponseDto> = try {
        // Calls GetBookReadingPortionsAsync; the response type argument is
        // GetBookReadingPortionsResponseDto.
        val json = moshi.adapter(GetBookReadingPortionsRequestDto::class.java).toJson(getBookReadingPortionsRequest)
        val responseJson = mobileReaderCaller.executeMethod("GetBookReadingPortionsAsync", json)
        val type = Types.newParameterizedType(ServiceResult::class.java, GetBookReadingPortionsResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GetBookReadingPortionsResponseDto>>(type).fromJson(responseJson)
        // The same two-read check as generateReadingPlanManager: a null wrapper fails the safe
        // call, and a null value fails the second test.
        if (response?.isSuccess == true && response.value != null) {
            Result.success(response.value!!)
        } else {
            Result.failure(IOException(response?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Returns the ranges for a provided Contents collection Entry.
     */
    override suspend fun getContentsEntryRanges(getContentsEntryRangesRequest: GetContentsEntryRangesRequestDto): Result<GetContentsEntryRangesResponseDto> = try {
        // Calls GetContentsEntryRangesAsync and decodes
        // ServiceResult<GetContentsEntryRangesResponseDto>. Any Exception from the three steps
        // becomes the failure value.
        val json = moshi.adapter(GetContentsEntryRangesRequestDto::class.java).toJson(getContentsEntryRangesRequest)
        val responseJson = mobileReaderCaller.executeMethod("GetContentsEntryRangesAsync", json)
        val type = Types.newParameterizedType(ServiceResult::class.java, GetContentsEntryRangesResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GetContentsEntryRangesResponseDto>>(type).fromJson(responseJson)
        if (response?.isSuccess == true && response.value != null) {
            Result.success(response.value!!)
        } else {
            Result.failure(IOException(response?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetCurrentGoalStateAsync in one try expression. Unlike the methods just above, it
     * reads value into a local once.
     */
    override suspend fun getCurrentGoalState(dto: GetCurrentGoalStateRequestDto): Result<GetCurrentGoalStateResponseDto> = try {
        val jsonRequest = moshi.adapter(GetCurrentGoalStateRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetCurrentGoalStateAsync",
            jsonRequest
        )
        val type = Types.newParameterizedType(ServiceResult::class.java, GetCurrentGoalStateResponseDto::class.java)
        val serviceResult = moshi.adapter<ServiceResult<GetCurrentGoalStateResponseDto>>(type).fromJson(jsonResponse)
        val value = serviceResult?.value

        // Because value is a local val, the null check smart-casts it, so Result.success gets a
        // non-null value with no !! needed.
        if (serviceResult?.isSuccess == true && value != null) {
            Result.success(value)
        } else {
            Result.failure(IOException(serviceResult?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetDashboardCardAsync, returning GetDashboardCardResponseDto. It has the same
     * local-value structure as getCurrentGoalState.
     */
    override suspend fun getDashboardCard(dto: GetDashboardCardRequestDto): Result<GetDashboardCardResponseDto> = try {
        val jsonRequest = moshi.adapter(GetDashboardCardRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetDashboardCardAsync",
            jsonRequest
        )
        val type = Types.newParameterizedType(ServiceResult::class.java, GetDashboardCardResponseDto::class.java)
        val serviceResult = moshi.adapter<ServiceResult<GetDashboardCardResponseDto>>(type).fromJson(jsonResponse)
        val value = serviceResult?.value

        if (serviceResult?.isSuccess == true && value != null) {
            Result.success(value)
        } else {
            Result.failure(IOException(serviceResult?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetPrecomputedPlanAsync, returning GetPrecomputedPlanResponseDto; all failures are
     * reported through the Result.
     */
    override suspend fun getPrecomputedPlan(dto: GetPrecomputedPlanRequestDto): Result<GetPrecomputedPlanResponseDto> = try {
        val jsonRequest = moshi.adapter(GetPrecomputedPlanRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetPrecomputedPlanAsync",
            jsonRequest
        )
        val type = Types.newParameterizedType(ServiceResult::class.java, GetPrecomputedPlanResponseDto::class.java)
        val serviceResult = moshi.adapter<ServiceResult<GetPrecomputedPlanResponseDto>>(type).fromJson(jsonResponse)
        val value = serviceResult?.value

        if (serviceResult?.isSuccess == true && value != null) {
            Result.success(value)
        } else {
            Result.failure(IOException(serviceResult?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetReadableContentsEntriesAsync, returning GetReadableContentsEntriesResponseDto; the
     * single catch covers encoding, the call and decoding.
     */
    override suspend fun getReadableContentsEntries(dto: GetReadableContentsEntriesRequestDto): Result<GetReadableContentsEntriesResponseDto> = try {
        val jsonRequest = moshi.adapter(GetReadableContentsEntriesRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetReadableContentsEntriesAsync",
            jsonRequest
        )
        val type = Types.newParameterizedType(ServiceResult::class.java, GetReadableContentsEntriesResponseDto::class.java)
        val serviceResult = moshi.adapter<ServiceResult<GetReadableContentsEntriesResponseDto>>(type).fromJson(jsonResponse)
        val value = serviceResult?.value

        if (serviceResult?.isSuccess == true && value != null) {
            Result.success(value)
        } else {
            Result.failure(IOException(serviceResult?.error?.message))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetReadingPlanGroupStatusAsync. It keeps the remote name in a local and gives both
     * adapters explicit JsonAdapter types. The annotation only silences a static-analysis warning
     * named TooGenericExceptionCaught about the catch of Exception below.
     */
    override suspend fun getReadingPlanGroupStatus(dto: GetReadingPlanGroupStatusRequestDto): Result<GetReadingPlanGroupStatusResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanGroupStatusAsync"
            // The request adapter's declared type matches the class passed to moshi.adapter, so
            // toJson accepts the DTO without a cast.
            val requestDtoAdapter: JsonAdapter<GetReadingPlanGroupStatusRequestDto> = moshi.adapter(GetReadingPlanGroupStatusRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json)
            // The declared JsonAdapter<ServiceResult<GetReadingPlanGroupStatusResponseDto>> fixes
            // the generic that moshi.adapter returns, while newParameterizedType supplies the
            // matching runtime type that Moshi decodes by.
            val serviceResultAdapter: JsonAdapter<ServiceResult<GetReadingPlanGroupStatusResponseDto>>
                    = moshi.adapter(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReadingPlanGroupStatusResponseDto::class.java,
                )
            )
            val serviceResult = serviceResultAdapter.fromJson(responseJson)
            val result = serviceResult?.value
            // Success needs all three of: a non-null wrapper, a true flag and a non-null payload.
            // The name result here is the payload DTO, not a Kotlin Result.
            if (serviceResult != null && serviceResult.isSuccess && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls GetReadingPlanParticipantsAsync with the same explicit-adapter structure as
     * getReadingPlanGroupStatus, returning GetReadingPlanParticipantsResponseDto.
     */
    override suspend fun getReadingPlanParticipants(dto: GetReadingPlanParticipantsRequestDto): Result<GetReadingPlanParticipantsResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanParticipantsAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanParticipantsRequestDto> = moshi.adapter(GetReadingPlanParticipantsRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json)
            val serviceResultAdapter: JsonAdapter<ServiceResult<GetReadingPlanParticipantsResponseDto>>
                    = moshi.adapter(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReadingPlanParticipantsResponseDto::class.java,
                )
            )
            val serviceResult = serviceResultAdapter.fromJson(responseJson)
            val result = serviceResult?.value
            if (serviceResult != null && serviceResult.isSuccess && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls GetReadingPlanSessionAtOrBeforeTodayAsync. Which session is chosen is decided by the
     * remote method; this client only encodes the request and decodes
     * GetReadingPlanSessionAtOrBeforeTodayResponseDto.
     */
    override suspend fun getReadingPlanSessionAtOrBeforeToday(dto: GetReadingPlanSessionAtOrBeforeTodayRequestDto): Result<GetReadingPlanSessionAtOrBeforeTodayResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanSessionAtOrBeforeTodayAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanSessionAtOrBeforeTodayRequestDto> = moshi.adapter(GetReadingPlanSessionAtOrBeforeTodayRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json)
            val serviceResultAdapter: JsonAdapter<ServiceResult<GetReadingPlanSessionAtOrBeforeTodayResponseDto>>
                    = moshi.adapter(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReadingPlanSessionAtOrBeforeTodayResponseDto::class.java,
                )
            )
            val serviceResult = serviceResultAdapter.fromJson(responseJson)
            val result = serviceResult?.value
            if (serviceResult != null && serviceResult.isSuccess && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls GetReadingPlanSessionsAsync, returning GetReadingPlanSessionsResponseDto. Its error
     * handling is identical to the three methods above.
     */
    override suspend fun getReadingPlanSessions(dto: GetReadingPlanSessionsRequestDto): Result<GetReadingPlanSessionsResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanSessionsAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanSessionsRequestDto> = moshi.adapter(GetReadingPlanSessionsRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json)
            val serviceResultAdapter: JsonAdapter<ServiceResult<GetReadingPlanSessionsResponseDto>>
                    = moshi.adapter(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReadingPlanSessionsResponseDto::class.java,
                )
            )
            val serviceResult = serviceResultAdapter.fromJson(responseJson)
            val result = serviceResult?.value
            if (serviceResult != null && serviceResult.isSuccess && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

  /**
   * Calls GetRecommendedBiblePassagesAsync. The adapter is requested for ServiceResult<*>, so the
   * payload comes back untyped and is cast to the response DTO below.
   */
  override suspend fun getRecommendedBiblePassages(
    dto: GetRecommendedBiblePassagesRequestDto
  ): Result<GetRecommendedBiblePassagesResponseDto> =
    try {
      val requestJson =
        moshi.adapter(GetRecommendedBiblePassagesRequestDto::class.java).toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("GetRecommendedBiblePassagesAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        GetRecommendedBiblePassagesResponseDto::class.java
      )

      // fromJson returns null for a JSON null reply.
      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response)

      // The cast is to a concrete nullable class. A null value passes as null and then fails the
      // check, while a value of another class throws ClassCastException, which the catch returns
      // as a failure. Since the runtime type names GetRecommendedBiblePassagesResponseDto, Moshi
      // decodes value as that class.
      val data = result?.value as GetRecommendedBiblePassagesResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

  /**
   * Calls GetRecommendedBooksAsync using the star-projected adapter and cast, returning
   * GetRecommendedBooksResponseDto.
   */
  override suspend fun getRecommendedBooks(
    dto: GetRecommendedBooksRequestDto
  ): Result<GetRecommendedBooksResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(GetRecommendedBooksRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("GetRecommendedBooksAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        GetRecommendedBooksResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response)

      // As in getRecommendedBiblePassages, the cast restores the payload type lost by
      // ServiceResult<*>, and a mismatch ends in the catch.
      val data = result?.value as GetRecommendedBooksResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

  /**
   * Calls IgnoreRecommendedGroupReadingPlansAsync with the star-projected adapter.
   * resetIgnoredRecommendedGroupReadingPlans near the end of this class sends the matching reset
   * call, which takes no request.
   */
  override suspend fun ignoreRecommendedGroupReadingPlans(
    dto: IgnoreRecommendedGroupReadingPlansRequestDto
  ): Result<IgnoreRecommendedGroupReadingPlansResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(IgnoreRecommendedGroupReadingPlansRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("IgnoreRecommendedGroupReadingPlansAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        IgnoreRecommendedGroupReadingPlansResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response)

      // Example: a reply decoded with isSuccess true and a value of
      // IgnoreRecommendedGroupReadingPlansResponseDto passes the cast and the check and becomes
      // Result.success.
      val data = result?.value as IgnoreRecommendedGroupReadingPlansResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

  /**
   * Calls JoinGroupReadingPlanAsync with the star-projected adapter, returning
   * JoinGroupReadingPlanResponseDto or a failure.
   */
  override suspend fun joinGroupReadingPlan(
    dto: JoinGroupReadingPlanRequestDto
  ): Result<JoinGroupReadingPlanResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(JoinGroupReadingPlanRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("JoinGroupReadingPlanAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        JoinGroupReadingPlanResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response)

      val data = result?.value as JoinGroupReadingPlanResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

    /**
     * Calls JoinLinkCollaborationReadingPlanAsync in three guarded stages like
     * convertToCustomPlan. Here the names are argumentString for the request JSON, result for the
     * reply JSON and parsedResult for the decoded wrapper.
     */
    override suspend fun joinLinkCollaborationReadingPlan(dto: JoinLinkCollaborationReadingPlanRequestDto): Result<JoinLinkCollaborationReadingPlanResponseDto> {
        val argumentString = try {
            val adapter = moshi.adapter(JoinLinkCollaborationReadingPlanRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        // The remote name is kept in a local inside this stage. The stage's value, the reply
        // string, is what result holds; it is not a Kotlin Result.
        val result = try {
            val methodName = "JoinLinkCollaborationReadingPlanAsync"
            mobileReaderCaller.executeMethod(methodName, argumentString)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, JoinLinkCollaborationReadingPlanResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<JoinLinkCollaborationReadingPlanResponseDto>>(type)
            // Decoding happens in the last stage, so parse errors are caught here, separately from
            // the caller failures handled above.
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                // The message is pulled into errMessage first, with the same null cases as
                // elsewhere: no wrapper or no error gives a null message.
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Calls ParseBibleReferencesInBibleAsync in three guarded stages. Any parsing of references
     * happens remotely; this method only moves JSON both ways.
     */
    override suspend fun parseBibleReferencesInBible(dto: ParseBibleReferencesInBibleRequestDto): Result<ParseBibleReferencesInBibleResponseDto> {
        val argumentString = try {
            val adapter = moshi.adapter(ParseBibleReferencesInBibleRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        val result = try {
            val methodName = "ParseBibleReferencesInBibleAsync"
            mobileReaderCaller.executeMethod(methodName, argumentString)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, ParseBibleReferencesInBibleResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto>>(type)
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            // A reply decoded with isSuccess false fails even when it carries a
            // ParseBibleReferencesInBibleResponseDto.
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Calls ParsePageReferencesInBookAsync in three guarded stages, returning
     * ParsePageReferencesInBookResponseDto.
     */
    override suspend fun parsePageReferencesInBook(dto: ParsePageReferencesInBookRequestDto): Result<ParsePageReferencesInBookResponseDto> {
        val argumentString = try {
            val adapter = moshi.adapter(ParsePageReferencesInBookRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        val result = try {
            val methodName = "ParsePageReferencesInBookAsync"
            mobileReaderCaller.executeMethod(methodName, argumentString)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, ParsePageReferencesInBookResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<ParsePageReferencesInBookResponseDto>>(type)
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Calls RefineTopicReadingPlanAsync in three guarded stages, returning
     * RefineTopicReadingPlanResponseDto.
     */
    override suspend fun refineTopicReadingPlan(dto: RefineTopicReadingPlanRequestDto): Result<RefineTopicReadingPlanResponseDto> {
        val argumentString = try {
            val adapter = moshi.adapter(RefineTopicReadingPlanRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        val result = try {
            val methodName = "RefineTopicReadingPlanAsync"
            mobileReaderCaller.executeMethod(methodName, argumentString)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, RefineTopicReadingPlanResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<RefineTopicReadingPlanResponseDto>>(type)
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Calls RepairStreakAsync in three guarded stages. An encoding failure returns before the
     * remote method runs, so no repair request is sent.
     */
    override suspend fun repairStreak(dto: RepairStreakRequestDto): Result<RepairStreakResponseDto> {
        val argumentString = try {
            val adapter = moshi.adapter(RepairStreakRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        val result = try {
            val methodName = "RepairStreakAsync"
            mobileReaderCaller.executeMethod(methodName, argumentString)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, RepairStreakResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<RepairStreakResponseDto>>(type)
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Calls SortAndFilterReadingPlansByPriorityAsync inside one try. It signals a bad reply by
     * throwing instead of building the failure directly.
     */
    override suspend fun sortAndFilterReadingPlansByPriority(
        dto: SortAndFilterReadingPlansByPriorityRequestDto
    ): Result<SortAndFilterReadingPlansByPriorityResponseDto> {
        return try {
            val requestJson = moshi.adapter(SortAndFilterReadingPlansByPriorityRequestDto::class.java).toJson(dto)
            val json = mobileReaderCaller.executeMethod(
                "SortAndFilterReadingPlansByPriorityAsync",
                requestJson
            )
            val result = moshi.adapter<ServiceResult<SortAndFilterReadingPlansByPriorityResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, SortAndFilterReadingPlansByPriorityResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            // Reverses the usual test. A null wrapper, a false isSuccess or a null value throws
            // IOException, which the enclosing catch turns into Result.failure, so the outcome
            // equals the if/else form used above.
            if (result == null || !result.isSuccess || response == null) {
                throw IOException(result?.error?.message)
            }
            // Reached only when every check passed, so response is smart-cast to non-null.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls StartGroupTemplatePlanAsync with the throw-then-catch check, returning
     * StartGroupTemplatePlanResponseDto.
     */
    override suspend fun startGroupTemplatePlan(dto: StartGroupTemplatePlanRequestDto): Result<StartGroupTemplatePlanResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartGroupTemplatePlanRequestDto::class.java).toJson(dto)
            val json = mobileReaderCaller.executeMethod("StartGroupTemplatePlanAsync", requestJson)
            val result = moshi.adapter<ServiceResult<StartGroupTemplatePlanResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, StartGroupTemplatePlanResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            // Example: a reply decoded with isSuccess true and a null value throws IOException
            // with the error's message, or null, and the catch returns it.
            if (result == null || !result.isSuccess || response == null) {
                throw IOException(result?.error?.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls StartLinkCollaborationAsync with the throw-then-catch check. endLinkCollaboration
     * above sends the matching end call.
     */
    override suspend fun startLinkCollaboration(dto: StartLinkCollaborationRequestDto): Result<StartLinkCollaborationResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartLinkCollaborationRequestDto::class.java).toJson(dto)
            val json = mobileReaderCaller.executeMethod("StartLinkCollaborationAsync", requestJson)
            val result = moshi.adapter<ServiceResult<StartLinkCollaborationResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, StartLinkCollaborationResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            if (result == null || !result.isSuccess || response == null) {
                throw IOException(result?.error?.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls StartOverAsync, returning StartOverResponseDto; every failure, whether local or
     * reported by the reply, reaches the one catch.
     */
    override suspend fun startOver(dto: StartOverRequestDto): Result<StartOverResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartOverRequestDto::class.java).toJson(dto)
            val json = mobileReaderCaller.executeMethod("StartOverAsync", requestJson)
            val result = moshi.adapter<ServiceResult<StartOverResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, StartOverResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            if (result == null || !result.isSuccess || response == null) {
                throw IOException(result?.error?.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls SuggestTopicReadingPlanAsync with the throw-then-catch check, returning
     * SuggestTopicReadingPlanResponseDto.
     */
    override suspend fun suggestTopicReadingPlan(dto: SuggestTopicReadingPlanRequestDto): Result<SuggestTopicReadingPlanResponseDto> {
        return try {
            val requestJson = moshi.adapter(SuggestTopicReadingPlanRequestDto::class.java).toJson(dto)
            val json = mobileReaderCaller.executeMethod("SuggestTopicReadingPlanAsync", requestJson)
            val result = moshi.adapter<ServiceResult<SuggestTopicReadingPlanResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, SuggestTopicReadingPlanResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            if (result == null || !result.isSuccess || response == null) {
                throw IOException(result?.error?.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Calls UnarchiveAsync using nested try expressions. The outer one covers encoding and the
     * call, and the inner one covers decoding.
     */
    override suspend fun unarchive(dto: UnarchiveRequestDto): Result<UnarchiveResponseDto> = try {
        // Serialize DTO to JSON
        val jsonRequest = moshi.adapter(UnarchiveRequestDto::class.java).toJson(dto)

        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("UnarchiveAsync", jsonRequest)

        // Deserialize the response
        try {
            // The inner try is the outer try's last expression, so its Result becomes the method's
            // value. Because both catches return Result.failure, a decode error is reported the
            // same way whichever catch takes it.
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                UnarchiveResponseDto::class.java,
            )
            val result = moshi.adapter<ServiceResult<UnarchiveResponseDto>>(resultType).fromJson(resultJson)
            val value = result?.value

            // Success needs a non-null wrapper, a true flag and a non-null payload; anything else
            // becomes an IOException with the remote error message, possibly null.
            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls UpdateNotificationTimeAsync using the same nested-try structure as unarchive,
     * returning UpdateNotificationTimeResponseDto.
     */
    override suspend fun updateNotificationTime(
        dto: UpdateNotificationTimeRequestDto,
    ): Result<UpdateNotificationTimeResponseDto> = try {
        // Serialize DTO to JSON
        val jsonRequest = moshi.adapter(UpdateNotificationTimeRequestDto::class.java).toJson(dto)

        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("UpdateNotificationTimeAsync", jsonRequest)

        // Deserialize the response
        try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                UpdateNotificationTimeResponseDto::class.java,
            )
            // A decode failure here is taken by the inner catch; encoding and caller failures
            // reach the outer one.
            val result = moshi.adapter<ServiceResult<UpdateNotificationTimeResponseDto>>(resultType)
                .fromJson(resultJson)
            val value = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls UpdateTitleAsync with the nested-try structure. The title is carried inside the
     * request DTO and sent as encoded JSON.
     */
    override suspend fun updateTitle(dto: UpdateTitleRequestDto): Result<UpdateTitleResponseDto> = try {
        // Serialize DTO to JSON
        val jsonRequest = moshi.adapter(UpdateTitleRequestDto::class.java).toJson(dto)

        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("UpdateTitleAsync", jsonRequest)

        // Deserialize the response
        try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                UpdateTitleResponseDto::class.java,
            )
            val result = moshi.adapter<ServiceResult<UpdateTitleResponseDto>>(resultType).fromJson(resultJson)
            val value = result?.value

            // Example: a reply decoded with isSuccess true and a value gives
            // Result.success(value); a null wrapper from a JSON null reply gives
            // IOException(null).
            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Takes no request, so nothing is encoded and null is passed as the argument to
     * ResetIgnoredRecommendedGroupReadingPlansAsync. Only the call and the decoding can fail.
     */
    override suspend fun resetIgnoredRecommendedGroupReadingPlans(): Result<ResetIgnoredRecommendedGroupReadingPlansResponseDto> = try {
        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("ResetIgnoredRecommendedGroupReadingPlansAsync", null)

        // Deserialize the response
        try {
            // Decoding is the same as for the methods with a request: the type built is
            // ServiceResult<ResetIgnoredRecommendedGroupReadingPlansResponseDto>.
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                ResetIgnoredRecommendedGroupReadingPlansResponseDto::class.java,
            )
            val result = moshi.adapter<ServiceResult<ResetIgnoredRecommendedGroupReadingPlansResponseDto>>(resultType)
                .fromJson(resultJson)
            val value = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Calls GetTopicReadingPlanLimitsAsync with a null argument, since there is no request DTO,
     * and decodes GetTopicReadingPlanLimitsResponseDto in the inner try.
     */
    override suspend fun getTopicReadingPlanLimits(): Result<GetTopicReadingPlanLimitsResponseDto> = try {
        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("GetTopicReadingPlanLimitsAsync", null)

        // Deserialize the response
        try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                GetTopicReadingPlanLimitsResponseDto::class.java,
            )
            val result = moshi.adapter<ServiceResult<GetTopicReadingPlanLimitsResponseDto>>(resultType)
                .fromJson(resultJson)
            val value = result?.value

            // The same three-part success test as every other method. The limits DTO is returned
            // only when the wrapper reports success and carries a value.
            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

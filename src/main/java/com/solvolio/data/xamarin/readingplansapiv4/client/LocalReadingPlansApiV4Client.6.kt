package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Reading plan calls that go through the mobile reader, serializing the request
// and parsing the wrapped service result.
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller,
) : ReadingPlansApiClient {
    /**
     * The other three methods repeat this flow with their own method name and DTO types, so a
     * change to the handling here applies to all four.
     */
    override suspend fun getReadingPlanGroupStatus(dto: GetReadingPlanGroupStatusRequestDto): Result<GetReadingPlanGroupStatusResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            // Passed as-is to executeMethod, so it must match the name the mobile reader
            // dispatches on.
            val methodName = "GetReadingPlanGroupStatusAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanGroupStatusRequestDto> = moshi.adapter(GetReadingPlanGroupStatusRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            // The cast throws if the caller returns a non-String or null. The catch below turns
            // that into a failed Result instead of letting it escape.
            val responseJson = mobileReaderCaller.executeMethod(methodName, json) as String
            // A parameterized type is needed because ServiceResult::class.java alone loses the
            // response type to erasure, so Moshi could not build value as the typed DTO.
            val serviceResultAdapter: JsonAdapter<ServiceResult<GetReadingPlanGroupStatusResponseDto>>
                    = moshi.adapter(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetReadingPlanGroupStatusResponseDto::class.java,
                )
            )
            // fromJson returns null for a JSON literal null and throws on malformed or mismatched
            // JSON; both end up as failures.
            val serviceResult = serviceResultAdapter.fromJson(responseJson)
            val result = serviceResult?.value
            // Success needs all three: a parsed body, the isSuccess flag, and a non-null value. A
            // result flagged as success but with no value is reported as a failure.
            if (serviceResult != null && serviceResult.isSuccess && result != null) {
                Result.success(result)
            } else {
                // The message is null when the body was null or carried no error, so callers
                // cannot rely on a non-null message.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Every Exception is returned as a failed Result, so callers only ever see the outcome
            // through Result, never a throw.
            Result.failure(e)
        }
    }

    override suspend fun getReadingPlanParticipants(dto: GetReadingPlanParticipantsRequestDto): Result<GetReadingPlanParticipantsResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanParticipantsAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanParticipantsRequestDto> = moshi.adapter(GetReadingPlanParticipantsRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json) as String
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

    override suspend fun getReadingPlanSessionAtOrBeforeToday(dto: GetReadingPlanSessionAtOrBeforeTodayRequestDto): Result<GetReadingPlanSessionAtOrBeforeTodayResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanSessionAtOrBeforeTodayAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanSessionAtOrBeforeTodayRequestDto> = moshi.adapter(GetReadingPlanSessionAtOrBeforeTodayRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json) as String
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

    override suspend fun getReadingPlanSessions(dto: GetReadingPlanSessionsRequestDto): Result<GetReadingPlanSessionsResponseDto> {
        @Suppress("TooGenericExceptionCaught")
        return try {
            val methodName = "GetReadingPlanSessionsAsync"
            val requestDtoAdapter: JsonAdapter<GetReadingPlanSessionsRequestDto> = moshi.adapter(GetReadingPlanSessionsRequestDto::class.java)
            val json = requestDtoAdapter.toJson(dto)
            val responseJson = mobileReaderCaller.executeMethod(methodName, json) as String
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

}

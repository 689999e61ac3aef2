package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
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
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Reading plans API v4 client that runs each call through the mobile reader.
 * Each call serializes its request, runs it through the mobile reader, and
 * parses the service result; a missing or unsuccessful result becomes an
 * [IOException] carrying the service error message.
 */
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {

    override suspend fun sortAndFilterReadingPlansByPriority(
        dto: SortAndFilterReadingPlansByPriorityRequestDto
    ): Result<SortAndFilterReadingPlansByPriorityResponseDto> {
        return try {
            val requestJson = moshi.adapter(SortAndFilterReadingPlansByPriorityRequestDto::class.java).toJson(dto)
            // A null or non-String reply makes this cast throw, and the catch below turns that
            // into a failure instead of letting it escape.
            val json = mobileReaderCaller.executeMethod(
                "SortAndFilterReadingPlansByPriorityAsync",
                requestJson
            ) as String
            // The parameterized type keeps the response DTO as the type argument of ServiceResult,
            // so `value` is parsed as that DTO rather than a generic map.
            val result = moshi.adapter<ServiceResult<SortAndFilterReadingPlansByPriorityResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, SortAndFilterReadingPlansByPriorityResponseDto::class.java)
            ).fromJson(json)
            val response = result?.value
            // A reply marked successful but with no value still counts as a failure, so callers
            // never get a success without a response.
            if (result == null || !result.isSuccess || response == null) {
                // The message is null when the reply could not be parsed or carried no error, so
                // the IOException may have no message.
                throw IOException(result?.error?.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun startGroupTemplatePlan(dto: StartGroupTemplatePlanRequestDto): Result<StartGroupTemplatePlanResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartGroupTemplatePlanRequestDto::class.java).toJson(dto)
            // Same steps as sortAndFilterReadingPlansByPriority, with only the method name and DTO
            // types changed.
            val json = mobileReaderCaller.executeMethod("StartGroupTemplatePlanAsync", requestJson) as String
            val result = moshi.adapter<ServiceResult<StartGroupTemplatePlanResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, StartGroupTemplatePlanResponseDto::class.java)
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

    override suspend fun startLinkCollaboration(dto: StartLinkCollaborationRequestDto): Result<StartLinkCollaborationResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartLinkCollaborationRequestDto::class.java).toJson(dto)
            // Same steps as sortAndFilterReadingPlansByPriority, with only the method name and DTO
            // types changed.
            val json = mobileReaderCaller.executeMethod("StartLinkCollaborationAsync", requestJson) as String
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

    override suspend fun startOver(dto: StartOverRequestDto): Result<StartOverResponseDto> {
        return try {
            val requestJson = moshi.adapter(StartOverRequestDto::class.java).toJson(dto)
            // Same steps as sortAndFilterReadingPlansByPriority, with only the method name and DTO
            // types changed.
            val json = mobileReaderCaller.executeMethod("StartOverAsync", requestJson) as String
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

    override suspend fun suggestTopicReadingPlan(dto: SuggestTopicReadingPlanRequestDto): Result<SuggestTopicReadingPlanResponseDto> {
        return try {
            val requestJson = moshi.adapter(SuggestTopicReadingPlanRequestDto::class.java).toJson(dto)
            // Same steps as sortAndFilterReadingPlansByPriority, with only the method name and DTO
            // types changed.
            val json = mobileReaderCaller.executeMethod("SuggestTopicReadingPlanAsync", requestJson) as String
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

}

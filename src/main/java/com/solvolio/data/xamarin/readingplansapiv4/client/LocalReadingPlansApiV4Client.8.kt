package com.solvolio.data.xamarin.readingplansapiv4.client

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
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Client methods call the reading plan service by name, serialize the request, and read
// the service result back into a response or a failure.
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller,
) : ReadingPlansApiClient {
    /**
     * This never throws. Encoding, calling and decoding errors each end in Result.failure, so
     * callers only need to check the returned Result.
     */
    override suspend fun joinLinkCollaborationReadingPlan(dto: JoinLinkCollaborationReadingPlanRequestDto): Result<JoinLinkCollaborationReadingPlanResponseDto> {
        val argumentString = try {
            // Encoding happens before the call, so a request that cannot be serialized never
            // reaches the service.
            val adapter = moshi.adapter(JoinLinkCollaborationReadingPlanRequestDto::class.java)
            adapter.toJson(dto)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        val result = try {
            // The service method is chosen by this name alone, so it must match the service's name
            // exactly.
            val methodName = "JoinLinkCollaborationReadingPlanAsync"
            // A null or non-String return fails this cast, and the catch turns it into a failure.
            mobileReaderCaller.executeMethod(methodName, argumentString) as String
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            // ServiceResult is generic, so the adapter needs the full parameterized type. A plain
            // class literal would not carry the response type for value.
            val type = Types.newParameterizedType(ServiceResult::class.java, JoinLinkCollaborationReadingPlanResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<JoinLinkCollaborationReadingPlanResponseDto>>(type)
            // fromJson returns null when the body is a JSON null, and that case falls into the
            // failure branch.
            val parsedResult = adapter.fromJson(result)
            val responseDto = parsedResult?.value
            // All three conditions must hold. A reply marked successful but carrying no value
            // still counts as a failure.
            if (parsedResult != null && parsedResult.isSuccess && responseDto != null) {
                Result.success(responseDto)
            } else {
                // If the reply has no error or no message, the IOException carries a null message.
                val errMessage = parsedResult?.error?.message
                Result.failure(IOException(errMessage))
            }
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * This uses the same encode, call and decode steps as joinLinkCollaborationReadingPlan. Only
     * the DTO types and the method name differ.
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
            mobileReaderCaller.executeMethod(methodName, argumentString) as String
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            val type = Types.newParameterizedType(ServiceResult::class.java, ParseBibleReferencesInBibleResponseDto::class.java)
            val adapter = moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto>>(type)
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
     * This uses the same encode, call and decode steps as joinLinkCollaborationReadingPlan, with
     * the page-reference DTOs and method name.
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
            mobileReaderCaller.executeMethod(methodName, argumentString) as String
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
     * This uses the same encode, call and decode steps as joinLinkCollaborationReadingPlan, with
     * the refine-topic DTOs and method name.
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
            mobileReaderCaller.executeMethod(methodName, argumentString) as String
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
     * This uses the same encode, call and decode steps as joinLinkCollaborationReadingPlan, with
     * the streak DTOs and method name.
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
            mobileReaderCaller.executeMethod(methodName, argumentString) as String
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

}

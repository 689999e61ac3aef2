package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.GetTopicReadingPlanLimitsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.ResetIgnoredRecommendedGroupReadingPlansResponseDto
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher

// Sends unarchive, notification time, title, reset and topic limit requests to the
// mobile reader and turns each reply into a Result.
internal class LocalReadingPlansApiV4Client(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ReadingPlansApiClient {
    /**
     * All five methods share this one caller, created once per client instance.
     */
    private val mobileReaderCaller: MobileReaderCaller = factory.create(
        apiClientName = "ReadingPlansApiV4",
    )

    /**
     * Each method serializes its request, calls the named method, and returns a failed Result
     * instead of throwing, so callers only check success or failure.
     */
    override suspend fun unarchive(dto: UnarchiveRequestDto): Result<UnarchiveResponseDto> = try {
        // Serialize DTO to JSON
        val jsonRequest = moshi.adapter(UnarchiveRequestDto::class.java).toJson(dto)

        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("UnarchiveAsync", jsonRequest)

        // Deserialize the response
        try {
            // ServiceResult is generic, so a plain class literal would lose the type argument and
            // Moshi could not tell how to read value. The parameterized type keeps it.
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                UnarchiveResponseDto::class.java,
            )
            // fromJson returns null when the reply is the JSON literal null. The check below
            // covers that case.
            val result = moshi.adapter<ServiceResult<UnarchiveResponseDto>>(resultType).fromJson(resultJson)
            val value = result?.value

            // A reply only counts as success when all three hold: it parsed, isSuccess is true,
            // and value is present. A success flag with a missing value is a failure.
            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                // The message is null when the reply was null or carried no error, so callers may
                // see an IOException with no message.
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            // Parse errors, such as malformed JSON or missing required fields, end up here rather
            // than escaping to the caller.
            Result.failure(e)
        }
    } catch (e: Exception) {
        // Covers failures from serializing the request and from executeMethod itself.
        Result.failure(e)
    }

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
     * This call takes no arguments, so no request JSON is built and null is passed instead.
     */
    override suspend fun resetIgnoredRecommendedGroupReadingPlans(): Result<ResetIgnoredRecommendedGroupReadingPlansResponseDto> = try {
        // Invoke the method through the mobile reader caller
        val resultJson = mobileReaderCaller.executeMethod("ResetIgnoredRecommendedGroupReadingPlansAsync", null)

        // Deserialize the response
        try {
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
     * Like the reset call, this one has no request body and passes null.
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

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
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException

/**
 * Implements ReadingPlansApiClient through MobileReaderCaller instead of HTTP. Each request DTO is
 * sent as a JSON string, and the reply is read back as a JSON ServiceResult wrapper. No method
 * throws: every outcome comes back as a Result.
 */
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {
    /**
     * Sends the request under the name "AdjustDueDatesAsync". Returns success only when the
     * wrapper reports success and carries a value.
     */
    override suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto> {
        return try {
            val requestBody = moshi.adapter(AdjustDueDatesRequestDto::class.java).toJson(dto)
            // The cast fails if the caller returns null or a non-String. The catch below turns
            // that failure into a failed Result.
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustDueDatesAsync", requestBody) as String
            // A parameterized type is needed because ServiceResult is generic. Without it, Moshi
            // cannot know to decode the value as AdjustDueDatesResponseDto.
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustDueDatesResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustDueDatesResponseDto::class.java
                    )
                )
            // fromJson yields null for a literal JSON null, which ends up in the failure branch.
            val serviceResult = responseBodyAdapter.fromJson(responseJsonString)
            val response = serviceResult?.value
            // Both checks are needed. A reply that reports success but has no value is still a
            // failure, so callers never receive a null response.
            if (serviceResult?.isSuccess == true && response != null) {
                Result.success(response)
            } else {
                // The message is null when the reply was null or carried no error. The IOException
                // then has no message.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Serialization, cast, parsing and caller errors all land here as a failed Result.
            Result.failure(e)
        }
    }

    /**
     * Same flow as adjustDueDates, using "AdjustGoalAsync" and the goal DTOs.
     */
    override suspend fun adjustGoal(dto: AdjustGoalRequestDto): Result<AdjustGoalResponseDto> {
        return try {
            val requestBody = moshi.adapter(AdjustGoalRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustGoalAsync", requestBody) as String
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustGoalResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustGoalResponseDto::class.java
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
     * Same flow as adjustDueDates, using "AdjustReadingDaysAsync" and the reading-days DTOs.
     */
    override suspend fun adjustReadingDays(dto: AdjustReadingDaysRequestDto): Result<AdjustReadingDaysResponseDto> {
        return try {
            val requestBody = moshi.adapter(AdjustReadingDaysRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("AdjustReadingDaysAsync", requestBody) as String
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<AdjustReadingDaysResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        AdjustReadingDaysResponseDto::class.java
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
     * Same flow as adjustDueDates, using "ArchiveAsync" and the archive DTOs.
     */
    override suspend fun archive(dto: ArchiveRequestDto): Result<ArchiveResponseDto> {
        return try {
            val requestBody = moshi.adapter(ArchiveRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("ArchiveAsync", requestBody) as String
            val responseBodyAdapter =
                moshi.adapter<com.solvolio.data.network.facility.ServiceResult<ArchiveResponseDto>>(
                    Types.newParameterizedType(
                        com.solvolio.data.network.facility.ServiceResult::class.java,
                        ArchiveResponseDto::class.java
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
     * Same flow as adjustDueDates, using "ChangeResourceAsync" and the change-resource DTOs.
     */
    override suspend fun changeResource(dto: ChangeResourceRequestDto): Result<ChangeResourceResponseDto> {
        return try {
            val requestBody = moshi.adapter(ChangeResourceRequestDto::class.java).toJson(dto)
            val responseJsonString =
                mobileReaderCaller.executeMethod("ChangeResourceAsync", requestBody) as String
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

}

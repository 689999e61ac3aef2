package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Sends reading plan requests through the mobile reader and decodes their results:
// estimating remaining reading time, finding Bibles, finding books, finding
// recommended reading plans, and generating a reading plan.
internal class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {
    
    /**
     * Encoding, the call and decoding are each caught separately, so no exception escapes; every
     * failure comes back as Result.failure carrying the original exception.
     */
    override suspend fun estimateRemainingReadingTime(dto: EstimateRemainingReadingTimeRequestDto): Result<EstimateRemainingReadingTimeResponseDto> {
        val requestJson = try {
            moshi.adapter(EstimateRemainingReadingTimeRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            // The remote method is picked by this string, which the compiler does not check, so a
            // misspelled name only shows up as a failed call at run time.
            mobileReaderCaller.executeMethod("EstimateRemainingReadingTimeAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            // The parameterized type is needed because ServiceResult's type argument is erased at
            // run time; with ServiceResult::class.java alone, value would not be decoded as the
            // response DTO.
            val adapter =
                moshi.adapter<ServiceResult<EstimateRemainingReadingTimeResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        EstimateRemainingReadingTimeResponseDto::class.java
                    )
                )
            // fromJson returns null when the response is the JSON literal null, and that falls
            // through to the failure branch below.
            val serviceResult = adapter.fromJson(responseJson)
            val value = serviceResult?.value

            // Success needs all three: a decoded result, isSuccess set, and a non-null value. A
            // success flag with no value is still a failure.
            if (serviceResult != null && serviceResult.isSuccess && value != null) {
                Result.success(value)
            } else {
                // The message is null when the response decoded to null or carried no error, so
                // callers cannot rely on it being set.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Malformed or mistyped response JSON is caught here and returned as a failure rather
            // than thrown.
            Result.failure(e)
        }
    }
    
    /**
     * Same encode, call and decode steps as estimateRemainingReadingTime; only the DTO types and
     * the method name differ.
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
     * Same steps as estimateRemainingReadingTime, with the book DTOs and method name.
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
     * Same steps as estimateRemainingReadingTime, with the recommended plan DTOs and method name.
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
     * Same steps as estimateRemainingReadingTime, with the plan generation DTOs and method name.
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
    
}

package com.solvolio.data.xamarin.readingplansapiv4.client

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
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Reading plan API client that serialises each request to JSON, sends it through the
// mobile reader and parses the returned service result.
public class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {

    /**
     * Never throws for serialisation, call or parse errors. Each stage returns its exception
     * wrapped in Result.failure, and only a successful service result yields success.
     */
    override suspend fun convertToCustomPlan(dto: ConvertToCustomPlanRequestDto): Result<ConvertToCustomPlanResponseDto> {
        // Each stage returns early on failure, so the mobile reader is not called when the request
        // cannot be serialised.
        val requestJson = try {
            moshi.adapter(ConvertToCustomPlanRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            // The first argument is passed as the method name. The request and response travel as
            // JSON strings.
            mobileReaderCaller.executeMethod("ConvertToCustomPlanAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            // Generics are erased at runtime, so the full
            // ServiceResult<ConvertToCustomPlanResponseDto> type is built here; without it Moshi
            // could not parse the value field as the response DTO.
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                ConvertToCustomPlanResponseDto::class.java
            )
            val result = moshi.adapter<ServiceResult<ConvertToCustomPlanResponseDto>>(resultType)
                .fromJson(responseJson)

            // This is read into a local so the null check below also smart-casts it for
            // Result.success.
            val data = result?.value
            // Success needs both the flag and a non-null value. A result flagged successful but
            // carrying no value is still returned as a failure.
            if (result?.isSuccess == true && data != null) {
                Result.success(data)
            } else {
                // The message is null when the response parses to null (a JSON null literal) or
                // carries no error, so callers cannot rely on it.
                Result.failure(IOException(result?.error?.message))
            }
        } catch (e: Exception) {
            // Malformed or mistyped response JSON ends up here as a failure, not as a thrown
            // exception.
            Result.failure(e)
        }
    }

    /**
     * Same three-stage flow as convertToCustomPlan, calling DeleteAsync.
     */
    override suspend fun delete(dto: DeleteRequestDto): Result<DeleteResponseDto> {
        val requestJson = try {
            moshi.adapter(DeleteRequestDto::class.java).toJson(dto)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        val responseJson = try {
            mobileReaderCaller.executeMethod("DeleteAsync", requestJson)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            val resultType = Types.newParameterizedType(
                ServiceResult::class.java,
                DeleteResponseDto::class.java
            )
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
     * Same three-stage flow as convertToCustomPlan, calling
     * DisconnectCollaboratedReadingPlanAsync.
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
     * Same three-stage flow as convertToCustomPlan, calling DuplicateAsync.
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
     * Same three-stage flow as convertToCustomPlan, calling EndLinkCollaborationAsync.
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

}

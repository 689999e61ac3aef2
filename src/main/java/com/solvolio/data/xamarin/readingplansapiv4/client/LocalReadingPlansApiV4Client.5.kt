package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Reading plans client that serializes each request to JSON, runs it through the
// mobile reader caller and unwraps the ServiceResult it returns.
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller,
) : ReadingPlansApiClient {

    override suspend fun getCurrentGoalState(dto: GetCurrentGoalStateRequestDto): Result<GetCurrentGoalStateResponseDto> = try {
        val jsonRequest = moshi.adapter(GetCurrentGoalStateRequestDto::class.java).toJson(dto)
        // The caller's result is cast to String; any other type throws ClassCastException, which
        // the catch below turns into a failed Result.
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetCurrentGoalStateAsync",
            jsonRequest
        ) as String
        // ServiceResult is generic, so the adapter needs the full parameterized type; a raw class
        // would lose the response type to erasure.
        val type = Types.newParameterizedType(ServiceResult::class.java, GetCurrentGoalStateResponseDto::class.java)
        // fromJson returns null for a JSON null body, which leaves serviceResult null and sends it
        // to the failure branch.
        val serviceResult = moshi.adapter<ServiceResult<GetCurrentGoalStateResponseDto>>(type).fromJson(jsonResponse)
        val value = serviceResult?.value

        // Success needs both the isSuccess flag and a non-null value; a successful result with no
        // value is reported as a failure.
        if (serviceResult?.isSuccess == true && value != null) {
            Result.success(value)
        } else {
            // The message is null when the error or its message is missing, or when the body
            // parsed to null.
            Result.failure(IOException(serviceResult?.error?.message))
        }
    } catch (e: Exception) {
        // Serialization, caller and parse errors all come back as a failed Result instead of being
        // thrown.
        Result.failure(e)
    }

    /**
     * Same flow as getCurrentGoalState, differing only in the method name and DTO types.
     */
    override suspend fun getDashboardCard(dto: GetDashboardCardRequestDto): Result<GetDashboardCardResponseDto> = try {
        val jsonRequest = moshi.adapter(GetDashboardCardRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetDashboardCardAsync",
            jsonRequest
        ) as String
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

    override suspend fun getPrecomputedPlan(dto: GetPrecomputedPlanRequestDto): Result<GetPrecomputedPlanResponseDto> = try {
        val jsonRequest = moshi.adapter(GetPrecomputedPlanRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetPrecomputedPlanAsync",
            jsonRequest
        ) as String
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

    override suspend fun getReadableContentsEntries(dto: GetReadableContentsEntriesRequestDto): Result<GetReadableContentsEntriesResponseDto> = try {
        val jsonRequest = moshi.adapter(GetReadableContentsEntriesRequestDto::class.java).toJson(dto)
        val jsonResponse = mobileReaderCaller.executeMethod(
            "GetReadableContentsEntriesAsync",
            jsonRequest
        ) as String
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
}

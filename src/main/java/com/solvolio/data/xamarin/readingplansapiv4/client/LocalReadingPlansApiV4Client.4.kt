package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Local reading plans API v4 client: each call sends its request as JSON through the
// mobile reader and decodes the service result.
class LocalReadingPlansApiV4Client(
    private val moshi: Moshi,
    private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {

    /**
     * Generate a new Manager.
     */
    override suspend fun generateReadingPlanManager(generateReadingPlanManagerRequest: GenerateReadingPlanManagerRequestDto): Result<GenerateReadingPlanManagerResponseDto> = try {
        val json = moshi.adapter(GenerateReadingPlanManagerRequestDto::class.java).toJson(generateReadingPlanManagerRequest)
        // The result is cast to String, so a null or non-string result throws here and ends up as
        // a failure through the catch below.
        val responseJson = mobileReaderCaller.executeMethod("GenerateReadingPlanManagerAsync", json) as String
        // ServiceResult is generic, so the adapter needs this parameterized type to decode value
        // as the response DTO rather than a raw map.
        val type = Types.newParameterizedType(ServiceResult::class.java, GenerateReadingPlanManagerResponseDto::class.java)
        // fromJson returns null when the body is the JSON literal null; the check below treats
        // that as a failure.
        val response = moshi.adapter<ServiceResult<GenerateReadingPlanManagerResponseDto>>(type).fromJson(responseJson)
        // A success flag alone is not enough: a success with a null value is reported as a
        // failure.
        if (response?.isSuccess == true && response.value != null) {
            Result.success(response.value!!)
        } else {
            // The message is null when the response or its error is missing, so callers can get an
            // IOException with no message.
            Result.failure(IOException(response?.error?.message))
        }
    } catch (e: Exception) {
        // Every exception, including decode and cast errors, becomes a failed Result, so this
        // method never throws an Exception to the caller.
        Result.failure(e)
    }

    /**
     * Gets all archived reading plan document IDs.
     */
    override suspend fun getArchivedReadingPlanDocumentIds(getArchivedReadingPlanDocumentIdsRequest: GetArchivedReadingPlanDocumentIdsRequestDto): Result<GetArchivedReadingPlanDocumentIdsResponseDto> = try {
        val json = moshi.adapter(GetArchivedReadingPlanDocumentIdsRequestDto::class.java).toJson(getArchivedReadingPlanDocumentIdsRequest)
        // The method is chosen by this string name, so a misspelling only shows up at run time as
        // a failure.
        val responseJson = mobileReaderCaller.executeMethod("GetArchivedReadingPlanDocumentIdsAsync", json) as String
        val type = Types.newParameterizedType(ServiceResult::class.java, GetArchivedReadingPlanDocumentIdsResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GetArchivedReadingPlanDocumentIdsResponseDto>>(type).fromJson(responseJson)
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
        val json = moshi.adapter(GetBookReadingPortionsRequestDto::class.java).toJson(getBookReadingPortionsRequest)
        val responseJson = mobileReaderCaller.executeMethod("GetBookReadingPortionsAsync", json) as String
        val type = Types.newParameterizedType(ServiceResult::class.java, GetBookReadingPortionsResponseDto::class.java)
        val response = moshi.adapter<ServiceResult<GetBookReadingPortionsResponseDto>>(type).fromJson(responseJson)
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
        val json = moshi.adapter(GetContentsEntryRangesRequestDto::class.java).toJson(getContentsEntryRangesRequest)
        val responseJson = mobileReaderCaller.executeMethod("GetContentsEntryRangesAsync", json) as String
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

}

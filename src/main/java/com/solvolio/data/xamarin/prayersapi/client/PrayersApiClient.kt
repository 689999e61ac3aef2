/*
 * Bridges prayer-list operations to a PrayersApi service reached through XamarinApi, exchanging
 * JSON strings. Each public method serializes its request DTO with the shared ObjectMapper, passes
 * the JSON and an operation name to handleRequest, and reads the reply as a ServiceResultOfT
 * wrapper before returning its valueOrThrow. handleRequest logs entry and return messages to the
 * crash report manager, rejects a null reply, and runs checkForErrorResponse so service error
 * payloads are thrown as exceptions before any result parsing. The class keeps no mutable state;
 * its three collaborators come through the constructor.
 */
package com.solvolio.data.xamarin.prayersapi.client

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.facility.ServiceException
import com.solvolio.data.xamarin.facility.ServiceResultOfT
import com.solvolio.data.xamarin.prayersapi.models.AddPrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.AddPrayerResponseDto
import com.solvolio.data.xamarin.prayersapi.models.CreatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.CreatePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GenerateUniqueTitleRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GenerateUniqueTitleResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListsResponseDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerResponseDto

/**
 * Client to call the Xamarin implementation of PrayersApi.
 */
internal class PrayersApiClient(private val xamarinApi: XamarinApi,
                                private val mapper: ObjectMapper,
                                private val crashReportManager: CrashReportManager
) : PrayersApi {

    /**
     * Every overriding method follows the same three steps, and the string passed to handleRequest
     * is sent as the method name beside the fixed "PrayersApi" name, so it is independent of the
     * Kotlin method name.
     */
    override suspend fun getPrayerList(
        dto: GetPrayerListRequestDto
    ): GetPrayerListResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("getPrayerList", jsonRequest)
        // Reached only when checkForErrorResponse found no error markers; the reified readValue
        // extension supplies the full generic type, so Jackson does not lose the response type to
        // erasure.
        return mapper.readValue<ServiceResultOfT<GetPrayerListResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun getPrayerLists(
        dto: GetPrayerListsRequestDto
    ): GetPrayerListsResponseDto {
        val jsonRequest = mapper.writeValueAsString(GetPrayerListsRequestDto())
        val jsonResponse = handleRequest("getPrayerLists", jsonRequest)
        return mapper.readValue<ServiceResultOfT<GetPrayerListsResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun createPrayerList(dto: CreatePrayerListRequestDto): CreatePrayerListResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("createPrayerList", jsonRequest)
        return mapper.readValue<ServiceResultOfT<CreatePrayerListResponseDto>>(jsonResponse).valueOrThrow
    }

    /**
     * Detection is by substring only: a reply whose text contains both "error": and "code":
     * anywhere, at any nesting depth, is parsed as a ServiceException and the exception it creates
     * is thrown; otherwise the method returns and the caller continues. For example
     * {"error":{"code":5}} throws, while {"error":null} with no code key passes through.
     */
    private fun checkForErrorResponse(response: String) {
        val errorStart = "\"error\":"
        val codeStart = "\"code\":"
        if(response.contains(errorStart) && response.contains(codeStart)) {
            // Logs the full raw response at info level before throwing.
            Log.i(TAG, "Processing service error response: $response")
            throw mapper.readValue<ServiceException>(response).createException()
        }
    }

    override suspend fun addPrayer(dto: AddPrayerRequestDto): AddPrayerResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("addPrayer", jsonRequest)
        return mapper.readValue<ServiceResultOfT<AddPrayerResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun deletePrayer(dto: DeletePrayerRequestDto): DeletePrayerResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("deletePrayer", jsonRequest)
        return mapper.readValue<ServiceResultOfT<DeletePrayerResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun deletePrayerList(dto: DeletePrayerListRequestDto): DeletePrayerListResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("deletePrayerList", jsonRequest)
        return mapper.readValue<ServiceResultOfT<DeletePrayerListResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun generateUniqueTitle(dto: GenerateUniqueTitleRequestDto): GenerateUniqueTitleResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("generateUniqueTitle", jsonRequest)
        return mapper.readValue<ServiceResultOfT<GenerateUniqueTitleResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun getPrayerCards(dto: GetPrayerCardsRequestDto): GetPrayerCardsResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("getPrayerCards", jsonRequest)
        return mapper.readValue<ServiceResultOfT<GetPrayerCardsResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun updatePrayer(dto: UpdatePrayerRequestDto): UpdatePrayerResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("updatePrayer", jsonRequest)
        return mapper.readValue<ServiceResultOfT<UpdatePrayerResponseDto>>(jsonResponse).valueOrThrow
    }

    override suspend fun updatePrayerList(dto: UpdatePrayerListRequestDto): UpdatePrayerListResponseDto {
        val jsonRequest = mapper.writeValueAsString(dto)
        val jsonResponse = handleRequest("updatePrayerList", jsonRequest)
        return mapper.readValue<ServiceResultOfT<UpdatePrayerListResponseDto>>(jsonResponse).valueOrThrow
    }

    /**
     * Shared transport step for all operations; the two crash report messages bracket the
     * XamarinApi call, so an entry message without a matching return message shows a failure
     * inside the call.
     */
    private fun handleRequest(method: String,
                              request: String
    ): String {
        crashReportManager.logMessage("$TAG - Entering Method: $method")
        // The service name is fixed; only the method name and JSON body vary per call.
        val response = xamarinApi.handleRequest("PrayersApi", method, request)
        crashReportManager.logMessage("$TAG - Returned from Method: $method")
        // Throws NullPointerException when XamarinApi returned null, and smart-casts response to
        // String for the lines below.
        response!!
        // Must run before returning so callers never try to read an error payload as a
        // ServiceResultOfT.
        checkForErrorResponse(response)
        return response
    }

    companion object {
        /**
         * Prefix for Log output and crash report messages.
         */
        private const val TAG = "PrayersApiClient"
    }
}

/*
 * Exposes the passage-list operations of PassageListsApi over one string-based XamarinApi
 * endpoint. Each public method serializes its request DTO to JSON with the shared mapper and
 * passes it, with an operation name, to handleRequest. handleRequest logs around the bridge call,
 * and checkForErrorResponse throws if the reply is error-shaped. Only a reply that passes that
 * check is read as a ServiceResultOfT wrapper and unwrapped with getValueOrThrow.
 */
package com.solvolio.data.xamarin.passagelistsapi.client

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.facility.ServiceException
import com.solvolio.data.xamarin.facility.ServiceResultOfT
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.DeletePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.DeletePassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GenerateUniquePassageListTitleRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GenerateUniquePassageListTitleResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListResponseDto

/**
 * One mapper writes every request DTO and reads every result wrapper and error body, so its
 * configuration affects all operations at once.
 */
class PassageListsApiClient (
    private val xamarinApi: XamarinApi,
    private val mapper: ObjectMapper,
    private val crashReportManager: CrashReportManager
) : PassageListsApi {

    companion object {
        /**
         * Serves both as the prefix of crash-report breadcrumbs and as the Android Log tag.
         */
        private const val TAG = "PassageListsApiClient"
    }
    /**
     * Retrieves the passage lists.
     */
    override suspend fun getPassageLists(dto: GetPassageListsRequestDto): GetPassageListsResponseDto {
        // The string literal, not the Kotlin method name, selects the remote operation, so
        // renaming this method leaves the call unchanged.
        val response = handleRequest("getPassageLists", mapper.writeValueAsString(dto))

        // The reified readValue keeps the generic argument, so Jackson builds the typed response
        // DTO inside the wrapper rather than a plain map. Error replies never reach this parse
        // because handleRequest throws first.
        return mapper.readValue<ServiceResultOfT<GetPassageListsResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Retrieves a single passage list.
     */
    override suspend fun getPassageList(dto: GetPassageListRequestDto): GetPassageListResponseDto {
        val response = handleRequest("getPassageList", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<GetPassageListResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Create a new passage list from references.
     */
    override suspend fun createPassageListFromReferences(dto: CreatePassageListFromReferencesRequestDto): CreatePassageListFromReferencesResponseDto {
        val response = handleRequest("createPassageListFromReferences", mapper.writeValueAsString(dto))

        // This follows the same serialize, call, check and unwrap sequence as getPassageLists,
        // with its own operation name and response type.
        return mapper.readValue<ServiceResultOfT<CreatePassageListFromReferencesResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Create a new passage list.
     */
    override suspend fun createPassageList(dto: CreatePassageListRequestDto): CreatePassageListResponseDto {
        val response = handleRequest("createPassageList", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<CreatePassageListResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Delete a passage list.
     */
    override suspend fun deletePassageList(dto: DeletePassageListRequestDto): DeletePassageListResponseDto {
        val response = handleRequest("deletePassageList", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<DeletePassageListResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Generate unique passage list title
     */
    override suspend fun generateUniquePassageListTitle(dto: GenerateUniquePassageListTitleRequestDto): GenerateUniquePassageListTitleResponseDto {
        val response = handleRequest("generateUniquePassageListTitle", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<GenerateUniquePassageListTitleResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Remove passage list items.
     */
    override suspend fun removePassageListItems(dto: RemovePassageListItemsRequestDto): RemovePassageListItemsResponseDto {
        val response = handleRequest("removePassageListItems", mapper.writeValueAsString(dto))

        // Only the wrapper type differs here, so a mismatch between this type and the reply's JSON
        // fails during deserialization.
        return mapper.readValue<ServiceResultOfT<RemovePassageListItemsResponseDto>>(response).getValueOrThrow()
    }


    /**
     * Update passage list.
     */
    override suspend fun updatePassageList(dto: UpdatePassageListRequestDto): UpdatePassageListResponseDto {
        val response = handleRequest("updatePassageList", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<UpdatePassageListResponseDto>>(response).getValueOrThrow()
    }

    /**
     * Adds new entries to an existing passage list
     */
    override suspend fun addPassageListItems(dto: AddPassageListItemsRequestDto): AddPassageListItemsResponseDto {
        // The operation name must match the remote side exactly, because nothing here validates it
        // before the call.
        val response = handleRequest("addPassageListItems", mapper.writeValueAsString(dto))

        return mapper.readValue<ServiceResultOfT<AddPassageListItemsResponseDto>>(response).getValueOrThrow()
    }


    /**
     * Handle the request by calling [XamarinApi.handleRequest] and call [checkForErrorResponse] on response
     */
    private fun handleRequest(method: String, request: String) : String {
        // The breadcrumb is written before the bridge call, so a crash inside that call still
        // records which method was entered.
        crashReportManager.logMessage("$TAG - Entering Method: $method")

        // Every operation goes to the fixed service name "PassageListsApi", and only the method
        // name and JSON body vary.
        val response = xamarinApi.handleRequest("PassageListsApi", method, request)
        crashReportManager.logMessage("$TAG - Returned from Method: $method")
        // The non-null assertion throws NullPointerException on a null reply. The error check runs
        // before returning, so callers only ever parse non-error replies.
        checkForErrorResponse(response!!)
        return response
    }

    private fun checkForErrorResponse(response: String) {
        // Detection is by substring, not parsing: both markers must appear somewhere in the text
        // at any depth. For example, {"error":{"code":5}} matches, while {"error":null} lacks
        // "code": and falls through to normal parsing.
        if(response.contains("\"error\":") && response.contains("\"code\":")) {
            // The full reply body is written to logcat at info level.
            Log.i(TAG, "Processing service error response: $response")
            // Create exception to throw
            val serviceException = mapper.readValue<ServiceException>(response)
            val exceptionToThrow = serviceException.createException()
            // The built exception propagates out of the suspend caller in place of a response DTO.
            throw exceptionToThrow
        }
    }
}

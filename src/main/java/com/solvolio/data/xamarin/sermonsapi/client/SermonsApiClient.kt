/*
 * Adapts the SermonsApi interface to a bridge reached through XamarinApi.handleRequest, with
 * Jackson converting in both directions. getPresenterContent and getSermonRichTextContent each
 * serialize their request DTO to a JSON string and pass it to handleRequest with their own method
 * name. They then read the reply as a ServiceResultOfT wrapper and return its value. handleRequest
 * scans each reply for an embedded error object before any caller parses it, and turns such
 * replies into a thrown ServiceException. getPresenterContent lets that exception and parse
 * failures reach its caller, whereas getSermonRichTextContent absorbs them into an empty result.
 */
package com.solvolio.data.xamarin.sermonsapi.client

import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.facility.ServiceException
import com.solvolio.data.xamarin.facility.ServiceResultOfT
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetPresenterContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetPresenterContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetTextForReferenceRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetTextForReferenceResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.ScanForReferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.ScanForReferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsResponseDto

/**
 * Client implementation for the Sermons API
 */
class SermonsApiClient(
    private val xamarinApi: XamarinApi,
    private val mapper: ObjectMapper
) : SermonsApi {
    companion object {
        /**
         * Log tag used when checkForErrorResponse logs an error reply.
         */
        private const val TAG = "SermonsApiClient"
    }

    override suspend fun getPresenterContent(
        dto: GetPresenterContentRequestDto
    ): GetPresenterContentResponseDto {
        // The anonymous TypeReference subclass keeps the generic argument of ServiceResultOfT at
        // runtime, so Jackson builds the typed response DTO inside the wrapper instead of a
        // generic map, and .value then unwraps it. A ServiceException from the error check, or a
        // Jackson parse error, propagates to the caller unchanged.
        return mapper.readValue(
            handleRequest(
                method = "getPresenterContent",
                request = mapper.writeValueAsString(dto),
            ),
            object : TypeReference<ServiceResultOfT<GetPresenterContentResponseDto>>() {}
        ).value
    }

    override suspend fun getSermonRichTextContent(
        dto: GetSermonRichTextContentRequestDto
    ): GetSermonRichTextContentResponseDto {
        // on failure, return an empty result instead of throwing
        return try {
            mapper.readValue(
                handleRequest(
                    method = "getSermonRichTextContent",
                    request = mapper.writeValueAsString(dto),
                ),
                object : TypeReference<ServiceResultOfT<GetSermonRichTextContentResponseDto>>() {}
            ).value
        } catch (e: Exception) {
            // Reached for any Exception from serialization, the bridge call or parsing, including
            // the ServiceException from checkForErrorResponse and a NullPointerException from a
            // null reply. A null sermonView can therefore mean either a failure or a reply that
            // simply carried no view.
            GetSermonRichTextContentResponseDto(sermonView = null)
        }
    }

    override suspend fun getSermonDocument(
        dto: GetSermonDocumentRequestDto
    ): GetSermonDocumentResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun setSermonContent(
        dto: SetSermonContentRequestDto
    ): SetSermonContentResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun setSermonTitle(
        dto: SetSermonTitleRequestDto
    ): SetSermonTitleResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun scanForReferences(
        dto: ScanForReferencesRequestDto
    ): ScanForReferencesResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun getTextForReference(
        dto: GetTextForReferenceRequestDto
    ): GetTextForReferenceResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun getSermonDocuments(
        dto: GetSermonDocumentsRequestDto
    ): GetSermonDocumentsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun createSermonDocuments(
        dto: CreateSermonDocumentsRequestDto
    ): CreateSermonDocumentsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun updateSermonDocuments(
        dto: UpdateSermonDocumentsRequestDto
    ): UpdateSermonDocumentsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun getCalendars(dto: GetCalendarsRequestDto): GetCalendarsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun getCalendarEvents(dto: GetCalendarEventsRequestDto): GetCalendarEventsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun getSermonFieldAutoSuggestions(dto: GetSermonFieldAutoSuggestionsRequestDto): GetSermonFieldAutoSuggestionsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun duplicateSermons(dto: DuplicateSermonsRequestDto): DuplicateSermonsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun exportSermon(dto: ExportSermonRequestDto): ExportSermonResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    override suspend fun generateSermonAssistantResults(dto: GenerateSermonAssistantResultsRequestDto): GenerateSermonAssistantResultsResponseDto {
        throw UnsupportedOperationException("Not implemented yet")
    }

    /**
     * Service errors are returned inside the JSON result of a call.  This code inspects
     * the result for an error object and, if present, throws it as a [ServiceException].
     */
    private fun checkForErrorResponse(response: String) {
        try {
            // Both substrings must appear somewhere in the raw reply; a reply holding only one of
            // them, such as "error": without "code":, is passed through as a normal result. This
            // is a plain text search rather than a JSON parse, so it costs nothing beyond scanning
            // the string before typed deserialization.
            if (response.contains("\"error\":") && response.contains("\"code\":")) {
                Log.i(TAG, "Processing service error response: $response")
                // The whole reply is deserialized directly into ServiceException, so its fields
                // have to match the error JSON. If this parse fails, the resulting Jackson
                // exception is not a ServiceException and propagates to the caller as-is.
                throw mapper.readValue(response, object : TypeReference<ServiceException>() {})
            }
        } catch (e: ServiceException) {
            throw e
        }
    }

    /**
     * Make a request to the Sermons API service and return the result.  Handles request routing
     * to the Xamarin layer to invoke the real SermonsApi client code.
     *
     * @param method    the method name on the SermonsApi to call
     * @param request   the JSON string payload for the call
     *
     * @return the JSON result string from the API
     */
    private fun handleRequest(
        method: String,
        request: String,
    ): String {
        // The bridge is addressed by the service name "SermonsApi" plus the method name, with the
        // request as a JSON string. This call runs synchronously on the calling coroutine's
        // thread, because neither function is suspending. A null reply raises NullPointerException
        // from !! before any error check runs.
        val response = xamarinApi.handleRequest("SermonsApi", method, request)!!
        // Checking here, before the reply is returned, means no caller ever parses an error reply
        // as a ServiceResultOfT; without it, error JSON would reach the callers' readValue calls.
        checkForErrorResponse(response)

        return response
    }
}

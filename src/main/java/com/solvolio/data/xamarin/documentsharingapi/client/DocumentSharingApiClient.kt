/*
 * Sends document-sharing calls through XamarinApi as JSON strings and decodes the replies. Each
 * public method serializes its DTO with the shared ObjectMapper, passes it with a method name to
 * handleRequest, then returns the value field of a ServiceResultOfT envelope. handleRequest sends
 * every call under the "DocumentSharingApi" service name and checks the raw reply for an error
 * shape before anything is decoded.
 */
package com.solvolio.data.xamarin.documentsharingapi.client

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.documentsharingapi.models.ConnectRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.ConnectResponseDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansResponseDto
import com.solvolio.data.xamarin.facility.ServiceException
import com.solvolio.data.xamarin.facility.ServiceResultOfT

class DocumentSharingApiClient(
    private val xamarinApi: XamarinApi,
    private val mapper: ObjectMapper,
) : DocumentSharingApi {

    override suspend fun getGroupReadingPlans(dto: GetGroupReadingPlansRequestDto): GetGroupReadingPlansResponseDto {
        val request = mapper.writeValueAsString(dto)
        val response = handleRequest("getGroupReadingPlans", request)
        return mapper.readValue<ServiceResultOfT<GetGroupReadingPlansResponseDto>>(response).value
    }

    override suspend fun connect(dto: ConnectRequestDto): ConnectResponseDto {
        val request = mapper.writeValueAsString(dto)
        val response = handleRequest("connect", request)
        return mapper.readValue<ServiceResultOfT<ConnectResponseDto>>(response).value
    }

    private fun handleRequest(
        method: String,
        request: String,
    ): String {
        // The !! throws NullPointerException on a null reply, so the later steps never get null.
        val response = xamarinApi.handleRequest("DocumentSharingApi", method, request)!!
        checkForErrorResponse(response)
        return response
    }

    private fun checkForErrorResponse(response: String) {
        // The check is a plain text match, not a parse: a reply holding both "error": and "code":
        // anywhere, even in nested data, is read into a ServiceException and thrown.
        if (response.contains("\"error\":") && response.contains("\"code\":")) {
            Log.i(TAG, "Processing service error response: $response")
            throw mapper.readValue<ServiceException>(response)
        }
    }

    companion object {
        private const val TAG = "DocumentSharingApiClient"
    }
}

/*
 * Declares the Retrofit endpoint that POSTs a short-link request to the relative path "links" and
 * returns the raw Response, so non-success statuses reach the caller without throwing.
 */
package com.solvolio.data.network.flvuapi.client

import com.solvolio.data.network.flvuapi.models.CreateShortLinkRequestDto
import com.solvolio.data.network.flvuapi.models.CreateShortLinkResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FlvuApi {
    @Headers("Accept: application/vnd.flvu.v2+json", "Content-Type: application/vnd.flvu.v2+json")
    @POST("links")
    suspend fun createShortLink(
        @Body body: CreateShortLinkRequestDto
    ): Response<CreateShortLinkResponseDto>
}

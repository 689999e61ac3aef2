/*
 * Declares the Retrofit endpoint that POSTs the serialized request to comparisonV2. The return
 * type is Response rather than the bare DTO, so non-2xx statuses come back as values instead of
 * exceptions.
 */
package com.solvolio.data.network.biblecomparisonapi.client

import com.solvolio.data.network.biblecomparisonapi.models.ComparisonRequestV2Dto
import com.solvolio.data.network.biblecomparisonapi.models.GetComparisonV2ResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BibleComparisonApi {
    @POST("comparisonV2")
    suspend fun getComparisonV2(@Body request: ComparisonRequestV2Dto): Response<GetComparisonV2ResponseDto>
}

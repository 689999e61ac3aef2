package com.solvolio.data.network.librarycatalogapi.v2.client

import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.v2.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.v2.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A Retrofit interface for the Library Catalog API (v2).
 */
interface LibraryCatalogApi {

    /**
     * Gets information about specific libraries.
     *
     * @param dto Object containing which devices and records to process.
     *
     * @return An HTTP response with a body containing a set of record responses and any errors
     * occurred while processing records.
     */
    @POST("records/get")
    suspend fun getRecordBatch(
        @Body
        dto: GetRecordBatchRequestDto
    ): Response<GetRecordBatchResponseDto>

    /**
     * Gets information about libraries within the owner group of the logged in user.
     *
     * @param dto Object containing any specified list filters.
     *
     * @return An HTTP response with a body containing a page of library record URIs based on owner
     * group and any list filters.
     */
    @POST("records/list")
    suspend fun listRecords(
            @Body
            dto: ListRecordsRequestDto
    ): Response<ListRecordsResponseDto>
}

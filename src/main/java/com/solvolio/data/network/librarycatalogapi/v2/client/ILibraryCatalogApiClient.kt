package com.solvolio.data.network.librarycatalogapi.v2.client

import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.v2.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.v2.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto

/**
 * Null is the only failure signal. A thrown error, a non-2xx status and a successful response with
 * no body all give null, and callers cannot tell them apart.
 */
interface ILibraryCatalogApiClient {
    /**
     * Gets information about specific libraries.
     *
     * @param requestDto Object containing which devices and records to process.
     *
     * @return Object containing set of record responses and any errors occurred while processing
     * records, or null if the request failed.
     */
    suspend fun getRecordBatch(
            requestDto: GetRecordBatchRequestDto
    ): GetRecordBatchResponseDto?

    /**
     * Gets information about libraries within the owner group of the logged in user.
     *
     * @param requestDto Object containing any specified list filters.
     *
     * @return Object containing page of library record URIs based on owner group and any list
     * filters, or null if the request failed.
     */
    suspend fun listRecords(
            requestDto: ListRecordsRequestDto
    ): ListRecordsResponseDto?
}

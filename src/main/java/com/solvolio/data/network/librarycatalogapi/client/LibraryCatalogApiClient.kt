/*
 * Defines the catalog operations that callers depend on. Both report their outcome as a Result,
 * wrapping HTTP-status and I/O failures, so callers don't need to catch those.
 */
package com.solvolio.data.network.librarycatalogapi.client

import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto

interface LibraryCatalogApiClient {
  suspend fun getRecordBatch(dto: GetRecordBatchRequestDto): Result<GetRecordBatchResponseDto>
  suspend fun listRecords(dto: ListRecordsRequestDto): Result<ListRecordsResponseDto>
}

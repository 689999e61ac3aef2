/*
 * Declares the Retrofit endpoints for the catalog service. Both are POST calls that send the DTO
 * as the request body. They return Response, so an HTTP error status is handed back instead of
 * being thrown.
 */
package com.solvolio.data.network.librarycatalogapi.client

import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LibraryCatalogApi {
  /**
   * This is a relative path, resolved against the base URL set in LibraryCatalogApiModule.
   */
  @POST("records/get")
  suspend fun getRecordBatch(
    @Body dto: GetRecordBatchRequestDto,
  ): Response<GetRecordBatchResponseDto>

  @POST("records/list")
  suspend fun listRecords(
    @Body dto: ListRecordsRequestDto,
  ): Response<ListRecordsResponseDto>
}

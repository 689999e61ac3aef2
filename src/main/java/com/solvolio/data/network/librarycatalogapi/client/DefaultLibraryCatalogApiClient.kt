/*
 * Wraps the Retrofit calls so that callers get a Result instead of a raw Response. Both methods
 * follow the same path: call the endpoint, return the body on a 2xx status with content, and
 * otherwise build a ResponseException from the status code and message.
 */
package com.solvolio.data.network.librarycatalogapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto
import java.io.IOException

class DefaultLibraryCatalogApiClient(private val libraryCatalogApi: LibraryCatalogApi) :
  LibraryCatalogApiClient {

  override suspend fun getRecordBatch(
    dto: GetRecordBatchRequestDto,
  ): Result<GetRecordBatchResponseDto> {
    return try {
      val response = libraryCatalogApi.getRecordBatch(dto)
      val body = response.body()
      // A successful status with no body, such as 204, is also treated as a failure and reported
      // with its success code.
      if (response.isSuccessful && body != null) {
        Result.success(body)
      } else {
        Result.failure(Http.ResponseException(response.code(), response.message()))
      }
    } catch (e: IOException) {
      Result.failure(e)
    }
  }

  override suspend fun listRecords(
    dto: ListRecordsRequestDto,
  ): Result<ListRecordsResponseDto> {
    return try {
      val response = libraryCatalogApi.listRecords(dto)
      val body = response.body()
      if (response.isSuccessful && body != null) {
        Result.success(body)
      } else {
        // Same rule as getRecordBatch: a 2xx status with a null body still fails.
        Result.failure(Http.ResponseException(response.code(), response.message()))
      }
    } catch (e: IOException) {
      Result.failure(e)
    }
  }
}

package com.solvolio.data.network.librarycatalogapi.v2.client

import android.util.Log

import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.librarycatalogapi.models.GetRecordBatchRequestDto
import com.solvolio.data.network.librarycatalogapi.v2.models.GetRecordBatchResponseDto
import com.solvolio.data.network.librarycatalogapi.v2.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsResponseDto

import java.net.URL

import retrofit2.Retrofit

/**
 * A class that wraps the Library Catalog API (v2) and handles anything related to handling
 * and properly forwarding requests and responses.
 */
class LibraryCatalogApiClient(clientBuilder: Retrofit.Builder) : ILibraryCatalogApiClient {

    /**
     * Tag for logging in this class.
     */
    companion object {
        private val TAG: String = LibraryCatalogApiClient::class.java.name
    }

    /**
     * The Retrofit interface for the Library Catalog API.
     */
    private val libraryCatalogApi: LibraryCatalogApi

    /**
     * Constructor to construct the Library Catalog API client.
     *
     * @param clientBuilder Client builder with pre-configured values.
     */
    init {
        // The base URL is read once, at construction, and is also set on the passed builder. A
        // later value from getBaseUri is not seen by this instance.
        val client = clientBuilder
                .baseUrl(URL(LogosBaseUri.getBaseUri().libraryCatalogApi))
                .build()
        libraryCatalogApi = client.create(LibraryCatalogApi::class.java)
    }

    /**
     * Gets the information of a set of IDs from the Library API.
     *
     * @param requestDto Object containing which devices and records to process.
     *
     * @return Object containing set of record responses and any errors occurred while processing
     * records.
     */
    override suspend fun getRecordBatch(
            requestDto: GetRecordBatchRequestDto
    ) : GetRecordBatchResponseDto? {
        // Any exception from the call or from parsing is logged and turned into a null result, so
        // nothing is thrown to the caller.
        try {
            val response = libraryCatalogApi.getRecordBatch(
                    dto = requestDto
            )

            // Success means a 2xx status. body() can still be null, and that null is returned as
            // is.
            if (response.isSuccessful) {
                return response.body()
            }

            // Non-2xx responses are logged with their code and message, then fall through to null.
            Log.w(TAG, "Error response ${response.code()}: ${response.message()}")
        } catch (e: Exception) {
            Log.w(TAG, "Error in getRecordBatch().", e)
        }

        return null
    }

    /**
     * Gets information about libraries within the owner group of the logged in user.
     *
     * @param requestDto Object containing any specified list filters.
     *
     * @return Object containing page of library record URIs based on owner group and any list
     * filters.
     */
    override suspend fun listRecords(
            requestDto: ListRecordsRequestDto
    ): ListRecordsResponseDto? {
        // Errors are handled exactly as in getRecordBatch: logged, then null.
        try {
            val response = libraryCatalogApi.listRecords(
                    dto = requestDto
            )

            if (response.isSuccessful) {
                return response.body()
            }

            Log.w(TAG, "Error response ${response.code()}: ${response.message()}")
        } catch (e: Exception) {
            Log.w(TAG, "Error in listRecords().", e)
        }

        return null
    }
}

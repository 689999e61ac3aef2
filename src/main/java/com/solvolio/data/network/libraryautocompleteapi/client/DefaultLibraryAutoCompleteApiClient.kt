/*
 * Wraps the Retrofit autocomplete call in a Result, so callers handle HTTP errors and network
 * failures without catching exceptions.
 */
package com.solvolio.data.network.libraryautocompleteapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsResponseDto
import java.io.IOException
import javax.inject.Inject

class DefaultLibraryAutoCompleteApiClient @Inject constructor(
    private val libraryAutoCompleteApi: LibraryAutoCompleteApi,
) : LibraryAutoCompleteApiClient {

    /**
     * Only IOException becomes a failure here. Any other exception still propagates to the caller.
     */
    override suspend fun getSuggestions(requestDto: GetSuggestionsRequestDto): Result<GetSuggestionsResponseDto> = try {
        val response = libraryAutoCompleteApi.getSuggestions(requestDto)
        val body = response.body()
        // Success needs both a 2xx status and a body. A 2xx response with no body becomes a
        // ResponseException that carries its code and message.
        if (response.isSuccessful && body != null)
            Result.success(body)
        else
            Result.failure(Http.ResponseException(response.code(), response.message()))
    } catch (ex: IOException) {
        Result.failure(ex)
    }
}

/*
 * Retrofit interface for the autocomplete service's suggestion endpoint.
 */
package com.solvolio.data.network.libraryautocompleteapi.client

import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LibraryAutoCompleteApi {
    /**
     * POSTs the dto as the request body to getSuggestions, relative to the base URL. It returns
     * Response, so the caller sees the status and the body.
     */
    @POST("getSuggestions")
    suspend fun getSuggestions(@Body dto: GetSuggestionsRequestDto): Response<GetSuggestionsResponseDto>
}

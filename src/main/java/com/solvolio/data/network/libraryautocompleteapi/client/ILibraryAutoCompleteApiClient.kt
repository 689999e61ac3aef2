package com.solvolio.data.network.libraryautocompleteapi.client

import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsResponseDto

/**
 * Failures come back inside the Result rather than being thrown.
 */
interface ILibraryAutoCompleteApiClient {
    /**
     * Gets suggestions based on the user's input.
     * @param requestDto Request for auto complete suggestions.
     */
    suspend fun getSuggestions(
            requestDto: GetSuggestionsRequestDto
    ) : Result<GetSuggestionsResponseDto>
}

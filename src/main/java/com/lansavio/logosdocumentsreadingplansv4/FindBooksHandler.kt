/*
 * Decodes a JSON find-books request, passes it to the client's findBooks and serializes a
 * ServiceResult envelope back to JSON; the outer Result is always a success, and problems travel
 * in the envelope's error.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class FindBooksHandler(private val moshi: Moshi, private val api: ReadingPlansApiClient) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // A null string, malformed JSON or a literal JSON null all leave request null, so each
        // becomes a decode error tagged FindBooksAsync.
        val request = requestJson?.let { runCatching { moshi.adapter(FindBooksRequestDto::class.java).fromJson(it) }.getOrNull() }
        val envelope = if (request == null) {
            ServiceResult<FindBooksResponseDto>(value = null, error = ReadingPlansApiInteropBindings.decodeError("FindBooksAsync"))
        } else {
            api.findBooks(request).fold(
                onSuccess = { ServiceResult(value = it) },
                onFailure = { ServiceResult<FindBooksResponseDto>(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
            )
        }
        return Result.success(moshi.adapter<ServiceResult<FindBooksResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, FindBooksResponseDto::class.java)).toJson(envelope))
    }
}

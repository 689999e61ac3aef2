/*
 * Nests an exception whose default message includes the status code, plus two empty objects.
 */
package com.solvolio.data.infrastructure

interface Http {
    class ResponseException(
        val code: Int,
        message: String? = null
    ) : Exception(message ?: "Unexpected response encountered: $code")

    object StatusCodes

    object HeaderKeys
}

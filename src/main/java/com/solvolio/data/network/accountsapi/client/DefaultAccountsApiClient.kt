/*
 * Turns AccountsApi calls into Result values: a thrown exception, a non-2xx status or a missing
 * body each becomes a failure, and only a 2xx response with a body becomes success. Both methods
 * take the same steps: call the endpoint, catch what is thrown, then check status and body.
 */
package com.solvolio.data.network.accountsapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.accountsapi.models.GetAccountsRequestDto
import com.solvolio.data.network.accountsapi.models.GetAccountsResponseDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserRequestDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserResponseDto

class DefaultAccountsApiClient(
    private val accountsApi: AccountsApi,
) : AccountsApiClient {
    override suspend fun getAccounts(
        request: GetAccountsRequestDto,
    ): Result<GetAccountsResponseDto> {
        // Anything thrown by the call, such as a network or conversion error, is returned as a
        // failure instead of propagating.
        val response = try {
            accountsApi.getAccounts(
                ids = request.ids,
            )
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }

        // A successful call without a body counts as a failure too.
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            Result.success(body)
        } else {
            // The failure carries the status code and message; a 404, for example, gives
            // ResponseException(404, message).
            Result.failure(Http.ResponseException(response.code(), response.message()))
        }
    }

    override suspend fun getSortedGroupsForUser(
        request: GetSortedGroupsForUserRequestDto,
    ): Result<GetSortedGroupsForUserResponseDto> {
        // A missing userId fails before any request is sent, since the path segment can't be built
        // without it.
        val userId = request.userId
            ?: return Result.failure(IllegalArgumentException("userId is required"))

        val response = try {
            accountsApi.getSortedGroupsForUser(
                userId = userId,
                limit = request.limit,
                sortBy = request.sortBy,
            )
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }

        val body = response.body()
        // Same rule as getAccounts: success needs both a 2xx status and a non-null body.
        return if (response.isSuccessful && body != null) {
            Result.success(body)
        } else {
            Result.failure(Http.ResponseException(response.code(), response.message()))
        }
    }
}

/*
 * Defines the contract over the accounts endpoints, taking request DTOs and wrapping each outcome
 * in a Result instead of a raw HTTP response.
 */
package com.solvolio.data.network.accountsapi.client

import com.solvolio.data.network.accountsapi.models.GetAccountsRequestDto
import com.solvolio.data.network.accountsapi.models.GetAccountsResponseDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserRequestDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserResponseDto

interface AccountsApiClient {
    /**
     * Yields the decoded response body on success, otherwise the cause of failure.
     */
    suspend fun getAccounts(
        request: GetAccountsRequestDto,
    ): Result<GetAccountsResponseDto>

    suspend fun getSortedGroupsForUser(
        request: GetSortedGroupsForUserRequestDto,
    ): Result<GetSortedGroupsForUserResponseDto>
}

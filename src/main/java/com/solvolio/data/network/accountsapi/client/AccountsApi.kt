/*
 * Declares the Retrofit endpoints of the accounts service; each suspend call returns the raw
 * Response so the caller checks status and body itself.
 */
package com.solvolio.data.network.accountsapi.client

import com.solvolio.data.network.accountsapi.models.AccountSortKind
import com.solvolio.data.network.accountsapi.models.GetAccountsResponseDto
import com.solvolio.data.network.accountsapi.models.GetSortedGroupsForUserResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountsApi {
    /**
     * Retrofit leaves the ids query parameter out entirely when it is null.
     */
    @GET("accounts")
    suspend fun getAccounts(
        @Query("ids") ids: String?,
    ): Response<GetAccountsResponseDto>

    /**
     * userId fills the path segment; a null limit or sortBy is dropped from the query.
     */
    @GET("users/{userId}/groups")
    suspend fun getSortedGroupsForUser(
        @Path("userId") userId: Int,
        @Query("limit") limit: Int?,
        @Query("sortBy") sortBy: AccountSortKind?,
    ): Response<GetSortedGroupsForUserResponseDto>
}

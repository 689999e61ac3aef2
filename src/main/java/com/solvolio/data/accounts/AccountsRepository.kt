/*
 * Contract for account sign-in and request signing. It fetches temporary OAuth credentials, and
 * getCredentials exchanges those with a verifier for final credentials. It updates credentials for
 * an OAuth action and builds HMAC-SHA1 Authorization header values. Network steps suspend and
 * return AccountResult.
 */
package com.solvolio.data.accounts

import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.HttpMethod

import java.net.URI

interface AccountsRepository {

    val isAuthenticated: Boolean
    val isImpersonator: Boolean
    val userId: Int

    suspend fun getTemporaryOAuthCredentials(email: String?): AccountResult<Credentials>

    suspend fun getCredentials(temporaryCredentials: Credentials, verifier: String): AccountResult<Credentials>

    fun setIsAuthenticating(isAuthenticating: Boolean)

    fun createHmacSha1AuthorizationHeader(uri: URI, requestMethod: HttpMethod): String

    suspend fun updateCredentials(credentials: Credentials, action: OAuth.Action): AccountResult<Unit>
}

/*
 * Moves a user's stored credentials from Android's AccountManager, or from copies kept in
 * AccountKeyValueStore, into a sign-in through AuthenticationAuthority. shouldMigrate gates the
 * work on a store that is not authenticated yet still has a user ID other than -1. migrate then
 * finds the matching account, reads a JSON auth token and an SSO cookie from it or from the store,
 * and uses the cookie to fetch credentials from AccountsRepository when the token yields none.
 */
package com.solvolio.data.accounts.migration

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.accounts.models.CredentialsDto
import com.solvolio.data.accounts.models.UserAccessCredentialsDto
import com.solvolio.data.infrastructure.migration.AppMigration
import com.squareup.moshi.Moshi

/**
 * Migrates authentication info from the Android [AccountManager] framework.
 */
class AccountManagerMigration(
    private val context: Context,
    private val accountKeyValueStore: AccountKeyValueStore,
    private val accountsRepository: AccountsRepository,
    private val authenticationAuthority: AuthenticationAuthority,
    private val moshi: Moshi
) : AppMigration {

    override val name: String = AccountManagerMigration::class.java.simpleName

    private val accountManager: AccountManager = AccountManager.get(context)

    override fun shouldMigrate(): Boolean {
        return !accountKeyValueStore.isAuthenticated && accountKeyValueStore.getUserId() != -1
    }

    override suspend fun migrate(): Boolean {
        val userId = accountKeyValueStore.getUserId()
        val account = getAccount(userId)

        // First try to retrieve the credentials from the AccountManager framework,
        // and fall back to the AccountKeyValueStore.
        val authToken =
            if (account != null)
                accountManager.peekAuthToken(account, context.packageName)
                    ?: accountKeyValueStore.accountManagerAuthToken
            else
                accountKeyValueStore.accountManagerAuthToken

        var credentials: CredentialsDto? = null
        // The token is parsed as UserAccessCredentialsDto JSON, and nullSafe turns a JSON null
        // into null; without a token, credentials stays null.
        if (authToken != null) {
            credentials = moshi
                .adapter(UserAccessCredentialsDto::class.java)
                .nullSafe()
                .fromJson(authToken)
                ?.accessCredentials
        }

        var ssoCookie =
            if (account != null)
                accountManager.getUserData(account, "SsoCookie")
                    ?: accountKeyValueStore.ssoCookie
            else
                accountKeyValueStore.ssoCookie

        if (ssoCookie != null && credentials == null) {
            // If access credentials aren't cached, get them using the SSO cookie.
            credentials = accountsRepository.getCredentials(ssoCookie)?.accessCredentials
        }

        // Both stored copies are cleared whether or not credentials were found, so a later run
        // cannot fall back to them.
        accountKeyValueStore.accountManagerAuthToken = null
        accountKeyValueStore.ssoCookie = null

        // Sign-in needs both token and secret; if either is missing nothing is signed in, yet true
        // is still returned.
        if (credentials?.token != null && credentials.secret != null) {
            authenticationAuthority.signIn(
                userId,
                Credentials(credentials.token!!, credentials.secret!!),
                accountKeyValueStore.impersonatorId,
                false
            )
        }

        return true
    }

    /**
     * Returns the first account of this type whose "UserId" user data equals the ID as text, e.g.
     * userId 42 matches "42"; null when none match.
     */
    private fun getAccount(userId: Int): Account? {
        val accounts: Array<Account> = try {
            accountManager.getAccountsByType("com.lansavio")
        } catch (e: SecurityException) {
            // Treat denied access as having no accounts.
            arrayOf()
        }

        for (account in accounts) {
            val accountUserId = accountManager.getUserData(account, "UserId")
            if (userId.toString() == accountUserId) {
                return account
            }
        }

        return null
    }
}

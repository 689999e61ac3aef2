/*
 * Holds the signed-in state as flows and keeps it in step with the account store and the
 * authentication manager. signIn and signOut write to the store and the manager first, then
 * recompute the flows, so collectors only see state the store already holds. verifyResponse signs
 * out when a response is rejected.
 */
package com.solvolio.data.accounts.auth

import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore
import com.solvolio.data.accounts.models.Credentials
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class AuthenticationAuthority(
    private val accountKeyValueStore: AccountKeyValueStore,
    private val authenticationManager: AuthenticationManager,
) {
    /**
     * Initial values are read from the store at construction, so a saved session starts out as
     * authenticated.
     */
    private val _shouldReauthenticate = MutableStateFlow(shouldReauthenticate())
    private val _isAuthenticated = MutableStateFlow(accountKeyValueStore.isAuthenticated())
    private val _isAuthenticating = MutableStateFlow(false)
    /**
     * These shared flows have no replay, so a subscriber that starts after an emit misses that
     * event.
     */
    private val _onSignIn = MutableSharedFlow<Unit>()
    private val _newlyRegisteredEvent = MutableSharedFlow<Unit>()

    val shouldReauthenticate: StateFlow<Boolean> get() = _shouldReauthenticate
    val isAuthenticated: StateFlow<Boolean> get() = _isAuthenticated
    val isAuthenticating: StateFlow<Boolean> get() = _isAuthenticating
    val onSignIn: SharedFlow<Unit> get() = _onSignIn
    val newlyRegisteredEvent: SharedFlow<Unit> get() = _newlyRegisteredEvent

    /**
     * Clears the credentials but not the stored user id, then reads shouldReauthenticate back from
     * the store.
     */
    fun signOut() {
        accountKeyValueStore.setUserCredentials(null)
        authenticationManager.signOut()
        _shouldReauthenticate.value = shouldReauthenticate()
        _isAuthenticated.value = false
    }

    fun setIsAuthenticating(value: Boolean) {
        _isAuthenticating.value = value
    }

    suspend fun signIn(userId: Int, credentials: Credentials, impersonatorId: Int?, isNewlyRegistered: Boolean) {
        accountKeyValueStore.setUserCredentials(credentials)
        accountKeyValueStore.setUserId(userId)
        accountKeyValueStore.setImpersonatorId(impersonatorId)
        authenticationManager.signIn(credentials.token, credentials.secret)
        _shouldReauthenticate.value = shouldReauthenticate()
        _isAuthenticated.value = true
        // Suspends while subscribers receive the sign-in event; the newly-registered event only
        // follows it.
        _onSignIn.emit(Unit)
        if (isNewlyRegistered) {
            _newlyRegisteredEvent.emit(Unit)
        }
    }

    fun verifyResponse(code: Int, headers: Map<String, List<String>>) {
        // Only a 401 or 403 that carries a WWW-Authenticate header, matched case-insensitively,
        // signs out; other rejections are ignored.
        if (code == 401 || code == 403) {
            val authenticationHeaders = headers.keys
            if (authenticationHeaders.any {
                    it.equals("WWW-Authenticate", ignoreCase = true)
                }) {
                signOut()
            }
        }
    }

    private fun shouldReauthenticate(): Boolean {
        // True when the store is not authenticated but still has a user id other than -1.
        return !accountKeyValueStore.isAuthenticated() && accountKeyValueStore.getUserId() != -1
    }
}

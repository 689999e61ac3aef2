/*
 * Drives an OAuth sign-in portal. On creation it fetches temporary OAuth credentials for the
 * stored email. Later, saveUserCredentials exchanges those credentials and a verifier for real
 * credentials and saves them. The UI observes loading, dismissibility, temporary credentials,
 * errors and the successful action through flows. saveUserCredentials does nothing until
 * startOAuthDance has stored temporary credentials, and any failure restarts the dance and
 * publishes the error.
 */
package com.solvolio.account.authportal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.accounts.AccountResult
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.OAuth
import com.solvolio.data.accounts.keyvalue.UserKeyValueStore
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.analytics.toAmpli
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AuthPortalViewModel(
    private val userKeyValueStore: UserKeyValueStore,
    private val accountsRepository: AccountsRepository,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    private val _temporaryCredentials = MutableStateFlow<Credentials?>(null)
    val temporaryCredentials: StateFlow<Credentials?> = _temporaryCredentials

    private val _isDismissible = MutableStateFlow(false)
    val isDismissible: StateFlow<Boolean> = _isDismissible

    /**
     * Unlike the other flows, these two are publicly mutable. isLoading starts true because init
     * begins fetching at once.
     */
    val error = MutableStateFlow<AccountResult.Error?>(null)
    val isLoading = MutableStateFlow(true)

    private val _successfulAction = MutableStateFlow<OAuth.Action?>(null)
    val successfulAction: StateFlow<OAuth.Action?> = _successfulAction

    init {
        startOAuthDance()
    }

    fun startOAuthDance() {
        viewModelScope.launch {
            isLoading.value = true
            val email = userKeyValueStore.getEmail()
            // The portal can be closed when the user is already signed in or no email is stored.
            // With a stored email and no sign-in, it stays open.
            _isDismissible.value = accountsRepository.isAuthenticated || email == null

            when (val result = accountsRepository.getTemporaryOAuthCredentials(email = email)) {
                is AccountResult.Success -> {
                    _temporaryCredentials.value = result.value
                    isLoading.value = false
                }
                is AccountResult.Error -> {
                    // Every failure here becomes a generic Network error, so the repository's
                    // specific error is not passed on.
                    error.value = AccountResult.Error.Network()
                    isLoading.value = false
                }
            }
        }
    }

    fun saveUserCredentials(verifier: String, action: String?) {
        // With no temporary credentials there is nothing to exchange, so the call returns without
        // launching work.
        val temporaryCredentials = _temporaryCredentials.value ?: return
        // keep going even if the view is destroyed
        viewModelScope.launch(ioDispatcher + NonCancellable) {
            when (val credentialsResult = accountsRepository.getCredentials(temporaryCredentials, verifier)) {
                is AccountResult.Success -> {
                    // A null action string falls back to REGISTER. That chosen action is what gets
                    // saved, reported and published on success.
                    val account = action?.let { OAuth.Action.create(it) } ?: OAuth.Action.REGISTER
                    val credentials = credentialsResult.value
                    // Update credentials and report the result
                    val updateCredentialsResult = accountsRepository.updateCredentials(credentials, account)
                    if (updateCredentialsResult is AccountResult.Error) {
                        startOAuthDance() // after an auth fail, redo the OAuth dance if possible
                        error.value = updateCredentialsResult
                    } else {
                        _successfulAction.value = account
                    }

                    // Analytics are sent for both a successful and a failed credential update, but
                    // not when the exchange in getCredentials fails.
                    ampli.onboardingAuthResult(account.toAmpli(), updateCredentialsResult.toAmpli())
                }

                is AccountResult.Error -> {
                    startOAuthDance() // after an auth fail, redo the OAuth dance if possible
                    error.value = credentialsResult
                }
            }
        }
    }
}

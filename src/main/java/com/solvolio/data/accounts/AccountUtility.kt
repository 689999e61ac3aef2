/*
 * Static facade over account state. It reads the authentication status and user id from the
 * key-value store and forwards sign-out to the authentication authority. Each dependency is looked
 * up through the Hilt entry point on first use. The application context must therefore be
 * available, and Hilt set up, before any member is read.
 */
package com.solvolio.data.accounts

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.KeepForProguard
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore

import dagger.hilt.android.EntryPointAccessors

@KeepForProguard
object AccountUtility {
    /**
     * The lazy delegate resolves the store once and reuses that instance afterwards.
     */
    private val accountKeyValueStore: AccountKeyValueStore by lazy {
        val context = ApplicationUtility.getApplicationContext()
        val services = EntryPointAccessors.fromApplication(context, AccountServices::class.java)
        services.accountKeyValueStore()
    }

    private val authenticationAuthority: AuthenticationAuthority by lazy {
        val context = ApplicationUtility.getApplicationContext()
        val services = EntryPointAccessors.fromApplication(context, AccountServices::class.java)
        services.authenticationAuthority()
    }

    /**
     * Asks the store again on every read; the value is not cached here.
     */
    val isAuthenticated: Boolean
        get() = accountKeyValueStore.isAuthenticated()

    val userId: Int
        get() = accountKeyValueStore.getUserId()

    fun signOut() {
        authenticationAuthority.signOut()
    }

}

/*
 * Hilt entry point installed in the singleton component. It lets code outside injection fetch the
 * account key-value store, the accounts repository and the authentication authority.
 * AccountUtility reaches it through EntryPointAccessors.fromApplication.
 */
package com.solvolio.data.accounts

import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point interface for accessing the [AccountKeyValueStore] in static contexts.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AccountServices {
    fun accountKeyValueStore(): AccountKeyValueStore
    fun accountsRepository(): AccountsRepository
    fun authenticationAuthority(): AuthenticationAuthority
}

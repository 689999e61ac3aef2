/*
 * Contract for saving, reading and clearing a pending OAuth transaction by its credentials token,
 * with every call reporting failure through Result.
 */
package com.solvolio.data.accounts.auth

import com.solvolio.data.accounts.models.Credentials

interface PendingOAuthTransactionStore {
    suspend fun save(credentials: Credentials, createdAtMillis: Long = System.currentTimeMillis()): Result<Unit>
    suspend fun get(token: String): Result<PendingOAuthTransaction?>
    suspend fun clear(token: String): Result<Unit>
}

/*
 * Keeps pending OAuth transactions in a SharedPreferences file, one JSON entry per credentials
 * token under a prefixed key, and drops them after fifteen minutes. Each public suspend call
 * switches to the injected IO dispatcher and returns failures as a Result, rethrowing
 * cancellation. Reads go through readTransaction, which deletes an entry that fails to parse, has
 * expired, or whose stored token differs from its key. Save first runs that check over every
 * prefixed key. The secondary constructor backs the store with encrypted preferences under an
 * AES256-GCM master key.
 */
package com.solvolio.data.accounts.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.squareup.moshi.Moshi
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PendingOAuthTransactionManager(
    preferencesFactory: () -> SharedPreferences,
    private val moshi: Moshi,
    private val currentTimeMillis: () -> Long,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : PendingOAuthTransactionStore {

    /**
     * The file is opened on first access, under a lock. Every access happens inside a
     * withContext(ioDispatcher) block, so opening the encrypted file runs on the IO dispatcher.
     */
    private val preferences: SharedPreferences by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = preferencesFactory
    )

    /**
     * @param context The context used to open the encrypted preferences.
     * @param moshi The instance of Moshi used for JSON serialization.
     */
    constructor(context: Context, moshi: Moshi, @IODispatcher ioDispatcher: CoroutineDispatcher) : this({
        val mainKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(
            context,
            "PendingOAuthTransaction",
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }, moshi, System::currentTimeMillis, ioDispatcher)

    @SuppressLint("UseKtx")
    override suspend fun save(credentials: Credentials, createdAtMillis: Long): Result<Unit> =
        withContext(ioDispatcher) {
            try {
                // Every stored entry is re-read first, which deletes expired or invalid ones, so
                // abandoned transactions are dropped whenever a new one is saved.
                removeExpiredTransactions()
                val editor = preferences.edit()
                val key = transactionKey(credentials.token)
                val transaction = PendingOAuthTransaction(credentials, createdAtMillis)
                val jsonValue = moshi.adapter(PendingOAuthTransaction::class.java).toJson(transaction)
                editor.putString(key, jsonValue)
                // commit() writes synchronously and returns false on failure. check turns that
                // into an IllegalStateException, which the catch below returns as a failed Result.
                check(editor.commit()) { "Unable to persist pending OAuth transaction" }
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun get(token: String): Result<PendingOAuthTransaction?> =
        withContext(ioDispatcher) {
            try {
                Result.success(readTransaction(token))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun clear(token: String): Result<Unit> = withContext(ioDispatcher) {
        try {
            clearTransaction(token)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun readTransaction(token: String): PendingOAuthTransaction? {
        val key = transactionKey(token)
        val rawValue = preferences.getString(key, null) ?: return null
        val transaction = try {
            moshi.adapter(PendingOAuthTransaction::class.java).fromJson(rawValue)
        } catch (e: Exception) {
            Log.w(TAG, "Invalid pending OAuth transaction")
            clearTransaction(token)
            return null
        }
        // An entry is returned only when it parsed, carries the same token it is keyed under, and
        // has not expired. Any other entry is deleted and reads as null.
        if (transaction != null && transaction.credentials.token == token && !transaction.createdAtMillis.isExpired()) {
            return transaction
        }
        // Only a null parse or a token mismatch is logged; an entry that merely expired is removed
        // without a log.
        if (transaction?.credentials?.token != token) {
            Log.w(TAG, "Invalid pending OAuth transaction")
        }
        clearTransaction(token)
        return null
    }

    @SuppressLint("UseKtx")
    private fun clearTransaction(token: String) {
        val editor = preferences.edit()
        editor.remove(transactionKey(token))
        check(editor.commit()) { "Unable to clear pending OAuth transaction" }
    }

    private fun removeExpiredTransactions() {
        preferences.all.keys
            .filter { it.startsWith(TRANSACTION_KEY_PREFIX) }
            .forEach { key -> readTransaction(key.removePrefix(TRANSACTION_KEY_PREFIX)) }
    }

    private fun Long.isExpired(): Boolean {
        // A zero or negative timestamp always counts as expired. Otherwise the age must fall
        // within 0 to 900,000 ms inclusive. For example, created at 1,000 and checked at 901,001
        // gives an age of 900,001, which is expired. A timestamp later than now gives a negative
        // age and is also expired.
        if (this <= 0) return true
        val ageMillis = currentTimeMillis() - this
        return ageMillis !in 0..MAX_TRANSACTION_AGE_MILLIS
    }

    private fun transactionKey(token: String) = "$TRANSACTION_KEY_PREFIX$token"

    private companion object {
        const val TRANSACTION_KEY_PREFIX = "transaction:"
        const val TAG = "PendingOAuthTransaction"
        val MAX_TRANSACTION_AGE_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}

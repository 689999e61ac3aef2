/*
 * Stores the signed-in account's user id, token/secret credentials and optional impersonator id in
 * a private SharedPreferences file, and can render the stored credentials as JSON. Every getter
 * reads the preferences directly, so there is no cached copy to keep in sync. Writes use apply(),
 * which updates the in-memory values at once and saves them to disk in the background.
 * Authentication state is derived from the credentials, and the JSON form combines the credentials
 * with the stored user id.
 */
package com.solvolio.data.accounts.keyvalue

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.accounts.models.CredentialsDto
import com.solvolio.data.accounts.models.UserAccessCredentialsDto
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

class AccountKeyValueManager(private val context: Context) : AccountKeyValueStore {

    private val preferences: SharedPreferences = context.getSharedPreferences(AccountKeyValueStore.Keys.ACCOUNT_PREFS_NAME, 0)
    /**
     * Resolved from the application's Hilt entry point only on first use, so only
     * getUserCredentialsJson needs the dependency graph to be ready.
     */
    private val moshi: Moshi by lazy {
        EntryPointAccessors.fromApplication(context, SerializationServices::class.java).moshi()
    }

    override fun getUserId(): Int {
        // Returns -1 when no id has been stored.
        return preferences!!.getInt(AccountKeyValueStore.Keys.USER_ID, -1)
    }

    override fun setUserId(value: Int) {
        val editor = preferences!!.edit()
        editor.putInt(AccountKeyValueStore.Keys.USER_ID, value)
        editor.apply()
    }

    override fun isAuthenticated(): Boolean {
        return getUserCredentials() != null
    }

    override fun getUserCredentials(): Credentials? {
        val token = preferences!!.getString(AccountKeyValueStore.Keys.CREDENTIALS_TOKEN, null)
        val secret = preferences!!.getString(AccountKeyValueStore.Keys.CREDENTIALS_SECRET, null)

        // If only one of the two keys is present, that counts as no credentials, so
        // isAuthenticated returns false.
        if (token != null && secret != null) {
            return Credentials(token, secret)
        }

        return null
    }

    override fun setImpersonatorId(value: Int?) {
        val editor = preferences!!.edit()
        if (value != null) {
            editor.putInt(AccountKeyValueStore.Keys.IMPERSONATOR_ID, value)
        } else {
            editor.remove(AccountKeyValueStore.Keys.IMPERSONATOR_ID)
        }
        editor.apply()
    }

    override fun setUserCredentials(value: Credentials?) {
        // Null removes both keys in a single edit, so they are cleared together.
        val editor = preferences!!.edit()
        if (value != null) {
            editor.putString(AccountKeyValueStore.Keys.CREDENTIALS_TOKEN, value.token)
            editor.putString(AccountKeyValueStore.Keys.CREDENTIALS_SECRET, value.secret)
        } else {
            editor.remove(AccountKeyValueStore.Keys.CREDENTIALS_TOKEN)
            editor.remove(AccountKeyValueStore.Keys.CREDENTIALS_SECRET)
        }
        editor.apply()
    }

    override fun getUserCredentialsJson(): String? {
        val userCredentials = getUserCredentials()
        if (userCredentials != null) {
            // The user id comes from getUserId, so it is -1 if none was stored; the second
            // argument is always null here.
            val userAccessCredentialsDto = UserAccessCredentialsDto(
                    getUserId(),
                    null,
                    CredentialsDto(userCredentials.token, userCredentials.secret)
            )
            val userCredentialsJsonAdapter = moshi.adapter(UserAccessCredentialsDto::class.java)
            return userCredentialsJsonAdapter.toJson(userAccessCredentialsDto)
        }
        return null
    }

    override fun getImpersonatorId(): Int? {
        val impersonatorId = preferences!!.getInt(AccountKeyValueStore.Keys.IMPERSONATOR_ID, -1)
        // -1 doubles as the missing marker, so a stored impersonator id of -1 reads back as null.
        return if (impersonatorId != -1) {
            impersonatorId
        } else {
            null
        }
    }
}

/*
 * Defines the contract for account storage: user id, credentials, impersonator id and a JSON form
 * of the credentials.
 */
package com.solvolio.data.accounts.keyvalue

import com.solvolio.data.accounts.models.Credentials

interface AccountKeyValueStore {
    fun getUserId(): Int
    fun setUserId(value: Int)
    fun isAuthenticated(): Boolean
    fun getUserCredentials(): Credentials?
    fun setUserCredentials(value: Credentials?)
    fun getUserCredentialsJson(): String?
    fun getImpersonatorId(): Int?
    fun setImpersonatorId(value: Int?)

    /**
     * Changing any of these strings leaves data saved under the old name unread.
     */
    object Keys {
        const val ACCOUNT_PREFS_NAME = "OurAccountManager"
        const val USER_ID = "UserId"
        const val CREDENTIALS_TOKEN = "CREDENTIALS_TOKEN"
        const val CREDENTIALS_SECRET = "CREDENTIALS_SECRET"
        const val IMPERSONATOR_ID = "ImpersonatorId"
    }
}

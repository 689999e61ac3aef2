/*
 * Caches the current user and their role collection as Moshi JSON strings in a private
 * SharedPreferences file. Each getter reads and parses the stored string on every access. Each
 * setter serializes the value, or removes the key when given null, and edit {} applies the change
 * asynchronously. The Moshi instance is fetched lazily from the Hilt entry point on the first
 * parse or serialization.
 */
package com.solvolio.data.accounts.keyvalue

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvolio.data.accounts.models.UserDto
import com.solvolio.data.accounts.models.UserRolesCollectionDto
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors

class UserKeyValueManager(private val context: Context) : UserKeyValueStore {
    private val preferences: SharedPreferences = context.getSharedPreferences(UserKeyValueStore.Keys.USER_PREFS_NAME, Context.MODE_PRIVATE)
    private val moshi: Moshi by lazy {
        EntryPointAccessors.fromApplication(context, SerializationServices::class.java).moshi()
    }

    override var currentUser: UserDto?
        get() {
            val jsonValue = preferences.getString(UserKeyValueStore.Keys.USER_DTO, UserKeyValueStore.DefaultValues.USER_DTO)
            return if (jsonValue != null) {
                try {
                    moshi.adapter(UserDto::class.java).fromJson(jsonValue)
                } catch (e: com.squareup.moshi.JsonDataException) {
                    android.util.Log.w("UserKeyValueManager", "Failed to parse cached UserDto (format migration); will re-fetch", e)
                    // Removing the unreadable entry makes later reads find no key and return null
                    // without parsing again, until a new user is set. Only JsonDataException is
                    // caught, so other parse errors reach the caller.
                    preferences.edit { remove(UserKeyValueStore.Keys.USER_DTO) }
                    null
                }
            } else {
                null
            }
        }
        set(value) {
            preferences.edit {
                if (value != null) {
                    putString(UserKeyValueStore.Keys.USER_DTO, moshi.adapter(UserDto::class.java).toJson(value))
                } else {
                    remove(UserKeyValueStore.Keys.USER_DTO)
                }
            }
        }

    override var userRoles: UserRolesCollectionDto?
        get() {
            val jsonValue = preferences.getString(UserKeyValueStore.Keys.USER_ROLES_COLLECTION_DTO, UserKeyValueStore.DefaultValues.USER_ROLES_DTO)
            return if (jsonValue != null) {
                // Unlike currentUser, there is no catch here, so a parse failure reaches the
                // caller; fromJson may also return null.
                moshi.adapter(UserRolesCollectionDto::class.java).fromJson(jsonValue)
            } else {
                null
            }
        }
        set(value) {
            preferences.edit {
                if (value != null) {
                    putString(UserKeyValueStore.Keys.USER_ROLES_COLLECTION_DTO, moshi.adapter(UserRolesCollectionDto::class.java).toJson(value))
                } else {
                    remove(UserKeyValueStore.Keys.USER_ROLES_COLLECTION_DTO)
                }
            }
        }

    override fun getEmail(): String? {
        // Null when no user is cached, the cache was unreadable, or the user has no email.
        return currentUser?.email?.value
    }

    companion object {
    }
}

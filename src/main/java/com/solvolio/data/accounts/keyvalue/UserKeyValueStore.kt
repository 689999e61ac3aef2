/*
 * Defines the contract for caching the current user and their roles, with the preference names and
 * defaults.
 */
package com.solvolio.data.accounts.keyvalue

import com.solvolio.data.accounts.models.UserDto
import com.solvolio.data.accounts.models.UserRolesCollectionDto

interface UserKeyValueStore {
    var currentUser: UserDto?
    var userRoles: UserRolesCollectionDto?
    fun getEmail(): String?

    companion object;

    object Keys {
        const val USER_PREFS_NAME = "OurUserManager"
        const val USER_DTO = "UserDto"
        const val USER_ROLES_COLLECTION_DTO = "UserRolesCollectionDto"
    }

    /**
     * With null defaults, a missing key reads back as null in both getters.
     */
    object DefaultValues {
        internal val USER_DTO: String? = null
        internal val USER_ROLES_DTO: String? = null
    }
}

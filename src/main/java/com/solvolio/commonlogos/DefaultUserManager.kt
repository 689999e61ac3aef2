/*
 * Keeps the signed-in user and their roles, seeded from the key-value store and exposed through a
 * StateFlow. updateUserInfo refreshes both from AccountService on a background dispatcher and
 * writes usable results back to the store and memory.
 */
package com.solvolio.commonlogos

import com.solvolio.data.accounts.keyvalue.UserKeyValueStore
import com.solvolio.data.accounts.models.UserDto
import com.solvolio.digitallibrary.web.AccountService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultUserManager(private val keyValueStore: UserKeyValueStore) : IUserManager {

    private val coroutineScope = MainScope()
    /**
     * isDemoUser reads this in-memory copy, not the store.
     */
    private var userRolesCollectionDto = keyValueStore.userRoles

    private val _userDto = MutableStateFlow(keyValueStore.currentUser)
    override val userDto: StateFlow<UserDto?>
        get() = _userDto

    override val isDemoUser: Boolean
        get() = userRolesCollectionDto?.roles?.any { it.roleName == "Demo User" } == true

    override val userEmail: String
        get() = userDto.value?.email?.value ?: ""

    override fun updateUserInfo() {
        coroutineScope.launch(Dispatchers.Default) {
            val accountService = AccountService()
            val currentUser = accountService.currentUser
            val userRoles = accountService.currentUserRoles
            accountService.close()

            // A user without an email value is neither stored nor emitted, so the previous user
            // remains.
            if (currentUser?.email?.value != null) {
                keyValueStore.currentUser = currentUser
                _userDto.emit(currentUser)
            }
            if (userRoles != null) {
                keyValueStore.userRoles = userRoles
                userRolesCollectionDto = userRoles
            }
        }
    }
}

/*
 * Resolves user ids to User records, with an in-memory map that is seeded from a disk cache on
 * first use and filled from the account service on a miss. A lookup tries the map first and sends
 * misses to a synchronized loader. The loader checks the map again, needs connectivity, fetches
 * the user, stores it, and rewrites the whole disk cache with a one-week expiry. Ids the service
 * does not know are stored under a placeholder name, while misses while offline return null and
 * store nothing.
 */
package com.solvolio.commonlogos.prayers.model

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.dashboard.client.DtoCache
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.TimeUtility
import com.solvolio.data.accounts.models.AccountAvatarsDto
import com.solvolio.data.accounts.models.PrivacyPairDto
import com.solvolio.data.accounts.models.UserDto
import com.solvolio.digitallibrary.web.AccountService
import java.util.Date

object UserManager {
    private val MILLIS_PER_WEEK = TimeUtility.daysToMilliseconds(7)

    private val UNKNOWN_USER: String = getString(R.string.prayers_unknown_user)

    private val dtoCache: DtoCache<UserList> =
        DtoCache("com.solvolio.commonlogos.prayers.model.UserManager", "UserList", UserList::class.java)
    /**
     * dtoCache is declared above this field so that it is already initialised when restoreCache
     * runs during the object's first use.
     */
    private val idToUserCache: MutableMap<String, User> = restoreCache().toMutableMap()

    fun getUser(userId: String?): User? {
        return if (userId != null) {
            // The fast path reads the map without taking the lock, and only a miss goes through
            // the synchronized loader.
            idToUserCache[userId] ?: loadIfPoss(userId)
        } else {
            null
        }
    }

    @Synchronized
    private fun loadIfPoss(userId: String): User? {
        // Checked again under the lock because another thread may have loaded this id while this
        // one waited.
        var user: User? = idToUserCache[userId]
        if (user != null) {
            return user
        }

        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return null
        }

        // use closes the service once the lookup finishes, whether it returns or throws.
        user = AccountService().use { accountService ->
            val accountServiceUser: UserDto? =
                accountService.getUserById(userId)
            if (accountServiceUser != null) {
                val alias: String? = accountServiceUser.alias?.value
                var commonLogosUserImageUrl: String? = null
                val avatarUrls: PrivacyPairDto<AccountAvatarsDto>? = accountServiceUser.avatarUrls
                if (avatarUrls != null) {
                    val value: AccountAvatarsDto? = avatarUrls.value
                    if (value != null) {
                        val avatarUrlLarge: String? = value.avatarUrlLarge
                        if (avatarUrlLarge != null) {
                            commonLogosUserImageUrl = "http:" + avatarUrlLarge
                        }
                    }
                }
                User(userId, alias, commonLogosUserImageUrl)
            } else {
                // A null DTO still produces a cached placeholder user, so that id is not requested
                // again while the cache holds it.
                User(userId, UNKNOWN_USER, null)
            }
        }

        idToUserCache[userId] = user
        // Every save writes the full set of users, so the disk copy mirrors the map and the expiry
        // restarts each time.
        saveCache(idToUserCache.values.toList())

        return user
    }

    private fun saveCache(users: List<User>) {
        Log.d("UserManager", "Saving user cache entries: " + users.size)
        // The expiry is now plus seven days, so a save at time T stays readable until T +
        // 604800000 ms.
        val expiry = Date(Date().time + MILLIS_PER_WEEK)
        dtoCache.saveToCache(UserList(users), expiry)
    }

    private fun restoreCache(): Map<String, User> {
        val cachedUserList: UserList? = dtoCache.getUnexpiredCachedDto()
        // An absent or expired cache gives an empty map; if an id appears twice, associateBy keeps
        // the last entry.
        return cachedUserList?.userList?.also {
            Log.d("UserManager", "Restoring user cache entries: " + it.size)
        }?.associateBy { it.userId } ?: emptyMap()
    }
}

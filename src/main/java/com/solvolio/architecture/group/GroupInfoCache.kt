/*
 * Resolves group ids to GroupInfo by checking an in-memory map first and, on a miss, fetching from
 * AccountService when the device is online. The map is seeded once from the persisted DtoCache
 * when the object initialises, and every successful fetch writes the whole map back with a fresh
 * expiry. Lookups are serialised by a lock, so a second caller asking for the same id waits and
 * then finds it already cached.
 */
package com.solvolio.architecture.group

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.dashboard.client.DtoCache
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.digitallibrary.web.AccountService
import com.solvolio.utility.TimeUtility
import java.util.Date

object GroupInfoCache {
    private val MILLIS_PER_WEEK = TimeUtility.daysToMilliseconds(7)
    private val UNKNOWN_GROUP = getString(R.string.prayers_unknown_group)

    private val dtoCache = DtoCache(
        "com.solvolio.architecture.group.GroupManager", "GroupInfoList", GroupInfoList::class.java
    )

    /**
     * Filled only from unexpired persisted entries; starts empty when nothing valid is stored.
     */
    private var idToGroupCache = restoreCache().toMutableMap()

    fun getGroupName(groupId: String?): String? {
        return getGroup(groupId)?.name
    }

    fun getGroup(groupId: String?): GroupInfo? {
        return loadOrFetchIfPossible(groupId)
    }

    @Synchronized
    private fun loadOrFetchIfPossible(groupId: String?): GroupInfo? {
        if (groupId == null) return null

        val existingValue = idToGroupCache[groupId]
        if (existingValue != null) return existingValue

        // Offline misses return null without caching, so the same id is retried on a later call
        // once connectivity returns.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return null
        }

        val group = AccountService().use { it.getGroup(groupId) }

        // Groups the service doesn't know are cached under a placeholder name
        val groupInfo = group?.let {
            GroupInfo(
                groupId = groupId,
                name = it.name ?: UNKNOWN_GROUP,
                avatarUrl = it.avatarUrl
            )
        } ?: GroupInfo(
            groupId = groupId,
            name = UNKNOWN_GROUP,
            avatarUrl = null
        )

        idToGroupCache[groupId] = groupInfo

        // The whole map is saved each time, so the expiry of every entry is moved to
        // MILLIS_PER_WEEK after this save.
        saveCache(idToGroupCache.values.toList())

        return groupInfo
    }

    private fun saveCache(groups: List<GroupInfo>) {
        Log.d("GroupManager", "Saving group cache entries: " + groups.size)

        val expiryDate = Date(Date().time + MILLIS_PER_WEEK)
        val groupCache = GroupInfoList(groups)
        dtoCache.saveToCache(groupCache, expiryDate)
    }

    private fun restoreCache(): Map<String, GroupInfo> {
        val cachedPrayers = dtoCache.getUnexpiredCachedDto()
        if (cachedPrayers != null) {
            Log.d("GroupManager", "Restoring group cache entries: " + cachedPrayers.groupList.size)
            // If the stored list holds duplicate ids, the later entry wins.
            return cachedPrayers.groupList.associateBy { it.groupId }
        }

        return mapOf()
    }
}

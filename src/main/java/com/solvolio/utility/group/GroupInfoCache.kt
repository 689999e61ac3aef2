/*
 * Resolves a group id to its name and avatar. It answers from an in-memory map first and
 * otherwise, when the device is online, fetches from AccountService on the IO dispatcher. The map
 * is seeded once from an unexpired DtoCache snapshot, and each fetch rewrites the whole snapshot.
 * A per-id Mutex serializes lookups of the same id, so concurrent callers wait for one fetch
 * instead of each calling the service, while different ids proceed in parallel. A null service
 * result is cached too, under the placeholder name.
 */
package com.solvolio.utility.group

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.dashboard.client.DtoCache
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.TimeUtility
import com.solvolio.digitallibrary.web.AccountService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import java.util.Date

// A cache of groupId --> group name + avatar, persisted for a week.
object GroupInfoCache {
    private val MILLIS_PER_WEEK = TimeUtility.daysToMilliseconds(7)
    /**
     * Resolved once, when the object is first initialized, and used whenever the service gives no
     * name.
     */
    private val UNKNOWN_GROUP = getString(R.string.prayers_unknown_group)

    private val mutexMap = mutableMapOf<String, Mutex>()
    private val dtoCache = DtoCache<GroupInfoList>(
        /*tag = */ "com.solvolio.architecture.group.GroupManager",
        /*key = */ "GroupInfoList",
        /*dtoClass = */ GroupInfoList::class.java,
    )

    /**
     * Filled from the unexpired snapshot on first use of the object; the map instance itself is
     * the lock for every read and write.
     */
    private var idToGroupCache = run {
        val cacheMap = restoreCache()
        mutableMapOf<String, GroupInfo>().also {
            it.putAll(cacheMap)
        }
    }

    suspend fun getGroupName(groupId: String?): String? {
        return getGroup(groupId)?.name
    }

    suspend fun getGroup(groupId: String?): GroupInfo? {
        return loadOrFetchIfPossible(groupId)
    }

    private suspend fun loadOrFetchIfPossible(groupId: String?): GroupInfo? {
        if (groupId == null) return null

        // Guarded on its own, so two callers asking for a new id at once still get the same Mutex.
        val mutex = synchronized(mutexMap) {
            mutexMap.getOrPut(groupId) { Mutex() }
        }

        mutex.lock()
        try {
            val groupFromMap = synchronized(idToGroupCache) { idToGroupCache[groupId] }
            if (groupFromMap != null) {
                return groupFromMap
            }

            // Offline with no entry returns null and stores nothing, so a later call can try
            // again.
            if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
                return null
            }

            // Runs the blocking service call off the caller's thread; use closes the service even
            // if getGroup throws.
            val group = withContext(Dispatchers.IO) {
                AccountService().use {
                    it.getGroup(groupId)
                }
            }

            // A found group with a null name, for example, is stored with UNKNOWN_GROUP and its
            // avatar URL kept.
            val groupInfo = if (group != null) {
                GroupInfo(
                    groupId = groupId,
                    name = group.name ?: UNKNOWN_GROUP,
                    avatarUrl = group.avatarUrl,
                )
            } else {
                GroupInfo(
                    groupId = groupId,
                    name = UNKNOWN_GROUP,
                    avatarUrl = null,
                )
            }

            synchronized(idToGroupCache) {
                idToGroupCache[groupId] = groupInfo

                // Saving inside the lock writes the full current list, and the expiration restarts
                // at one week from now on every save.
                saveCache(idToGroupCache.values.toList())
            }

            return groupInfo

        } finally {
            // In finally so early returns and service exceptions still release the id's Mutex.
            mutex.unlock()
        }
    }

    private fun saveCache(groups: List<GroupInfo>) {
        Log.d("GroupManager", "Saving group cache entries: " + groups.size)
        val expiration = Date(Date().time + MILLIS_PER_WEEK)
        dtoCache.saveToCache(GroupInfoList(groups), expiration)
    }

    private fun restoreCache(): Map<String, GroupInfo> {
        val unexpiredCachedDto = dtoCache.getUnexpiredCachedDto()
        return if (unexpiredCachedDto != null) {
            Log.d(
                "GroupManager",
                "Restoring group cache entries: " + unexpiredCachedDto.groupList.size
            )
            // If the snapshot holds two entries with the same groupId, the later one wins.
            unexpiredCachedDto.groupList.associateBy { it.groupId }
        } else {
            emptyMap()
        }
    }


}

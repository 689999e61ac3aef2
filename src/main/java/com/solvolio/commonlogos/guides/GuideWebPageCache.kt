/*
 * Holds one app-wide StringCache. cleanCache launches a main-scope coroutine that moves to the IO
 * dispatcher before deleting expired entries, so the caller is never blocked.
 */
package com.solvolio.commonlogos.guides

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GuideWebPageCache {
    val cache = StringCache("com.solvolio.commonlogos.guides")
    private val coroutineScope = MainScope()

    fun cleanCache() {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                cache.deleteExpiredItems()
            }
        }
    }
}

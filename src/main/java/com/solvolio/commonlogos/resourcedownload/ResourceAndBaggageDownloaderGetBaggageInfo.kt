/*
 * Collects the baggage infos of one resource while holding a lock keyed by its id. The resource is
 * opened first, then its full catalog entry is looked up to ask the baggage manager for its
 * baggage, and the resource is closed afterwards; if either step yields nothing, the list comes
 * back empty.
 */
package com.solvolio.commonlogos.resourcedownload

import com.solvolio.commonlogos.LogosServices
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceBaggageInfo
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.utility.SinaiLock

// Opens the resource while holding its lock and collects all of its baggage infos
suspend fun loadBaggageInfo(resourceId: String): List<ResourceBaggageInfo> {
    val baggageInfos = ArrayList<ResourceBaggageInfo>()
    // use releases the lock when the block ends, including when it throws.
    SinaiLock.lock(resourceId).use {
        val openResourceHelper = LogosServices.getOpenResourceHelper()
        val resource = openResourceHelper.openResource(resourceId)
        if (resource != null) {
            val libCat = LogosServices.getLibraryCatalog()
            val fields = ResourceFieldSet.ALL_FIELDS

            // A null or differently typed catalog entry skips the baggage lookup, leaving the list
            // empty.
            val resourceInfo = libCat.getResource(resourceId, fields) as? ResourceInfo
            if (resourceInfo != null) {
                val newBaggageInfos = ResourceAndBaggageDownloader.baggageManager.getResourceBaggageInfos(resourceInfo,
                    true)
                baggageInfos.addAll(newBaggageInfos)
            }
            resource.close()
        }
    }
    return baggageInfos
}

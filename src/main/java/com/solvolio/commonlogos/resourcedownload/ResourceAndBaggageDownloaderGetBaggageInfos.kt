package com.solvolio.commonlogos.resourcedownload

import com.solvolio.digitallibrary.ResourceBaggageInfo

/**
 * Loads the baggage infos of each resource, keyed by resource id in the given order.
 */
suspend fun loadBaggageInfos(resourceIds: List<String>): LinkedHashMap<String, List<ResourceBaggageInfo>> {
    val result = LinkedHashMap<String, List<ResourceBaggageInfo>>()
    for (resourceId in resourceIds) {
        // Insertion order follows resourceIds; a repeated id keeps its first position but takes
        // the last value.
        result[resourceId] = ResourceAndBaggageDownloader.getBaggageInfo(resourceId)
    }
    return result
}

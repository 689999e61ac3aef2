/*
 * Base class for user visual filters that are visible only on Bible resources. Each resource id
 * gets its own visual filter, which the subclass builds and this class caches for reuse. The class
 * owns a main-thread coroutine scope that close cancels before the base class closes.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.VisualFilter

import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class SermonAndBibleStudyUserVisualFilter(
    private val libraryCatalog: ILibraryCatalog,
    name: String,
    analyticsName: String)
: UserVisualFilter(name, analyticsName, false) {

    /**
     * Maps resource id to its filter, so repeat calls for the same resource return the same
     * instance.
     */
    private val resourceVisualFilters = ConcurrentHashMap<String, SermonAndBibleStudyVisualFilter>()
    private val coroutineScope = MainScope()

    override fun isVisibleForResource(
            resourceId: String,
            displayFeatures: EnumSet<ResourceDisplaySettings.DisplayFeature>?): Boolean {
        // displayFeatures is ignored. A resource the catalog does not know counts as not a Bible,
        // so the filter is hidden for it.
        return isResourceBible(resourceId)
    }

    override fun createVisualFilterForResource(resourceId: String): VisualFilter {
        var result = resourceVisualFilters[resourceId]
        // On a cache miss the subclass builds a new filter, which is stored and returned.
        if (result == null) {
            result = createVisualFilter()
            resourceVisualFilters[resourceId] = result
        }
        return result
    }

    abstract fun createVisualFilter(): SermonAndBibleStudyVisualFilter

    private fun isResourceBible(resourceId: String): Boolean {
        // The lookup requests all fields, and a null result is treated as not a Bible.
        val resourceInfo = libraryCatalog.getResourceInfo(resourceId, ResourceFieldSet.ALL_FIELDS)
        return resourceInfo != null && IResourceInfoUtility.isBible(resourceInfo)
    }

    override fun close() {
        coroutineScope.cancel()
        super.close()
    }
}

/*
 * Holds custom resource ids in memory, nested by key, then section, then resource type.
 */
package com.solvolio.data.insights.keyvalue

import com.solvolio.data.insights.models.InsightsSection

class InsightsPreferences {
    private val customResources: MutableMap<String, MutableMap<InsightsSection, MutableMap<String, String>>> =
        mutableMapOf()

    fun getAllCustomResources(key: String) = customResources[key]

    /**
     * Null removes the key; otherwise the outer map is copied, but its inner maps stay shared with
     * the caller.
     */
    fun setAllCustomResources(key: String, customResources: Map<InsightsSection, MutableMap<String, String>>?) {
        if (customResources == null) {
            this.customResources.remove(key)
            return
        }
        this.customResources[key] = customResources.toMutableMap()
    }

    /**
     * Creates missing levels on demand and overwrites an earlier id for the same resource type.
     */
    fun setCustomResource(key: String, section: InsightsSection, resourceType: String, resourceId: String) {
        val entries = customResources[key] ?: mutableMapOf()
        val entry = entries[section] ?: mutableMapOf()
        entry[resourceType] = resourceId
        entries[section] = entry
        customResources[key] = entries
    }

    fun getCustomResources(key: String, section: InsightsSection) = customResources[key]?.get(section)
}

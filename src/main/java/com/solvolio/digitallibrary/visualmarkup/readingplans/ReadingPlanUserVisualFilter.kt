package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

/**
 * A [UserVisualFilter] that manages reading plan visual filters per document.
 */
class ReadingPlanUserVisualFilter(
    private val readingPlansVisualFilterFactory: ReadingPlanVisualFilter.Factory,
    private val preferencesManager: IPreferencesManager
) : UserVisualFilter(
    "ReadingPlan",
    "ReadingPlan",
    true
) {
    /**
     * Keyed by documentId. Each option is created enabled on first lookup and is closed in
     * close().
     */
    private val documentOptions = ConcurrentHashMap<String, ReadingPlanDocumentOption>()

    // Listeners for document-level setting changes
    private val documentSettingsChangedListeners = mutableListOf<Consumer<List<String>>>()

    /**
     * A document-level key drops the cached option, so the next lookup rebuilds it. Both branches
     * notify with an empty list, which names no specific resource.
     */
    private val documentPreferenceChangedListener: PreferencesChangedListener =
        PreferencesChangedListener { _, key ->
            // Check if it's a document preference change
            if (key.startsWith("UserVisualFilters/Document:ReadingPlan:")) {
                // Drop the cached option for this key (format: UserVisualFilters/Document:ReadingPlan:docId)
                val docId = key.removePrefix("UserVisualFilters/")
                documentOptions.remove(docId)
                notifyDocumentSettingsChanged(emptyList())
            } else if (key == preferenceKey) {
                // Check if it's an overall preference change
                notifyDocumentSettingsChanged(emptyList())
            }
        }

    /**
     * Registered here and removed in close(). Without close the preferences manager keeps a
     * reference to this filter.
     */
    init {
        preferencesManager.addPreferencesChangedListener(documentPreferenceChangedListener)
    }

    override fun createVisualFilterForResource(resourceId: String): ReadingPlanVisualFilter {
        val filter = readingPlansVisualFilterFactory.create(resourceId)
        // Each created filter is pointed back at this instance.
        filter.setUserVisualFilter(this)
        return filter
    }

    /**
     * Only an empty resourceId is reported as not visible.
     */
    override fun isVisibleForResource(
        resourceId: String,
        displayFeatures: EnumSet<ResourceDisplaySettings.DisplayFeature>
    ): Boolean {
        // All resources are available for reading plan filters (user chooses per-document)
        return resourceId.isNotEmpty()
    }

    override fun getPreferenceKey(): String = "UserVisualFilterGroups/$name"

    /**
     * Checks if the reading plan visual filter is enabled for a specific document.
     */
    fun isEnabledForDocument(resourceId: String, documentId: String): Boolean {
        return getOrCreateDocumentOption(documentId).isEnabledForResourceId(resourceId)
    }

    /**
     * Sets whether the reading plan visual filter is enabled for a specific document.
     * This does NOT affect other documents using the same resource.
     */
    fun setEnabledForDocument(resourceId: String, documentId: String, enabled: Boolean) {
        // Listeners hear about a change only when setEnabled reports one, so setting the same
        // value twice stays silent.
        val changed = getOrCreateDocumentOption(documentId).setEnabled(enabled, resourceId)
        if (changed) {
            notifyDocumentSettingsChanged(listOf(resourceId))
        }
    }

    private fun getOrCreateDocumentOption(documentId: String): ReadingPlanDocumentOption {
        // A document with no stored option starts enabled.
        return documentOptions.getOrPut(documentId) {
            ReadingPlanDocumentOption(documentId, true)
        }
    }

    /**
     * Adds a listener that will be notified when document-level settings change.
     */
    fun addDocumentSettingsChangedListener(listener: Consumer<List<String>>) {
        documentSettingsChangedListeners.add(listener)
    }

    /**
     * Removes a document settings changed listener.
     */
    fun removeDocumentSettingsChangedListener(listener: Consumer<List<String>>) {
        documentSettingsChangedListeners.remove(listener)
    }

    private fun notifyDocumentSettingsChanged(resourceIds: List<String>) {
        // Iterates over a snapshot so a listener can add or remove listeners during notification
        // without a ConcurrentModificationException.
        val listeners = documentSettingsChangedListeners.toList()
        for (listener in listeners) {
            listener.accept(resourceIds)
        }
    }

    override fun close() {
        // The preference listener is removed first, so no change event arrives while the options
        // are being closed and cleared.
        preferencesManager.removePreferencesChangedListener(documentPreferenceChangedListener)
        documentOptions.values.forEach { it.close() }
        documentOptions.clear()
        super.close()
    }
}

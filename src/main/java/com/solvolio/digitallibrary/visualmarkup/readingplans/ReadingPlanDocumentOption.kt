package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.solvolio.commonlogos.LogosServices
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.documents.contracts.UserVisualFilterPreference
import java.io.Closeable

class ReadingPlanDocumentOption(
    val documentId: String,
    isEnabledByDefault: Boolean,
) : Closeable {
    /**
     * Stands until loadPreference reads a stored value, and is kept when nothing is stored.
     */
    private var isEnabledForAllResources: Boolean = isEnabledByDefault
    /**
     * Resource ids whose state is the opposite of isEnabledForAllResources.
     */
    private var enabledResourceExceptions: MutableSet<String> = Sets.newHashSet()

    private val preferencesChangedListener: PreferencesChangedListener =
        PreferencesChangedListener { _, prefKey ->
            if (prefKey == getPreferenceKey()) {
                loadPreference()
            }
        }

    init {
        // Load before registering; the listener reloads only when this document's key changes.
        loadPreference()
        LogosServices.getPreferencesManager().addPreferencesChangedListener(preferencesChangedListener)
    }

    fun isEnabledForResourceId(resourceId: String): Boolean {
        // An exception flips the default: enabled by default and listed gives false, disabled by
        // default and listed gives true.
        return isEnabledForAllResources != enabledResourceExceptions.contains(resourceId)
    }

    /**
     * Sets the enabled state of the visual filter for the given resourceId.
     * If the enabledResourceExceptions makes the enabled state invalid there will be no change.
     *
     * @param isEnabled New state to set.
     * @param resourceId Id of the resource we are intereseted in.
     * @return True if enabled for this resource is different after the call, false otherwise.
     */
    fun setEnabled(isEnabled: Boolean, resourceId: String): Boolean {
        val isException = enabledResourceExceptions.contains(resourceId)

        val shouldSavePreference: Boolean
        // Ids are only added or removed here, so the set holds just the resources that differ from
        // the default.
        if (isEnabled == isEnabledForAllResources && isException) {
            // We needed an exception to enable or disable it for this resource but now
            // we dont. Remove exception.
            enabledResourceExceptions.remove(resourceId)
            shouldSavePreference = true
        } else if (isEnabled != isEnabledForAllResources && !isException) {
            // We dont have an exception and we changed enabled state. Add an exception.
            enabledResourceExceptions.add(resourceId)
            shouldSavePreference = true
        } else {
            // nothing changed
            shouldSavePreference = false
        }

        if (shouldSavePreference) {
            savePreference()
        }

        // True exactly when the exception set changed and was saved.
        return shouldSavePreference
    }

    /**
     * Unregisters the listener added in init; without this it stays with the preferences manager.
     */
    override fun close() {
        LogosServices.getPreferencesManager().removePreferencesChangedListener(preferencesChangedListener)
    }

    fun getPreferenceKey(): String {
        return "UserVisualFilters/" + documentId
    }

    private fun loadPreference(): UserVisualFilterPreference {
        val preferencesManager = LogosServices.getPreferencesManager()
        // With no stored preference, keeps the current default and uses an empty exception list.
        val preference = preferencesManager.getMoshiPreference<UserVisualFilterPreference?>(
            getPreferenceKey(),
            UserVisualFilterPreference::class.java
        )
            .takeIf { it != null }
            ?: UserVisualFilterPreference(
                isEnabledForAllResources,
                ArrayList()
            )
        isEnabledForAllResources = preference.enabled
        // Copied into a new set so later edits leave the preference's list untouched.
        enabledResourceExceptions = Sets.newHashSet(preference.exceptions)
        return preference
    }

    private fun savePreference() {
        val preferencesManager = LogosServices.getPreferencesManager()
        preferencesManager.setPreference(
            getPreferenceKey(),
            createPreference()
        )
    }

    private fun createPreference(): UserVisualFilterPreference {
        return UserVisualFilterPreference(
            isEnabledForAllResources,
            Lists.newArrayList(enabledResourceExceptions)
        )
    }
}

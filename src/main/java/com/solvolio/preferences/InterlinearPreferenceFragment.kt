/*
 * Builds one resource's interlinear settings screen in code: a master "inline" checkbox plus one
 * checkbox per interlinear part, with each part depending on the master. The values come from
 * ResourcePreferences, not from the preference store, because every checkbox is non-persistent.
 * Each toggle changes the shared interlinearPreferences object and then assigns it back to
 * resourcePreferences. After any part toggle, disableLastCheckedPreference runs again so that a
 * lone checked part cannot be unchecked.
 */
package com.solvolio.preferences

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.ResourcePreferences
import com.solvolio.utility.view.MaxWidthDividerItemDecoration

class InterlinearPreferenceFragment: PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        requireActivity().setTitle(R.string.view_settings_interlinear_lines)

        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())

        // This is null when there are no arguments or the key is absent, and it is passed on
        // unchanged.
        val resourceId = arguments?.getString("RESOURCE_ID_KEY")

        val resourcePreferences = ResourcePreferences(LogosServices.getPreferencesManager(), resourceId)

        val interlinearPreferences = resourcePreferences.interlinearPreferences

        val inlineTitle = resources.getString(R.string.view_settings_inline)
        // Set enabled
        addCheckboxPreference(
            preferenceScreen,
            title = inlineTitle,
            key = "INTERLINEAR_INLINE",
            isEnabled = interlinearPreferences.isEnabled
        ) { isChecked ->
            interlinearPreferences.isEnabled = isChecked
            // Assigning the changed object back is what hands the change to ResourcePreferences;
            // changing the object's field alone goes through no setter.
            resourcePreferences.interlinearPreferences = interlinearPreferences
        }.isIconSpaceReserved = false

        val checkboxes = mutableSetOf<CheckBoxPreference>()
        // Set part enabled
        interlinearPreferences.parts?.forEach { part ->
            lateinit var checkBoxPreference: CheckBoxPreference
            // The part title serves as both label and key; the dependency on the master key means
            // the androidx dependency mechanism disables these rows while the master is unchecked.
            checkBoxPreference = addCheckboxPreference(
                preferenceScreen,
                title = part.title,
                key = part.title,
                dependencyKey = "INTERLINEAR_INLINE",
                isEnabled= part.isEnabled
            ) { isChecked ->
                part.isEnabled = isChecked
                resourcePreferences.interlinearPreferences = interlinearPreferences
                // This runs only after the loop has finished, so the set holds every part checkbox
                // by then.
                disableLastCheckedPreference(checkboxes)
            }
            checkboxes.add(checkBoxPreference)
        }
        // Initial pass, so that a part that starts as the only checked one is already locked.
        disableLastCheckedPreference(checkboxes)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A LinearLayoutManager is set explicitly before the divider decoration is attached.
        listView.layoutManager = LinearLayoutManager(context)
        // The divider is added only if the drawable resolves; its start is inset by divider_inset.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.divider_shape
        )?.let { drawable ->
            listView.addItemDecoration(
                MaxWidthDividerItemDecoration(
                    drawable,
                    startPadding = resources.getDimensionPixelOffset(R.dimen.divider_inset),
                )
            )
        }
    }

    /**
     * Creates a non-persistent checkbox whose starting state is isEnabled, adds it to the screen
     * and returns it so that callers can keep or adjust it.
     */
    private fun addCheckboxPreference(
        screen: PreferenceScreen,
        title: String,
        key: String,
        dependencyKey: String? = null,
        isEnabled: Boolean = true,
        onCheckedChanged: ((Boolean) -> Unit)
    ): CheckBoxPreference {
        val checkBoxPreference = CheckBoxPreference(screen.context).apply {
            this.title = title
            this.key = key
            this.isPersistent = false
            this.isChecked = isEnabled
            setOnPreferenceChangeListener { _, newValue ->
                require(newValue is Boolean)
                // The change listener runs before the preference updates itself, so the state is
                // set here first; otherwise the callback's checked count would see the old value.
                isChecked = newValue
                onCheckedChanged(newValue)
                // Returning true accepts the change.
                true
            }
        }
        screen.addPreference(checkBoxPreference)
        dependencyKey?.let { key ->
            checkBoxPreference.apply {
                dependency = key
                // The transparent icon fills the icon slot, offsetting part rows from the master
                // row, which reserves no icon space.
                setIcon(R.color.transparent)
            }
        }
        return checkBoxPreference
    }

    // Disables the only checked checkbox so it can't be unchecked; otherwise enables all of them.
    private fun disableLastCheckedPreference(checkboxes: Set<CheckBoxPreference>) {
        // Example: with checked states [false, true, false] only the second box is recorded, so it
        // is disabled; with [true, false, true] the third box clears the record, so every box is
        // enabled.
        var lastCheckedCheckbox: CheckBoxPreference? = null
        var hasTwoCheckedElements = false
        checkboxes.forEach { checkbox ->
            if (checkbox.isChecked) {
                if (hasTwoCheckedElements) {
                    lastCheckedCheckbox = null
                } else {
                    lastCheckedCheckbox = checkbox
                    hasTwoCheckedElements = true
                }
            }
        }
        lastCheckedCheckbox?.let { checkbox ->
            checkbox.isEnabled = false
        }
            ?: checkboxes.forEach { checkbox ->
                checkbox.isEnabled = true
            }
    }

    companion object
}

/*
 * Builds a screen of checkboxes for one resource, one for each reading plan that includes that
 * resource, and each checkbox controls whether its plan is shown for the resource.
 * onCreatePreferences requires a "ResourceId" argument. It keeps the injected manager's plans
 * whose resource ids contain that id, sorts them by title, and adds a checkbox for each.
 * createReadingPlanPreference ties each checkbox to the user visual filter's per-document setting.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import androidx.preference.CheckBoxPreference

import com.solvolio.digitallibrary.IReadingPlanManager
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

@AndroidEntryPoint
class ReadingPlanPreferenceFragment : Hilt_ReadingPlanPreferenceFragment() {
    @Inject
    lateinit var readingPlanManager: IReadingPlanManager

    private var resourceId: String? = null
    private val readingPlanPreferences = mutableMapOf<String, CheckBoxPreference>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        preferenceScreen = preferenceManager.createPreferenceScreen(context)
        // This throws when the arguments are missing or lack the id. The later resourceId!! calls
        // depend on this check having passed.
        resourceId = arguments?.getString("ResourceId")
            ?: throw IllegalStateException("ReadingPlanPreferenceFragment must be associated with a resourceId")

        val commonLogosServices = EntryPointAccessors.fromApplication(
            context,
            CommonLogosServices::class.java
        )
        val readingPlanUserVisualFilter =
            commonLogosServices.visualFilterManager().readingPlanUserVisualFilter
        // Without a filter no checkboxes are created, so the screen stays empty.
        if (readingPlanUserVisualFilter != null) {
            val readingPlans = readingPlanManager.readingPlans
            val readingPlansForResource = mutableListOf<Pair<String, String>>()
            for (readingPlan in readingPlans) {
                val readingPlanId = readingPlan.key
                val readingPlanTitle = readingPlan.value
                // Only plans listing this resource are kept. For example, plans A with [r1, r2]
                // and B with [r3], with resourceId r1, leave just A.
                if (readingPlanManager.getResourceIdsForReadingPlan(readingPlanId).contains(resourceId))
                    readingPlansForResource.add(Pair(readingPlanId, readingPlanTitle))
            }
            // sort reading plans by title
            if (readingPlansForResource.size > 1)
                // The sort is stable and compares titles as strings, so plans with equal titles
                // keep the manager's iteration order.
                readingPlansForResource.sortBy { it.second }
            for (readingPlanForResource in readingPlansForResource) {
                val readingPlanId = readingPlanForResource.first
                val readingPlanTitle = readingPlanForResource.second
                createReadingPlanPreference(
                    readingPlanId,
                    readingPlanTitle,
                    readingPlanUserVisualFilter
                ).also {
                    preferenceScreen.addPreference(it)
                    readingPlanPreferences[readingPlanId] = it
                }
            }
        }
    }

    private fun createReadingPlanPreference(
        readingPlanId: String,
        readingPlanTitle: String,
        readingPlanUserVisualFilter: ReadingPlanUserVisualFilter
    ) = CheckBoxPreference(requireContext()).apply {
        // The checked state lives in the visual filter rather than in shared preferences, and it
        // is read from the filter when the checkbox is created.
        isPersistent = false
        title = readingPlanTitle
        isChecked = readingPlanUserVisualFilter.isEnabledForDocument(resourceId!!, readingPlanId)
        // Returning true lets the checkbox show the new state after the filter has stored it.
        setOnPreferenceChangeListener { _, newValue ->
            readingPlanUserVisualFilter.setEnabledForDocument(resourceId!!, readingPlanId, newValue as Boolean)
            true
        }
    }
}

/*
 * Hosts the reading-plan preference screen for one resource, whose id comes from the launching
 * intent's "ResourceId" extra. onCreate fetches the reading-plan user visual filter from the
 * application's services. getIsEnabled and onIsEnabledChanged then read and write that resource's
 * enabled flag through the filter. Between onAttachPreferenceListener and
 * onDetachPreferenceListener, a listener keeps isEnabled in step with changes the filter reports
 * for this resource.
 */
package com.solvolio.commonlogos

import android.os.Bundle

import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

import java.util.function.Consumer

@AndroidEntryPoint
class ReadingPlanPreferenceActivity : Hilt_ReadingPlanPreferenceActivity<ReadingPlanPreferenceFragment>() {
    private lateinit var userVisualFilter: ReadingPlanUserVisualFilter
    private var resourceSettingsChangedListener: Consumer<List<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val commonLogosServices = EntryPointAccessors.fromApplication(
            this,
            CommonLogosServices::class.java
        )
        // The !! throws if the services have no reading-plan filter. Every later method uses this
        // field, so it must be set before they run.
        userVisualFilter =
            commonLogosServices.visualFilterManager().readingPlanUserVisualFilter!!
    }

    override fun getPreferenceNameId() = R.string.view_settings_reading_plans

    override fun getIsEnabled() = userVisualFilter.isEnabledForResource(intent.getStringExtra("ResourceId"))

    override fun onIsEnabledChanged(isEnabled: Boolean) {
        userVisualFilter.setEnabledForResource(intent.getStringExtra("ResourceId"), isEnabled)
    }

    override fun onAttachPreferenceListener() {
        super.onAttachPreferenceListener()
        val resourceId = intent.getStringExtra("ResourceId")
        // The listener is stored in a field so that the same instance can be removed on detach. It
        // ignores change batches that do not name this activity's resource.
        resourceSettingsChangedListener = Consumer { resourceIds ->
            if (resourceIds.contains(resourceId))
                isEnabled = userVisualFilter.isEnabledForResource(resourceId)
        }
        userVisualFilter.addResourceSettingsChangedListener(resourceSettingsChangedListener)
    }

    override fun onDetachPreferenceListener() {
        // The listener is unregistered before the base class detaches, so the filter stops calling
        // back into this screen.
        userVisualFilter.removeResourceSettingsChangedListener(resourceSettingsChangedListener)
        super.onDetachPreferenceListener()
    }
}

/*
 * Lets the user turn the Bible-text-only visual filter on or off for one resource, named by the
 * "ResourceId" intent extra. onCreate fetches the filter from the application-level entry point,
 * and the enabled getter and setter then read and write that filter for this resource. While the
 * preference listener is attached, a change listener pushes outside changes for this resource back
 * into the switch; detaching removes it again.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import java.util.function.Consumer

class BibleTextOnlyPreferenceActivity : MasterPreferenceActivity<BibleTextOnlyPreferenceFragment>() {
    private lateinit var userVisualFilter: UserVisualFilter
    private var resourceSettingsChangedListener: Consumer<List<String>>? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        val entryPoint = EntryPointAccessors.fromApplication(this, CommonLogosServices::class.java)
        // userVisualFilter is lateinit, so any override below that reads it before this assignment
        // throws.
        userVisualFilter = entryPoint.visualFilterManager().bibleTextOnlyUserVisualFilter
    }

    override fun getPreferenceNameId(): Int {
        return R.string.view_settings_bible_text_only
    }

    override fun getIsEnabled(): Boolean {
        return userVisualFilter.isEnabledForResource(intent.getStringExtra("ResourceId"))
    }

    override fun onIsEnabledChanged(isEnabled: Boolean) {
        userVisualFilter.setEnabledForResource(intent.getStringExtra("ResourceId"), isEnabled)
    }

    override fun onAttachPreferenceListener() {
        super.onAttachPreferenceListener()
        val resourceId = intent.getStringExtra("ResourceId")
        // Reacts only when the list of changed ids includes this resource, and then re-reads the
        // filter's current state for it.
        resourceSettingsChangedListener = Consumer<List<String>> { affectedResourceIds ->
            if (affectedResourceIds.contains(resourceId))
                this.setIsEnabled(userVisualFilter.isEnabledForResource(resourceId))
        }
        userVisualFilter.addResourceSettingsChangedListener(resourceSettingsChangedListener)
    }

    override fun onDetachPreferenceListener() {
        // Removes the same instance that was added on attach, so the listener field must not be
        // replaced between attach and detach.
        userVisualFilter.removeResourceSettingsChangedListener(resourceSettingsChangedListener)
        super.onDetachPreferenceListener()
    }
}

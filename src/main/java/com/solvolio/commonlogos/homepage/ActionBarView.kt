/*
 * Supplies a fixed, inert action bar view for the homepage. It reports the preferred Bible as its
 * resource, no reading panel, the OTHER panel kind and an empty worksheet section id, and returns
 * the activity and context it was built with.
 */
package com.solvolio.commonlogos.homepage

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.reading.actionbar.ActionBarPanelKind
import com.solvolio.commonlogos.reading.actionbar.IActionBarView
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.Resource

/**
 * A minimal do-nothing action bar view for the homepage, opened on the preferred Bible.
 */
class ActionBarView(
    val activity: FragmentActivity,
    val context: Context
) : IActionBarView {

    companion object {
        /**
         * Held in the companion, so it is resolved once, from the application context, and shared
         * by every instance.
         */
        private val keyLinkManager: IKeyLinkManager =
            LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
        private val openResourceHelper: IOpenResourceHelper = LogosServices.getOpenResourceHelper()
    }

    /**
     * Opened once per instance at construction, so it reflects the preferred Bible at that moment.
     */
    override val resource: Resource = openResourceHelper.openResource(keyLinkManager.getPreferredBibleResourceId())
    override val readingPanelKind: ReadingPanelKind? = null
    override val actionBarPanelKind: ActionBarPanelKind = ActionBarPanelKind.OTHER
    override val worksheetSectionId: String = ""

    /**
     * Returns false unconditionally.
     */
    fun closePopup(): Boolean {
        return false
    }

    override fun requireActivity(): FragmentActivity {
        return activity
    }

    override fun requireContext(): Context {
        return context
    }

}

/*
 * Shows either the invalid text or the resource container depending on a load result, and on
 * success sends a tracking event and sets up the toolbar.
 */
package com.solvolio.commonlogos.readingplan.resource

import android.view.View
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.ReadingPlanResourcePanelBinding

internal fun ReadingPlanResourceFragment.showResourceResult(
    binding: ReadingPlanResourcePanelBinding,
    result: Result<*>?
) {
    // A null result leaves both views as they are.
    if (result == null) {
        return
    }

    binding.invalidText.visibility = if (result.isFailure) View.VISIBLE else View.GONE
    binding.resourceFragmentContainer.visibility =
        if (result.isSuccess) View.VISIBLE else View.GONE
    if (result.isSuccess) {
        TrackerUtility.sendEvent("Reading Focus", "Viewed Reading Focus")
        initializeToolbar()
    }
}

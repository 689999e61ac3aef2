/*
 * Starts loading the reading session on the view lifecycle scope, and does nothing when sessionId
 * is null.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun ReadingPlanResourceFragment.launchSessionLoad() {
    val sessionIdNonNull = sessionId ?: return
    viewLifecycleOwner.lifecycleScope.launch {
        loadReadingSession(sessionIdNonNull)
    }
}

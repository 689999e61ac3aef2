/*
 * Applies one visibility value to a progress bar.
 */
package com.solvolio.commonlogos.dashboard

import android.view.View
import android.widget.ProgressBar

class ProgressVisibilityUpdate(
    private val progressBar: ProgressBar,
    private val fragment: DashboardFragment,
) {
    suspend fun update(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding it also makes the web view fully opaque; showing leaves alpha unchanged.
        if (!visible) fragment.binding.webView.alpha = 1f
    }
}

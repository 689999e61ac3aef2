package com.solvolio.commonlogos.dashboard

import android.view.ViewGroup

/**
 * Sets the web view's bottom margin to the given value.
 */
fun DashboardFragment.updateWebViewBottomMargin(value: Number) {
    val margin = value.toInt()

    // Apply the margin to the web view.
    val params = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = margin
    // Reassigning layoutParams requests a new layout; mutating params alone would not.
    binding.webView.layoutParams = params

}

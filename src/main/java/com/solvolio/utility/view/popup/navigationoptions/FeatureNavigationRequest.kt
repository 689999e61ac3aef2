/*
 * Holds a feature name, its string parameters and an optional URI.
 */
package com.solvolio.utility.view.popup.navigationoptions

import android.net.Uri

data class FeatureNavigationRequest(
    val featureName: String,
    val parameters: Map<String, String>,
    val uri: Uri?,
)

/*
 * Pairs a color scheme with a string of content for a guide web view.
 */
package com.solvolio.commonlogos.guides

import com.solvolio.digitallibrary.ResourceDisplaySettings

data class GuideWebViewData(
    val colorScheme: ResourceDisplaySettings.ColorScheme,
    val data: String
) {}

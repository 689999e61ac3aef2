package com.solvolio.utility.view.popup.navigationoptions

import com.solvolio.commonlogos.app.AppFeature

/**
 * The title shown above the navigation options: none, a text, or the title of an app feature.
 */
sealed interface NavigationOptionsTitle {
    data object Empty : NavigationOptionsTitle
    data class Dynamic(val title: String) : NavigationOptionsTitle
    data class Feature(val feature: AppFeature) : NavigationOptionsTitle
}

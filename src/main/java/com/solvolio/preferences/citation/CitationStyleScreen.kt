/*
 * Navigation screen for the citation style picker, mapping to its destination ID in shared
 * resources.
 */
package com.solvolio.preferences.citation

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Citation style preference picker.
 */
class CitationStyleScreen : Screen {
    override val destinationId: Int
        get() = R.id.citation_styles_screen
}

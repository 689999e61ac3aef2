package com.solvolio.commonlogos.ui.compose.showcase

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Navigation screen for the Compose showcase.
 */
class ComposeShowcaseScreen : Screen {
    /**
     * The destination id must match a navigation destination.
     */
    override val destinationId: Int = R.id.compose_showcase_screen
}

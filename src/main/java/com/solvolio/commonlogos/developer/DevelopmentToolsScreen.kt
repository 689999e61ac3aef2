/*
 * Maps this screen to the development_tools_screen navigation destination id.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class DevelopmentToolsScreen : Screen {
    override val destinationId: Int = R.id.development_tools_screen
}

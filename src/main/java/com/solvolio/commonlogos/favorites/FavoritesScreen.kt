/*
 * Navigation screen whose destination is the favorites_screen resource id.
 */
package com.solvolio.commonlogos.favorites

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class FavoritesScreen : Screen {
    override val destinationId: Int = R.id.favorites_screen
}

package com.solvolio.navigation

import android.os.Bundle

/**
 * A fragment that is told when its screen is entered; the screen comes under the "Screen" key.
 */
interface Navigable {
    fun navigate(args: Bundle)
}

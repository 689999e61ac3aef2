package com.solvolio.utility.navigation

import androidx.fragment.app.Fragment
import com.solvolio.navigation.Screen

/**
 * A screen whose content is provided by the [Fragment] it creates.
 */
abstract class FragmentScreen : Screen() {
    /**
     * Overrides may narrow the return type to a specific Fragment subclass.
     */
    abstract fun createFragment(): Fragment
}

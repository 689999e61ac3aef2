package com.solvolio.navigation

import androidx.fragment.app.Fragment

/**
 * A screen shown as a fragment, created by the screen itself.
 */
abstract class FragmentScreen : Screen() {
    abstract fun createFragment(): Fragment
}

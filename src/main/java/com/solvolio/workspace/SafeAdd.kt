package com.solvolio.workspace

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * Adds the fragment to the container unless it has been added already, which the fragment
 * manager would reject.
 */
internal fun FragmentTransaction.safeAdd(@IdRes containerViewId: Int, fragment: Fragment): FragmentTransaction =
    if (fragment.isAdded) this else add(containerViewId, fragment)

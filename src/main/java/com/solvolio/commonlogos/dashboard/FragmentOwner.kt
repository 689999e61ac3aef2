/*
 * Wraps a fragment as a producer that always returns that same fragment.
 */
package com.solvolio.commonlogos.dashboard

import androidx.fragment.app.Fragment

class FragmentOwner(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment =
        fragment
}

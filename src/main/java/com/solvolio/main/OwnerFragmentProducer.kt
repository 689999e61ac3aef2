package com.solvolio.main

import androidx.fragment.app.Fragment

/**
 * Producer for the owner fragment.
 */
private class OwnerFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, with no lookup at call time.
     */
    override fun invoke(): Fragment = fragment
}

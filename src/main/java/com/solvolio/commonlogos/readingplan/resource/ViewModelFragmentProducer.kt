/*
 * Wraps a fixed fragment as a producer that returns it on every call.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

package com.solvolio.commonlogos.readingplan.details

import androidx.fragment.app.Fragment

/** Supplies the fragment itself as the view model store owner. */
internal class ThisFragmentProducer(val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the fragment itself, so its own store holds the view models.
     */
    override fun invoke() = fragment
}

package com.solvolio.commonlogos.readingplan.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies the hosting activity's default view model factory. */
internal class ActivityViewModelFactoryProducer(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Throws IllegalStateException when called before the fragment is attached to an activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

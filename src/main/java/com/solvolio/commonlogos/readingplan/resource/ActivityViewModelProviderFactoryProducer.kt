/*
 * Hands out the host activity's default ViewModel factory, so ViewModels created through it use
 * activity-level creation rather than the fragment's.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Returns the hosting activity's default view-model factory each time it is invoked, so view
 * models are created through the activity's factory.
 */
package com.solvolio.commonlogos.passagelists.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

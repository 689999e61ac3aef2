/*
 * Returns the hosting activity's default view model factory, read at each call, so the fragment
 * must be attached then.
 */
package com.solvolio.commonlogos.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

/*
 * Yields the host activity's default view-model factory, for view models scoped to that activity.
 */
package com.solvolio.notes.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Fails while the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

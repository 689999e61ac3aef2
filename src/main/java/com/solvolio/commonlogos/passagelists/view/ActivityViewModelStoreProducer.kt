/*
 * Returns the hosting activity's view-model store, so view models created through it are scoped to
 * the activity.
 */
package com.solvolio.commonlogos.passagelists.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

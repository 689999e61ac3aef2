/*
 * Returns the host activity's ViewModelStore so a fragment shares ViewModels with it;
 * requireActivity needs an attached fragment.
 */
package com.solvolio.commonlogos.developer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

/*
 * Yields the hosting activity's view-model store, so view models live at activity scope; needs an
 * attached fragment.
 */
package com.solvolio.aiassistant

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

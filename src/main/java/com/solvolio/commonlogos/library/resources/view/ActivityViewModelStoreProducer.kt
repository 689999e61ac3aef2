/*
 * Yields the host activity's ViewModelStore on each call, looking up the activity only when
 * invoked.
 */
package com.solvolio.commonlogos.library.resources.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

package com.solvolio.commonlogos.readingplan.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the hosting activity's view model store. */
internal class ActivityViewModelStoreProducer(val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached when this runs.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}

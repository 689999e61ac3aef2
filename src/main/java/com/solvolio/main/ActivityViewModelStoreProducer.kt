package com.solvolio.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Producer for ViewModelStore that uses the Activity's ViewModelStore.
 */
private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Resolved on every call; requireActivity throws if the fragment is not attached to an
     * Activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

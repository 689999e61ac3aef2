/*
 * Yields the host activity's ViewModelStore, scoping view models to the activity rather than the
 * fragment.
 */
package com.solvolio.notes.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

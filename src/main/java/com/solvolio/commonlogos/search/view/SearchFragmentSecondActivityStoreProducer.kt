/*
 * Hands back the host activity's ViewModelStore, so ViewModels stored there are shared with that
 * activity's other fragments.
 */
package com.solvolio.commonlogos.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SearchFragmentSecondActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}

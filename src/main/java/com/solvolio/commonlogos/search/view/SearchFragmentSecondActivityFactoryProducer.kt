/*
 * Returns the host activity's default ViewModel factory; calling it on a detached fragment throws
 * from requireActivity.
 */
package com.solvolio.commonlogos.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SearchFragmentSecondActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}

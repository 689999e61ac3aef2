/*
 * Supplies creation extras for a ViewModel scoped to the fragment's host activity, preferring the
 * caller-supplied producer when one is given.
 */
package com.solvolio.commonlogos.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("DEPRECATION")
class SearchFragmentActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                           private val fragment: Fragment) : () -> CreationExtras {
    /**
     * The fallback calls requireActivity, which throws when the fragment is detached.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

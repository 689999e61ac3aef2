/*
 * Gives creation extras for an activity-scoped ViewModel, using the optional producer first and
 * otherwise the host activity's default extras.
 */
package com.solvolio.commonlogos.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("DEPRECATION")
class SearchFragmentSecondActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                                 private val fragment: Fragment) : () -> CreationExtras {
    /**
     * requireActivity throws on this fallback path when the fragment has no activity.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

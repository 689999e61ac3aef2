/*
 * Supplies view-model creation extras for a fragment, using the given producer's extras when
 * present and otherwise the hosting activity's defaults.
 */
package com.solvolio.commonlogos.passagelists.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

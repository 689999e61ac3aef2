package com.solvolio.commonlogos.readingplan.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the given creation extras, falling back to the hosting activity's defaults. */
internal class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, val fragment: Fragment) : () -> CreationExtras {
    /**
     * The activity is consulted only when no extras producer is given, and throws if detached.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

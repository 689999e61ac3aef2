/*
 * Supplies view-model creation extras for a fragment, preferring the given producer over the
 * hosting activity's defaults.
 */
package com.solvolio.aiassistant

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelExtrasProducer(
    private val defaultExtras: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Throws if the fragment is not attached to an activity.
        return defaultExtras?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

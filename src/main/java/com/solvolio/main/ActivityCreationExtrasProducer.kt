package com.solvolio.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Producer for CreationExtras that uses the Activity's defaultViewModelCreationExtras.
 *
 * If an extrasProducer is provided (from activityViewModels()), it takes precedence.
 * Otherwise, falls back to the Activity's defaults.
 */
private class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * The Activity is consulted only when extrasProducer is null, and requireActivity then throws
     * if the fragment is not attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

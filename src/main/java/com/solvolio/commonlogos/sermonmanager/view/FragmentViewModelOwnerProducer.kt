/*
 * Function object that always returns the fragment it was built with.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.fragment.app.Fragment

internal class FragmentViewModelOwnerProducer<T : Fragment>(private val fragment: T) : () -> T {
    override fun invoke() = fragment
}

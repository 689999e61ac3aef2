/*
 * Returns the hosting activity's default view-model factory, looked up on every call, so the
 * fragment must be attached.
 */
package com.solvolio.aiassistant

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

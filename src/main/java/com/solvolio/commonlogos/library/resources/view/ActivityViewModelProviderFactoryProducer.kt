/*
 * Lazily supplies the host activity's default ViewModel factory, so ViewModels requested from a
 * fragment use the activity's factory.
 */
package com.solvolio.commonlogos.library.resources.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelProviderFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

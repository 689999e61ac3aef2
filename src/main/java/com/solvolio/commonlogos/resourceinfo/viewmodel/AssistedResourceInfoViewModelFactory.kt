/*
 * Lets ViewModelProvider build a ResourceInfoViewModel through the injected assisted factory,
 * whatever class is requested, casting the result to T.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistedResourceInfoViewModelFactory(
    private val assistedFactory: ResourceInfoViewModel.Factory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return assistedFactory.create() as T
    }
}

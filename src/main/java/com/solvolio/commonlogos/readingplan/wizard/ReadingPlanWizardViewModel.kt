/*
 * Holds the wizard's loading state: it starts as Loading, and load moves it to Ready. Ready is set
 * either at once with no preselection, or after the given resource's catalog fields are fetched on
 * the IO dispatcher and turned into a preselected-resource DTO that the UI reads from uiState.
 */
package com.solvolio.commonlogos.readingplan.wizard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Loads data needed to display the 'Create Reading Plan' wizard.
 */
class ReadingPlanWizardViewModel(
    private val libraryCatalog: ILibraryCatalog,
    @IODispatcher
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Only Ready is ever assigned after the initial Loading; the read-only view is what observers
     * collect.
     */
    private val _uiState = MutableStateFlow<WizardUiState>(WizardUiState.Loading)
    internal val uiState: StateFlow<WizardUiState> = _uiState.asStateFlow()

    fun load(resourceId: String?) {
        // Once Ready, later calls return early, so the preselection is never refetched or
        // replaced.
        if (_uiState.value is WizardUiState.Ready) {
            return
        }
        // With nothing to preselect there is nothing to fetch, so Ready is set synchronously.
        if (resourceId == null) {
            _uiState.value = WizardUiState.Ready(preselectedResource = null)
            return
        }

        viewModelScope.launch {
            // Only the catalog lookup runs on the IO dispatcher; the result is mapped back in the
            // view model scope.
            val resourceInfo = withContext(ioDispatcher) {
                libraryCatalog.getResource(resourceId, RESOURCE_FIELDS)
            }
            val preselectedResource = resourceInfo?.let {
                // Falls back from bestTitle to title; if both are null the resource is dropped and
                // the wizard opens without a preselection, exactly as when the lookup returns
                // null.
                val bestTitle = it.bestTitle ?: it.title
                if (bestTitle != null) {
                    WizardPreselectedResourceDto(
                        resourceId = it.resourceId,
                        title = bestTitle,
                        abbreviatedTitle = it.abbreviatedTitle ?: bestTitle,
                        resourceType = it.type,
                        coverUrl = ResourceUrlUtility.getCoverImageThumbnailUrl(it.resourceId)
                    )
                } else null
            }

            _uiState.value = WizardUiState.Ready(preselectedResource)
        }
    }

    companion object {
        private val RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.TITLE,
            ResourceField.CUSTOM_TITLE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.TYPE,
        )
    }
}

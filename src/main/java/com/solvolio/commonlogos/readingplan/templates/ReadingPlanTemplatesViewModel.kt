/*
 * Loads reading plan templates from the repository when the view model is created and exposes
 * them, with a loading flag, as read-only StateFlows. loadTemplates sets isLoading to true, awaits
 * getAllTemplates, stores the list and then clears the flag. Callers can call it again to reload
 * the list.
 */
package com.solvolio.commonlogos.readingplan.templates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanTemplateDto

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReadingPlanTemplatesViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _templates = MutableStateFlow<List<ReadingPlanTemplateDto>>(emptyList())
    val templates: StateFlow<List<ReadingPlanTemplateDto>> = _templates.asStateFlow()

    init {
        viewModelScope.launch {
            loadTemplates()
        }
    }

    suspend fun loadTemplates() {
        _isLoading.value = true
        val result = readingPlansRepository.getAllTemplates()
        // A failed result stores an empty list, so a failure looks the same as having no
        // templates.
        _templates.value = result.getOrElse { emptyList() }
        _isLoading.value = false
    }
}

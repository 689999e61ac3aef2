/*
 * Loads citation styles from CitationEngine once, when the model is created, and exposes them as
 * read-only StateFlows with loading and error flags. styles stays null until the first load
 * completes. loadStyles can be called again to reload; it clears the error flag and sets isLoading
 * around the suspending request.
 */
package com.solvolio.preferences.citation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.citation.CitationEngine
import com.solvolio.data.library.citation.CitationStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CitationStylePickerViewModel(private val citationEngine: CitationEngine) : ViewModel() {

    private val _styles = MutableStateFlow<List<CitationStyle>?>(null)
    val styles: StateFlow<List<CitationStyle>?> get() = _styles

    private val _isLoading = MutableStateFlow<Boolean>(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading

    private val _isError = MutableStateFlow<Boolean>(false)
    val isError: StateFlow<Boolean> get() = _isError

    init {
        viewModelScope.launch {
            loadStyles()
        }
    }

    /**
     * Load the styles, updating the loading state around the request.
     */
    suspend fun loadStyles() {
        _isLoading.value = true
        _isError.value = false
        val result = citationEngine.citationStyles()
        // Loading is cleared before the result is published, so observers briefly see not-loading
        // with the previous styles value.
        _isLoading.value = false

        _styles.value = result
    }
}

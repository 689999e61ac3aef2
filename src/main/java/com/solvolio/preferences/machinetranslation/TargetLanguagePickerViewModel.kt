/*
 * Fetches the machine translation service's target languages for a picker and exposes them as
 * state flows, along with loading and error flags. Loading starts once from init in the view model
 * scope. The full ordered list is kept privately, so filter and clearFilter rebuild the visible
 * list from it without another request. The initial selection comes in through an assisted
 * factory, which provideFactory wraps for ViewModelProvider.
 */
package com.solvolio.preferences.machinetranslation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient
import com.solvolio.utility.keyvalue.KeyValueStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class TargetLanguagePickerViewModel @AssistedInject constructor(
    @Assisted initialSelection: Locale,
    private val machineTranslationApi: IMachineTranslationApiClient
) : ViewModel() {


    @AssistedFactory
    interface Factory {
        fun create(initialSelection: Locale): TargetLanguagePickerViewModel
    }

    companion object {
        /**
         * Adapts the assisted factory to ViewModelProvider; the requested class is not checked,
         * and the result is cast to it unchecked.
         */
        fun provideFactory(
            assistedFactory: Factory,
            initialSelection: Locale
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(initialSelection) as T
            }
        }
    }

    /**
     * Null until the first successful load, and it stays null if that load fails.
     */
    private val _languages = MutableStateFlow<List<Locale>?>(null)
    private val _isLoading = MutableStateFlow(false)
    private val _isError = MutableStateFlow(false)

    private var targetLanguages = emptyList<Locale>()

    init {
        viewModelScope.launch {
            loadLanguages(initialSelection)
        }
    }

    val languages: StateFlow<List<Locale>?> = _languages
    val isLoading: StateFlow<Boolean> = _isLoading
    val isError: StateFlow<Boolean> = _isError

    suspend fun loadLanguages(initialSelection: Locale) {
        this._isLoading.value = true
        this._isError.value = false

        // The initial selection and the default target language are listed first,
        // but only when the service offers them.
        val prioritizedLanguages = setOf(
            initialSelection,
            KeyValueStore.DefaultValues.TARGET_TRANSLATION_LANGUAGE
        )

        // Merges the target tags of every source language into one set, so a tag offered for
        // several sources appears once; null means the response or its language list was absent.
        val allLanguageTags = machineTranslationApi
            .getLanguages()?.languages?.asSequence()
            ?.mapNotNull { it.targets }
            ?.flatten()
            ?.toSet()

        if( allLanguageTags == null) {
            this._isLoading.value = false
            this._isError.value = true
            return
        }

        val allLanguagesRemote = allLanguageTags.map { languageTag ->
            Locale.forLanguageTag(languageTag)
        }

        // Keeps the set's order, so the initial selection precedes the default, and if the two are
        // equal they form a single entry.
        val prioritizedRemote = prioritizedLanguages
            .filter { lang -> allLanguagesRemote
                .any { it == lang } }
            .toList()

        // Example: with initial selection French and remote English, German and French, the list
        // becomes French, then English and German sorted by display name.
        this.targetLanguages =
            prioritizedRemote
            .plus(
                allLanguagesRemote
                   .filter { language -> prioritizedRemote.isEmpty()
                        || !prioritizedRemote
                            .contains(language) }
                .sortedBy { it.displayName }
                .toSet()
            )
            .toList()

        this._isLoading.value = false
        this._languages.value = this.targetLanguages

    }

    /**
     * Matches a case-insensitive substring of the display name; before a successful load the full
     * list is empty, so the result is empty.
     */
    fun filter(text: CharSequence) {
        this._languages.value = this.targetLanguages.filter {
            it.displayName.contains(text, ignoreCase = true)
        }
    }

    fun clearFilter() {
        this._languages.value = this.targetLanguages.toList()
    }
}

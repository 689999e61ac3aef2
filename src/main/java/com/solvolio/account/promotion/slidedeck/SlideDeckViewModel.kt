/*
 * Builds the list of slides once, when the view model is created. It keeps each SlideConfiguration
 * entry whose category is enabled in the product configuration and whose language fits the device,
 * then shuffles the result. Observers read the list from a StateFlow that holds an empty list
 * until the coroutine emits. The sign-in state is passed straight through.
 */
package com.solvolio.account.promotion.slidedeck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.account.promotion.slidedeck.slides.SlideConfiguration
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SlideDeckViewModel @Inject constructor(
    private val productConfiguration: ISharedProductConfiguration,
    private val authenticationAuthority: AuthenticationAuthority
) : ViewModel() {
    private val _slideDeckConfigurations =
        MutableStateFlow<List<SlideConfiguration>>(listOf())
    val slideDeckConfigurations: StateFlow<List<SlideConfiguration>>
        get() = _slideDeckConfigurations

    init {
        viewModelScope.launch {
            // A slide with a null language matches any locale; one with "de" is kept only when the
            // default locale's language is "de".
            val filteredConfig =
                SlideConfiguration.entries.filter { config ->
                    productConfiguration.slideDeckScreens.contains(config.slideInformation.category) &&
                            // language filter applied if it is set
                            (config.slideInformation.language == null || Locale.getDefault().language == config.slideInformation.language)
                }.shuffled()
            _slideDeckConfigurations.emit(filteredConfig)
        }
    }

    fun isAuthenticated(): Flow<Boolean> {
        return authenticationAuthority.isAuthenticated
    }
}

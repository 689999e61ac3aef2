/*
 * Drives the onboarding flow: it picks which screen follows the current one and holds the goals
 * screen's UI state. A screen is skipped when it no longer applies: sign-in is skipped once the
 * user is authenticated, and the preferred-Bible screen is skipped once a Bible is saved in
 * settings. Choosing a Bible shows a loading state and fetches a sample snippet from the mobile
 * API, using a generic string if the fetch fails. The snippet is published only if that Bible is
 * still the latest choice.
 */
package com.solvolio.commonlogos.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.onboarding.goals.GoalsUiState
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.product.ProductFamily
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    authenticationAuthority: AuthenticationAuthority,
    productConfiguration: ISharedProductConfiguration,
    private val settingsModel: SettingsModel,
    private val onboardingStrings: OnboardingStrings,
    private val mobileApiClient: MobileApiClient,
) : ViewModel() {
    val isAuthenticated: StateFlow<Boolean> = authenticationAuthority.isAuthenticated
    val isAuthenticating: StateFlow<Boolean> = authenticationAuthority.isAuthenticating

    /**
     * Latest chosen resource id. It stops a repeated choice from sending a second request and lets
     * older responses be discarded.
     */
    private var chosenPreferredBible: String? = null
    private val screenOrder = listOf(
        OnboardingDestination.WELCOME,
        OnboardingDestination.SIGN_IN,
        OnboardingDestination.PREFERRED_BIBLE,
    )

    /**
     * The single-goal flag is computed once here, from the locale at construction, and never
     * changes afterwards.
     */
    private val _uiState = MutableStateFlow(
        GoalsUiState(
            preferredBibleSentence = null,
            showSingleGoalVariant = shouldUseSingleGoalVariant(
                productFamily = productConfiguration.productFamily,
                language = Locale.getDefault().language,
            ),
            isLoading = false,
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * For example, from WELCOME with a signed-out user this returns SIGN_IN. If the user is signed
     * in but has no saved Bible, it returns PREFERRED_BIBLE. Otherwise it returns null. A screen
     * missing from screenOrder, such as GOALS, also gives null.
     */
    fun getNextScreen(currentScreen: OnboardingDestination) =
        screenOrder.dropWhile { it != currentScreen }
            .drop(1)
            .firstOrNull { it.isValid() }

    fun choosePreferredBible(resourceId: String) {
        // Choosing the same Bible again returns early, so there is no second request and the
        // loading flag is left as it is.
        if (chosenPreferredBible == resourceId) return
        chosenPreferredBible = resourceId
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            val snippet = mobileApiClient.getOnboardingBibleSnippet(resourceId = resourceId)
                .getOrNull()
                ?.snippet
                ?: onboardingStrings.genericBibleSnippet

            // A different Bible was chosen while this request was running
            if (chosenPreferredBible != resourceId) return@launch
            // Only the response for the latest choice clears isLoading, so loading stays visible
            // while a newer request is running.
            _uiState.value = _uiState.value.copy(
                preferredBibleSentence = snippet,
                isLoading = false
            )
        }
    }

    /**
     * For example, English on a non-Verbum product gives false, while any other language, or
     * Verbum, gives true.
     */
    private fun shouldUseSingleGoalVariant(productFamily: ProductFamily?, language: String) =
        productFamily == ProductFamily.Verbum || language != Locale.ENGLISH.language

    private fun OnboardingDestination.isValid() = when (this) {
        OnboardingDestination.WELCOME, OnboardingDestination.GOALS, OnboardingDestination.READING_PLANS -> true
        // The current value is read at call time, so the result follows the authentication state
        // at the moment getNextScreen runs.
        OnboardingDestination.SIGN_IN -> isAuthenticated.value == false
        OnboardingDestination.PREFERRED_BIBLE -> settingsModel.preferredBibleResourceId == null
    }
}
